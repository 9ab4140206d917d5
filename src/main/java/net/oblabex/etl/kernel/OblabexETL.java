/*
 * Loads the CSV JDBC driver, runs one Scriptella ETL file, then prints the elapsed time in whole
 * minutes and seconds.
 */
package net.oblabex.etl.kernel;

import java.io.File;

import scriptella.execution.EtlExecutor;
import scriptella.execution.EtlExecutorException;

public class OblabexETL {
	public static void runFile(File etlFile){
		//Aqui empieza la corrida!
		long startTime = System.currentTimeMillis();
    	try {
			// If the driver class is missing, execute is skipped; either failure is only printed,
			// and the timing still runs.
			Class.forName("org.relique.jdbc.csv.CsvDriver");
			EtlExecutor.newExecutor(etlFile).execute(); 
    	} catch (EtlExecutorException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
    	//Calculo del tiempo de corrida
    	long endTime = System.currentTimeMillis();
    	// Integer division drops the milliseconds: 125400 ms gives 125 s, printed as 2 minutes and
    	// 5 seconds.
    	long secs = (endTime - startTime)/1000;
		long mins = secs/60;
		long rem_secs = secs%60;
		System.out.println("That took "+mins+" minutes and "+rem_secs+" seconds.");
	}
}
