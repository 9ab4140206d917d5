/*
 * Exports three integer columns of one table to a CSV file: it writes a header row first, then one
 * comma-separated line per result row, in the same column order.
 */
package net.oblabex.etl.ui;

import java.io.FileWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

public class Query {

	public void metodo(){
		try {
	         String url = "jdbc:oracle:thin:@localhost:11521:sgoprod";
	         Connection conn = DriverManager.getConnection(url, "websafierp", "<PASSWORD>");
			 Statement stmt = conn.createStatement();
			 
			 String sFileName = "/home/usuario/re_obl_detalle2.csv";
		     
             // The column order here must match the header written below; each value is read with
             // getInt, so a SQL NULL is written as 0.
             ResultSet rs = stmt.executeQuery("select id_obligacion, id_distribucion, secuencia from re_obl_detalle");
             
             FileWriter writer = new FileWriter(sFileName);
             
             writer.append("id_obligacion");
             writer.append(",");
             writer.append("id_distribucion");
             writer.append(",");
             writer.append("secuencia");
             writer.append('\n');
             
             int id;
              while (rs.next()) {
                 id = rs.getInt("id_obligacion");
                 writer.append(String.valueOf(id));
                 id = rs.getInt("id_distribucion");
                 writer.append(',');
                 writer.append(String.valueOf(id));
                 id = rs.getInt("secuencia");
                 writer.append(',');
                 writer.append(String.valueOf(id));
                 writer.append('\n');
            }
             
              // On any exception the closing steps are skipped and only the message is printed to
              // standard error.
              writer.flush();
              writer.close();
              conn.close();
          }catch(Exception e)
          {
             System.err.println("Got an exception! ");
             System.err.println(e.getMessage());
          }
	}
	
	public static void main(String[] args)
	  {
	    // Runs the export once; the command-line arguments are not used.
	    new Query().metodo();
	  }
}
