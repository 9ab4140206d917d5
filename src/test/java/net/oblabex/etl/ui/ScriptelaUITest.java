/*
 * Runs ScriptelaUI.main on an ETL XML file. The file reads personas.csv through a CSV JDBC
 * connection on the folder and writes one text line per row to salida.txt.
 */
package net.oblabex.etl.ui;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ScriptelaUITest {

	@Rule
	public TemporaryFolder carpeta = new TemporaryFolder();

	@Test
	public void runsEtlFileFromCsvToText() throws Exception {
		File dir = carpeta.getRoot();
		Files.write(new File(dir, "personas.csv").toPath(), Arrays.asList("nombre,edad", "Ana,31", "Luis,45"));
		File salida = new File(dir, "salida.txt");
		File etl = new File(dir, "carga.etl.xml");
		// The query's columns become the $nombre and $edad variables of the nested script, which
		// runs once per row.
		Files.write(etl.toPath(), Arrays.asList(
				"<etl>",
				"<connection id=\"in\" driver=\"auto\" url=\"jdbc:relique:csv:" + dir.getPath() + "\"/>",
				"<connection id=\"out\" driver=\"text\" url=\"" + salida.getPath() + "\"/>",
				"<query connection-id=\"in\">SELECT nombre, edad FROM personas",
				"<script connection-id=\"out\">$nombre tiene $edad</script>",
				"</query>",
				"</etl>"));

		ScriptelaUI.main(new String[] { etl.getPath() });

		// Output lines follow the CSV row order and are read as UTF-8.
		assertEquals(Arrays.asList("Ana tiene 31", "Luis tiene 45"),
				Files.readAllLines(salida.toPath(), StandardCharsets.UTF_8));
	}
}
