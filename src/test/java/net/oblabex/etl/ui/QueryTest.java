/*
 * Runs Query.main against an H2 TCP server reached through a jdbc:oracle:thin URL. It then checks
 * the CSV written to a fixed path under /home/usuario.
 */
package net.oblabex.etl.ui;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Arrays;

import org.h2.tools.Server;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class QueryTest {

	@Rule
	public TemporaryFolder carpeta = new TemporaryFolder();

	@Test
	public void exportsTableAsCsvWithNullsAsZero() throws Exception {
		// Servidor H2 en lugar del Oracle que nombra Query (ver stubs/)
		Server server = Server.createTcpServer("-tcp", "-tcpPort", "11521", "-ifNotExists",
				"-baseDir", carpeta.getRoot().getPath()).start();
		try {
			try (Connection conn = DriverManager.getConnection("jdbc:oracle:thin:@localhost:11521:sgoprod",
					"websafierp", "<PASSWORD>"); Statement stmt = conn.createStatement()) {
				stmt.execute("create table re_obl_detalle (id_obligacion int, id_distribucion int, secuencia int)");
				stmt.execute("insert into re_obl_detalle values (1, 10, 100), (2, null, 200)");
			}
			new File("/home/usuario").mkdirs();
			// Without this, a file left by an earlier run could pass for this run's output.
			Files.deleteIfExists(Paths.get("/home/usuario/re_obl_detalle2.csv"));

			Query.main(new String[0]);

			// Column names head the file, and the null id_distribucion of row 2 is written as 0.
			assertEquals(Arrays.asList("id_obligacion,id_distribucion,secuencia", "1,10,100", "2,0,200"),
					Files.readAllLines(Paths.get("/home/usuario/re_obl_detalle2.csv")));
		} finally {
			// Stopping in finally frees port 11521 even when the test fails.
			server.stop();
		}
	}
}
