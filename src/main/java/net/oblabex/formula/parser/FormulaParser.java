package net.oblabex.formula.parser;

import java.io.IOException;
import java.io.Reader;

/**
 * Evalua una formula aritmetica: numeros, + - * /, parentesis y menos unario.
 */
public class FormulaParser {

	private Reader entrada;
	private String texto;
	private int pos;

	public FormulaParser(Reader entrada) {
		this.entrada = entrada;
	}

	/**
	 * Lee toda la formula y devuelve su valor; un error lanza IllegalArgumentException
	 */
	public double parse() throws IOException {
		StringBuilder sb = new StringBuilder();
		for (int c = entrada.read(); c != -1; c = entrada.read()) {
			sb.append((char) c);
		}
		texto = sb.toString();
		pos = 0;
		// This check makes "1 2" an error; without it the parse would stop after 1 and return 1.
		double valor = expresion();
		//No debe quedar texto despues de la formula
		if (siguiente() != -1) {
			throw error();
		}
		return valor;
	}

	// expresion := termino (('+' | '-') termino)*
	private double expresion() {
		double valor = termino();
		// Operators are applied left to right, so 8/4/2 is (8/4)/2 = 1, not 4.
		for (int op = siguiente(); op == '+' || op == '-'; op = siguiente()) {
			// siguiente only looks at the operator, so it must be consumed here.
			pos++;
			// Division by zero gives an infinity or NaN, not an exception.
			valor = op == '+' ? valor + termino() : valor - termino();
		}
		return valor;
	}

	// termino := factor (('*' | '/') factor)*
	private double termino() {
		double valor = factor();
		for (int op = siguiente(); op == '*' || op == '/'; op = siguiente()) {
			pos++;
			valor = op == '*' ? valor * factor() : valor / factor();
		}
		return valor;
	}

	// factor := '-' factor | '(' expresion ')' | numero
	private double factor() {
		int c = siguiente();
		if (c == '-') {
			pos++;
			// Unary minus recurses, so "--3" is 3.
			return -factor();
		}
		if (c == '(') {
			pos++;
			double valor = expresion();
			if (siguiente() != ')') {
				throw error();
			}
			pos++;
			return valor;
		}
		//Numero: digitos con punto decimal opcional
		int inicio = pos;
		pos = digitos(pos);
		if (pos < texto.length() && texto.charAt(pos) == '.') {
			pos = digitos(pos + 1);
		}
		// ".5" and "5." are accepted, but a lone "." or no digits at all is an error.
		if (texto.substring(inicio, pos).replace(".", "").isEmpty()) {
			// Resetting the position makes the error point where the number should start.
			pos = inicio;
			throw error();
		}
		return Double.parseDouble(texto.substring(inicio, pos));
	}

	private int digitos(int desde) {
		while (desde < texto.length() && texto.charAt(desde) >= '0' && texto.charAt(desde) <= '9') {
			desde++;
		}
		return desde;
	}

	//Salta los espacios y devuelve el siguiente caracter, o -1 al final
	private int siguiente() {
		while (pos < texto.length() && Character.isWhitespace(texto.charAt(pos))) {
			pos++;
		}
		return pos < texto.length() ? texto.charAt(pos) : -1;
	}

	private IllegalArgumentException error() {
		String hallado = pos < texto.length() ? "'" + texto.charAt(pos) + "'" : "el fin de la formula";
		// The reported position is 1-based.
		return new IllegalArgumentException("se encontro " + hallado + " en la posicion " + (pos + 1));
	}
}
