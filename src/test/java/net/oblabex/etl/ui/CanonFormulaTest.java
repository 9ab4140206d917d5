/*
 * Tests CanonFormula. loadData rewrites a properties file from the YAML file it names, Replace and
 * calculoLiquidacion evaluate formulas, and printSplitDates prints to System.out.
 */
package net.oblabex.etl.ui;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CanonFormulaTest {

	@Rule
	public TemporaryFolder carpeta = new TemporaryFolder();

	@Test
	public void loadDataRewritesKeysFoundInYaml() throws Exception {
		File yml = carpeta.newFile("celdas.yml");
		// value al final del mapa, y una entrada sin value
		Files.write(yml.toPath(), Arrays.asList("canon_a: {cell: B2, value: 12.5, type: n}",
				"canon_c: {cell: C3, value: 4}", "canon_d: {cell: D4}"));
		File props = carpeta.newFile("canon.properties");
		// The line without an equals sign is dropped. canon_a and canon_c take their YAML values,
		// while canon_b (absent from the YAML) and canon_d (no value) keep 7 and 8.
		Files.write(props.toPath(), Arrays.asList("# sin igual", "yml_url=" + yml.getPath(), "canon_a=0", "canon_b=7",
				"canon_c=0", "canon_d=8"));

		new CanonFormula().loadData(props.getPath());

		assertEquals(Arrays.asList("yml_url=" + yml.getPath(), "canon_a=12.5", "canon_b=7", "canon_c=4", "canon_d=8"),
				Files.readAllLines(props.toPath()));
	}

	@Test
	public void loadDataKeepsFileWhenYamlFails() throws Exception {
		File props = carpeta.newFile("canon.properties");
		// The YAML file is never created, so the properties file must stay exactly as written.
		List<String> lineas = Arrays.asList("yml_url=" + new File(carpeta.getRoot(), "no_existe.yml"), "canon_a=0");
		Files.write(props.toPath(), lineas);

		new CanonFormula().loadData(props.getPath());

		assertEquals(lineas, Files.readAllLines(props.toPath()));
	}

	@Test
	public void evaluatesFormulaAfterReplace() {
		// Con un locale de coma decimal la formula debe llevar punto
		Locale anterior = Locale.getDefault();
		// es-CO writes decimals with a comma, yet the substituted value must still use a point.
		Locale.setDefault(new Locale("es", "CO"));
		try {
			CanonFormula c = new CanonFormula();
			// 9.4248 is 3 × 3.1416, so A must be written as 3.14159 rounded to four decimals.
			assertEquals(9.4248, c.calculoLiquidacion(c.Replace("A*2+A", "A", 3.14159)), 1e-9);
		} finally {
			Locale.setDefault(anterior);
		}
	}

	@Test
	public void appliesPrecedenceParenthesesUnaryMinusLeftToRight() {
		// -(1.5 + .5)*3 gives -6, and 8/4/2 grouped from the left gives 1 (not 4), so -6 - 1 - 1 =
		// -8; .5 needs no leading digit.
		assertEquals(-8, new CanonFormula().calculoLiquidacion(" -(1.5 + .5)*3 - 8/4/2 - 1"), 1e-9);
	}

	@Test
	public void malformedFormulaGivesZero() {
		CanonFormula c = new CanonFormula();
		// An unreplaced variable, a missing operand, an unclosed parenthesis, trailing text, a
		// second point and a lone point all give 0 instead of an exception.
		for (String formula : new String[] { "A*2", "3+", "(1+2", "1 2", "1.2.3", "." }) {
			assertEquals(formula, 0, c.calculoLiquidacion(formula), 0);
		}
	}

	@Test
	public void printSplitDatesPrintsCountThenDates() {
		ByteArrayOutputStream salida = new ByteArrayOutputStream();
		PrintStream anterior = System.out;
		System.setOut(new PrintStream(salida));
		try {
			new CanonFormula().printSplitDates("ignorado");
		} finally {
			System.setOut(anterior);
		}
		// The count 3 comes first, then one date per line; the argument is not used.
		assertEquals("3\n17/03/2008\n05/03/2010\n05/03/2010\n", salida.toString());
	}
}
