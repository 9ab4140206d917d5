/*
 * Runs DemoDriver on a folder holding nomina2008_2011.csv. It then finds the visible window and
 * checks that it shows the CSV rows in a scroll pane, with a row-number table as the row header.
 */
package net.oblabex.etl.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.awt.Component;
import java.awt.Frame;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DemoDriverTest {

	@Rule
	public TemporaryFolder carpeta = new TemporaryFolder();

	@Test
	public void showsCsvRowsWithRowNumbers() throws Exception {
		Files.write(new File(carpeta.getRoot(), "nomina2008_2011.csv").toPath(),
				Arrays.asList("COL_001,COL_002", "Ana,31", "Luis,45", "Eva,28"));

		DemoDriver.main(new String[] { carpeta.getRoot().getPath() });
		// Waiting on an empty task makes the Swing events queued by main, such as building the
		// window, run first.
		SwingUtilities.invokeAndWait(() -> { });

		JFrame ventana = null;
		for (Frame f : Frame.getFrames()) {
			if (f.isVisible()) {
				ventana = (JFrame) f;
			}
		}
		JScrollPane scroll = null;
		for (Component c : ventana.getContentPane().getComponents()) {
			if (c instanceof JScrollPane) {
				scroll = (JScrollPane) c;
			}
		}
		JTable tabla = (JTable) scroll.getViewport().getView();
		JTable filas = (JTable) scroll.getRowHeader().getView();
		// The header line is not a data row, so three rows remain; row 1, column 0 is the second
		// data row, Luis.
		assertEquals(3, tabla.getRowCount());
		assertEquals("Luis", tabla.getValueAt(1, 0));
		assertEquals(3, filas.getRowCount());
		// Row numbers are 1-based: row 0 shows 1 and row 2 shows 3.
		assertEquals(1, filas.getValueAt(0, 0));
		assertEquals(3, filas.getValueAt(2, 0));
		assertEquals(tabla.getRowHeight(), filas.getRowHeight());
		// The row table's header fills the upper-left corner above the numbers.
		assertSame(filas.getTableHeader(), scroll.getCorner(JScrollPane.UPPER_LEFT_CORNER));
		ventana.dispose();
	}
}
