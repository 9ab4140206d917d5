package net.oblabex.etl.ui;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class PropertiesYAML {

	private ArrayList<String> lecturaProperties;
	private ArrayList<String> salida;
	private ArrayList<String> excel = new ArrayList<String>();
	
	
	/**
	 * Copies fileRd line by line into fileWr; an unreadable fileRd still leaves fileWr created,
	 * but empty.
	 */
	public PropertiesYAML(String fileRd,String fileWr,int option){
		readPropertiesExcel(fileRd);
		writeFileExcel(fileWr);
	}

//Funcion de lectura de archivo properties
	/**
	 * Lee un archivo properties y almacena todo su contenido en un arreglo
	 * @param urlFile : es la ubicacion del archivo .properties
	 * */
	//Lee archivos properties
	private void readProperties(String urlFile) {
		
		try
		{
			// Appends to lecturaProperties and decodes with the platform default charset.
			FileInputStream file = new FileInputStream(urlFile);
			DataInputStream in = new DataInputStream(file);
			BufferedReader br = new BufferedReader(new InputStreamReader(in));
			String strLine;
			while ((strLine = br.readLine()) != null)
			{
				lecturaProperties.add(strLine);
			}
			br.close();
			in.close();
			file.close();
		} catch (Exception e)
		{
			System.err.println("Error readProperties: " + e.getMessage());
		}		
	}
	
	
	//Funcion de lectura de archivo properties
		/**
		 * Lee un archivo properties y almacena todo su contenido en un arreglo
		 * @param urlFile : es la ubicacion del archivo .properties
		 * */
		//Lee archivos properties
		private void readPropertiesExcel(String urlFile) {
			
			try
			{
				FileInputStream file = new FileInputStream(urlFile);
				DataInputStream in = new DataInputStream(file);
				// Decodes with the platform default charset.
				BufferedReader br = new BufferedReader(new InputStreamReader(in));
				String strLine;
				while ((strLine = br.readLine()) != null)
				{
					// Line endings are dropped here and written back as '\n', so a file with CRLF
					// line endings is copied with LF endings.
					excel.add(strLine);
				}
				br.close();
				in.close();
				file.close();
			} catch (Exception e)
			{
				System.err.println("Error readProperties excel: " + e.getMessage());
			}
				
		}
	
// Utilidades
	private void testResolverToLoad(String urlFile){
		try
		{
			String valor="";
			InputStream input = new FileInputStream(new File(urlFile));
			Yaml yaml = new Yaml();
	
			Map<String, Object> object = yaml.load(input);
			
			for (int i = 0; i < lecturaProperties.size(); i++) {
				valor= lecturaProperties.get(i);
				int ini = valor.indexOf("=");		
				if(ini>-1){
					valor = valor.substring(0,ini).trim();
					String entrada = ""+object.get(valor);
					if(!entrada.equals("null")){
						// Needs 'value=' followed later by a comma in the entry's text; e.g.
						// '{value=7, cell=C3}' gives 7.
						ini=entrada.indexOf("value=")+6;
						int fin = entrada.substring(ini).indexOf(",")+ini;
						String respuesta = valor+"="+entrada.substring(ini, fin);
						salida.add(respuesta);
					}
					else{
						salida.add(lecturaProperties.get(i));
					}
				}
			}
			input.close();
		} catch (Exception e)
		{
			System.err.println("Error test: " + e.getMessage());
		}
	}
	
	
	private void testResolverToLoad2(String urlFile,String sec){
		try
		{
			String valor="";
			InputStream input = new FileInputStream(new File(urlFile));
			Yaml yaml = new Yaml();
	
			Map<String, Object> object = yaml.load(input);
			
			for (int i = 0; i < lecturaProperties.size(); i++) {
				valor= "canon_competencia"+sec;
				int ini = valor.indexOf("=");		
				if(ini>-1){
					valor = valor.substring(0,ini).trim();
					String entrada = ""+object.get(valor);
					if(!entrada.equals("null")){
						ini=entrada.indexOf("value=")+6;
						int fin = entrada.substring(ini).indexOf(",")+ini;
						String respuesta = valor+"="+entrada.substring(ini, fin);
						salida.add(respuesta);
					}
					else{
						salida.add(lecturaProperties.get(i));
					}
				}
			}
			input.close();
		} catch (Exception e)
		{
			System.err.println("Error test: " + e.getMessage());
		}
	}
	
	/**
	 * Escribe las lineas leidas del archivo excel en el archivo de salida
	 * **/
	public void writeFileExcel(String out){
		try{
			//Acceso a la carpeta
			FileOutputStream fOutStream = new FileOutputStream(out);
			// FileOutputStream truncates out before anything is written.
			DataOutputStream dOutput = new DataOutputStream(fOutStream);
			
			// Encodes with the platform default charset, as readPropertiesExcel decodes.
			for(int i = 0;i <excel.size();i++)dOutput.write((excel.get(i)+"\n").getBytes());		
			dOutput.close();
			fOutStream.close();
		}catch(Exception e){
			System.err.println("Error writePropertiesExcel: " + e.getMessage());
		}
	}
	
	/**
	 * Salida del archivo y Escritura en el archivo properties
	 * **/
	private void writeProperties(String out){
		try{
			
			//Acceso a la carpeta
			FileOutputStream fOutStream = new FileOutputStream(out);
			DataOutputStream dOutput = new DataOutputStream(fOutStream);
			
			for(int i = 0;i <salida.size();i++)dOutput.writeBytes(salida.get(i)+"\n");		
			dOutput.close();
			fOutStream.close();
		}catch(Exception e){
			System.err.println("Error writeProperties: " + e.getMessage());
		}
	}
	
	
	private void loadData(String urlFile,String sec){
		String yamlRoute = "";
		//Obtiene las lecturas de propiedades
		readProperties(urlFile);
		String lectura = "";
		
		//Obtiene los valor ge las celdas en excel
		for (int i = 0; i < lecturaProperties.size(); i++) {
			lectura=lecturaProperties.get(i);
			// The last yml_url= line wins; the path is everything after the first '='.
			if(lectura.contains("yml_url=")){
				int ini = lectura.indexOf("=")+1;
				yamlRoute = lectura.substring(ini).trim();
			}
		}

		//Si no se encontro ninguna celda relacionada no ejecuta procedimiento
		if(!yamlRoute.equals("")){
			//Obtiene las lecturas de las celdas y las gruarda en diccionario
			testResolverToLoad2(yamlRoute,sec);
			//Guarda en en nuevo archivo de readProperties nuevos campos
			writeProperties(urlFile);
		}
		
	}
	
	// Programa Principal
	public static void main(String[] args) {
		// Fixed paths: the first file's lines are copied over the second file.
		String fileXlsBgt = "/home/usuario/Documents/excel_properties/bogota.properties";
		String bogota = "/home/usuario/Desktop/Scriptela3.0/scripts/canon_carga.properties";
		new PropertiesYAML(fileXlsBgt,bogota,1);
	}


}
