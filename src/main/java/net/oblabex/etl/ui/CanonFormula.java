package net.oblabex.etl.ui;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;

import obnebex.io.StringReader;

import net.oblabex.formula.parser.FormulaParser;

import org.yaml.snakeyaml.Yaml;

public class CanonFormula {

	/**
	 * Raw lines of the properties file, in file order; salida holds the lines to write back.
	 */
	ArrayList<String> lecturaProperties = new ArrayList<String>();
	ArrayList<String> lecturaYAML;
	ArrayList<String> salida =new ArrayList<String>();
	
	//Constructor
	public CanonFormula(){
		lecturaYAML = new ArrayList<String>();
	}
	
	
	/**
	 * Parsea la formula de liquidacion del canon
	 * */
	public double calculoLiquidacion(String formula){
		// Stays 0 when parsing throws, so a failed parse returns the same as a formula worth 0.
		double resultado = 0;
		try{
			//Parsea la expresion del usuario
			FormulaParser parser = new FormulaParser(new StringReader(formula));

			//Asigna la variable por referencia
			resultado = parser.parse();
		}
		catch (Exception e){
			System.out.println("Error en Canon Formula: "+e.getMessage());
		}
		return resultado;
	}
	
	/**
	 * Determina si una cadena perteneciente a formula esta contenida en otra
	 * @param formula : es la frmula a preguntar
	 * @param valor : es el texto a preguntar
	 * @return boolean : devuelve verda si es la formula contiente el valor otro flacc
	 * */
	public boolean Contains(String formula,String valor){
		// Throws NullPointerException when formula or valor is null.
		return formula.contains(valor);
	}
	
	/**
	 * Determina si dos cadenas son iguales
	 * @param valor1 : es la primera cadena
	 * @param valor2 : es la segunda cadena
	 * @return boolean : devuelve verdadero cuadno son iguales
	 * */
	public boolean Equals(String valor1,String valor2){
		// valor1 must not be null; a null valor2 just gives false.
		return valor1.equals(valor2);
	}
	
	/**
	 * Reemplaza un codigo en una formula por un valor
	 * @param formula : es la formula a revisar
	 * @param variable : es el nombre del codigo o variable a reemplezar dentro del flq
	 * @param valor : el valor a reeplazar en la formula
	 * @return String : devuelve fla formula reemplazada por la variable y sus valores
	 * */
	public String Replace(String formula,String variable,Number valor){
		// Each pass replaces the first remaining occurrence, so all occurrences end up replaced.
		while(formula.contains(variable)){
			int inicia = formula.indexOf(variable);
			int fin = variable.length();
			// Example: formula "A*2+A", variable "A", valor 3.14159 gives "3.1416*2+3.1416"; valor
			// 5 gives "5", since '#' drops trailing zeros.
			formula=formula.substring(0, inicia)+ customFormat("##.####",valor)+formula.substring(inicia+fin);
		}
		return formula;
	}
	
	/**
	 * Especifica el patron del numero a ser cambiado para reemplezar en la formula
	 * @param pattern : es el patron de los decimales ej "##.####"
	 * */
	private String customFormat(String pattern, Number value ) {
		   // Always a '.' decimal separator, as FormulaParser reads it; at most four fraction
		   // digits, rounded half-even.
		   DecimalFormat myFormatter = new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.ROOT));
		   return myFormatter.format(value);
		}
	
	/**
	 * Lee un archivo properties y almacena sus registros
	 * @param urlFile : la ubicacio del archivo .properties
	 * **/
	
	public void readProperties(String urlFile)
	{
		try
		{
			// Appends to lecturaProperties, so a second call keeps the earlier lines; on an error
			// the lines read so far remain.
			FileInputStream file = new FileInputStream(urlFile);
			DataInputStream in = new DataInputStream(file);
			// Decodes with the platform default charset.
			BufferedReader br = new BufferedReader(new InputStreamReader(in));
			String strLine;
			while ((strLine = br.readLine()) != null)
			{
				//Cargamos los valores del archivo properties en memoria temporal
				lecturaProperties.add(strLine);
			}
			in.close();
		} catch (Exception e)
		{
			System.err.println("Error readProperties: " + e.getMessage());
		}
	}
	
	
	
	
	/**
	 * Lee un archivo YAML buscando los atributos .properties 
	 * y devuelve los valores referenciados a la propiedad excel de las celdas
	 * @param urlFile : es la ubicacion del archivo YAML a leer
	 * **/
	public boolean testResolverToLoad(String urlFile){
		try
		{
			String valor="";
			InputStream input = new FileInputStream(new File(urlFile));
			Yaml yaml = new Yaml();
	
			// The YAML root must be a mapping; any other root, or an empty document, ends the
			// whole loop through the catch and returns false.
			Map<String, Object> object = yaml.load(input);
			
			//Recorre cada uno de los props
			for (int i = 0; i < lecturaProperties.size(); i++) {
				// Lines without '=', such as blank lines and comments, are not copied to salida.
				valor= lecturaProperties.get(i);
				
				//Obtiene la posicion donde se encontro el registro
				int ini = valor.indexOf("=");	
				
				//Si es un atributo fiel y existe
				if(ini>-1){
					
					//Obtiene el nombre de la variable para hallar el codigo y la direccion excel
					valor = valor.substring(0,ini).trim();
					
					//En caso de tener el values definido gurada el valor que se encontro en el campo value
					String entrada = ""+object.get(valor);
					
					//guarda uno el valor excel
					if(entrada.contains("value=")){
						// Takes the text after 'value=' up to the next comma in the entry's
						// toString; e.g. '{cell=B2, value=12.5, type=n}' gives 12.5.
						ini=entrada.indexOf("value=")+6;
						// Without a comma after it the value is the last one, up to the closing '}'.
						int fin = entrada.substring(ini).indexOf(",")+ini;
						if(fin<ini)fin = entrada.length()-1;
						String respuesta = valor+"="+entrada.substring(ini, fin);
						salida.add(respuesta);
					}
					else{
						// Keys absent from the YAML, or without a value, keep their original line unchanged.
						salida.add(lecturaProperties.get(i));
					}
				}
			}
			input.close();
			return true;
		} catch (Exception e)
		{
			System.err.println("Error test: " + e.getMessage());
			return false;
		}
	}
	
	
	
	/**
	 * arg is ignored; the fixed string is split on ';' and its three dates are printed after the
	 * count 3.
	 */
	public void printSplitDates(String arg){		
		String fecha="17/03/2008;05/03/2010;05/03/2010";
		boolean contiene = Contains(fecha, ";");
		ArrayList<String> list = new ArrayList<String>();
		String answer="";
		while(contiene){
			if(contiene){
				int ini = fecha.indexOf(";");
				list.add(fecha.substring(0, ini));	
				answer = fecha.substring(ini+1);
				
			}
			fecha = answer;
			contiene = Contains(fecha, ";");
		}
		// Adds the text after the last ';', which the loop never stores.
		list.add(answer);
		System.out.println(list.size());
		for(int i = 0;i <list.size();i++)
			System.out.println(list.get(i));
	}
	
	/**
	 * Escribe en el archivo propertie en memoria temporal en caso de guardarse de una
	 * @param out : es la ruta donde necesiitamos guardar el archivo para cargarlo en scriptella
	 * **/
	public void writeProperties(String out){
		// Overwrites out with salida, one line per entry ending in '\n'.
		try{
			
			//Acedemos a la salida del archivo deseado
			FileOutputStream fOutStream = new FileOutputStream(out);	
			DataOutputStream dOutput = new DataOutputStream(fOutStream);
			// Encodes with the platform default charset, as readProperties decodes.
			for(int i = 0;i <salida.size();i++)dOutput.write((salida.get(i)+"\n").getBytes());		
			dOutput.close();
		}catch(Exception e){
			System.err.println("Error writeProperties: " + e.getMessage());
		}
	}
	
	/**
	 * realizara la carga de datos del metodo con toda su logica
	 * @param ruta : donde se encuentra el archivo properties
	 * **/
	public void loadData(String ruta){
		// Stays empty without a yml_url= line, and then the source file is left as it is;
		// otherwise it is overwritten with salida, unless the YAML could not be read.
		String yamlRoute = "";
		//Obtiene las lecturas de propiedades
		readProperties(ruta);
		String lectura = "";
		
		//Obtiene los valor ge las celdas en excel
		for (int i = 0; i < lecturaProperties.size(); i++) {
			lectura=lecturaProperties.get(i);
			// The last yml_url= line wins; the path is everything after the first '='.
			if(lectura.contains("yml_url=")){
				int ini = lectura.indexOf("=")+1;
				System.out.println(ini);
				yamlRoute = lectura.substring(ini).trim();
				System.out.println(yamlRoute);
			}
		}
		
		//Si no se encontro ninguna celda relacionada no ejecuta procedimiento
		if(!yamlRoute.equals("")){
			//Obtiene las lecturas de las celdas y las gruarda en diccionario
			//Guarda en en nuevo archivo de readProperties nuevos campos
			if(testResolverToLoad(yamlRoute))writeProperties(ruta);
		}
	}
	
	/**
	 * Metodo principal de la aplicacion
	 * **/
	public static void main(String[] args) {
		CanonFormula c = new CanonFormula();
		// Fixed path; this file is read and then rewritten in place.
		String ruta = "/home/usuario/Desktop/Scriptela3.0/scripts/canon_carga.properties";
		c.loadData(ruta);
		System.out.println("---------------------------------------------------------------------------");
	}

}
