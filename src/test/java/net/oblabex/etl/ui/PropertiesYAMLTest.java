/*
 * Checks that PropertiesYAML copies the lines of the source file over the destination file.
 */
package net.oblabex.etl.ui;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PropertiesYAMLTest {

	@Rule
	public TemporaryFolder carpeta = new TemporaryFolder();

	@Test
	public void copiesLinesOfOneFileOverAnother() throws Exception {
		List<String> lineas = Arrays.asList("a=1", "", "b = dos señales");
		File origen = carpeta.newFile("origen.properties");
		Files.write(origen.toPath(), lineas);
		File destino = carpeta.newFile("destino.properties");
		Files.write(destino.toPath(), Arrays.asList("viejo=1", "viejo=2", "viejo=3", "viejo=4"));

		new PropertiesYAML(origen.getPath(), destino.getPath(), 1);

		// The four old lines are gone, and the three source lines, including the blank line and ñ,
		// come back unchanged.
		assertEquals(lineas, Files.readAllLines(destino.toPath()));
	}
}
