package net.oblabex.etl.ui;

import java.awt.BorderLayout;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import net.oblabex.etl.util.RowNumberTable;

public class DemoDriver {

    /**
     * @param args the command line arguments
     */
    public static void main(String[] args) {

	// establish database connection
		try {
	    Class.forName("org.relique.jdbc.csv.CsvDriver");

	    // args[0] names the CSV directory; without it the ArrayIndexOutOfBoundsException is caught
	    // and printed.
	    Connection conn = DriverManager.getConnection("jdbc:relique:csv:" + args[0]);
	    
		Statement stmt = conn.createStatement();
	    ResultSet results = stmt.executeQuery("SELECT * FROM nomina2008_2011");
	    // generateJTable copies every row into the model before returning, so the results can be
	    // closed right after.
	    generateJTable(results);
	    results.close();
	    stmt.close();
	    conn.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	private static void printResults(ResultSet results) throws SQLException {
	  //Escribir los headerNames
	  String res ="";
	  // Expects exactly 181 columns named COL_001 to COL_181; the padding gives three digits, e.g.
	  // 7 becomes COL_007 and 42 becomes COL_042.
	  for(int i=1;i<=181;i++)
	  {
		  res+="|"+"COL_"+(i<10?"00":(i<100?"0":""))+String.valueOf(i);
	  }
	  System.out.println(res);
	  while( results.next() ){
		  res ="";
		  for(int i=1;i<=181;i++)
		  {
			  res+="|"+results.getString("COL_"+(i<10?"00":(i<100?"0":""))+String.valueOf(i));
		  }
		  System.out.println(res);
	  }

	}
	
	private static void generateJTable(ResultSet rs){
		DefaultTableModel modelo = new DefaultTableModel();

		JTable tabla = new JTable(modelo);

		// With auto-resize off, many columns scroll horizontally instead of being squeezed to fit.
		tabla.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		
		JScrollPane scroll = new JScrollPane(tabla);

		// A null ResultSet shows no window at all.
		if (rs != null) {
			try {
				// Obtenemos las columnas del ResultSet
				ResultSetMetaData metaDatos = rs.getMetaData();
				// Obtenemos el numero de columnas
				int numeroColumnas = metaDatos.getColumnCount();
				// Creamos un array de objetos con el
				// nombre de las columnas
				Object[] etiquetas = new Object[numeroColumnas];
				// Recorremos el resulset para sacar el nombre
				// de las columnas
				// y añadirlo al modelo
				for (int i = 0; i < numeroColumnas; i++) {
					etiquetas[i] = metaDatos.getColumnLabel(i + 1);
				}
				modelo.setColumnIdentifiers(etiquetas);
				// recorremos el resulset para sacar los
				// datos de las filas
				// añadirlas al modelo
				while (rs.next()) {
					// JDBC columns are 1-based, hence i + 1 when filling the 0-based array.
					Object[] fila = new Object[numeroColumnas];
					for (int i = 0; i < numeroColumnas; i++) {
						// Recogemos todos los objetos de una fila.
						fila[i] = rs.getObject(i + 1);

					}
					// Pasamos el array de objetos al
					// modelo
					modelo.addRow(fila);
				}
			} catch (SQLException e) {

				e.printStackTrace();
				Logger logger = Logger.getLogger("sql_err");
				logger.log(Level.SEVERE, "[SQL_Error] " , e);
			}

			// The frame is shown even after an SQLException, with whatever rows were loaded.
			JFrame container = new JFrame();

			container.setLayout(new BorderLayout());
			container.add(tabla.getTableHeader(), BorderLayout.PAGE_START);
			
			
			// The row-number table is the scroll pane's row header, and its header fills the
			// upper-left corner.
			JTable rowTable = new RowNumberTable(tabla);
			scroll.setRowHeaderView(rowTable);
			scroll.setCorner(JScrollPane.UPPER_LEFT_CORNER, rowTable.getTableHeader());
			container.add(scroll, BorderLayout.CENTER);			
			container.setSize(500, 500);
			container.setVisible(true);
			// Closing the window exits the JVM.
			container.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
			

		}

	
	}

    
}
