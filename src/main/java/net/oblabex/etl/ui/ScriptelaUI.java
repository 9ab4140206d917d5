/*
 * Command-line entry point that passes the first argument, as a file path, to OblabexETL.runFile.
 */
package net.oblabex.etl.ui;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextArea;

import net.oblabex.etl.kernel.OblabexETL;

public class ScriptelaUI {

	private JFrame frmScriptelaUi;
	private JFileChooser chooser;
	private JTextArea taETL;
	private File etlFile;
	private JLabel lblFilePathTitle;
	private JLabel lblFilePath;

	/**
	 * Launch the application.
	 */
	public static void main(String[] args) {
		// With no argument nothing runs and the program ends; main never constructs the window
		// class.
		if(args.length > 0 && args[0] != null){
			System.out.println("Scrip ejecutado: "+args[0]);
			OblabexETL.runFile(new File(args[0]));
		}
	}

	/**
	 * Create the application.
	 */
	public ScriptelaUI() {
		//Inciar interfaz
		initialize();
	}

	/**
	 * Initialize the contents of the frame.
	 */
	private void initialize() {

	}
}
