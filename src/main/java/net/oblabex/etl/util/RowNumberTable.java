package net.oblabex.etl.util;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

/**
 * Tabla de una columna que numera de 1 a n las filas de otra tabla, para la cabecera de filas.
 */
public class RowNumberTable extends JTable {

	/**
	 * The row count is read from the main table on each call rather than copied.
	 */
	public RowNumberTable(final JTable tabla) {
		//Una fila por cada fila de la tabla principal; el modelo no es editable
		setModel(new AbstractTableModel() {
			public int getRowCount() {
				return tabla.getRowCount();
			}
			public int getColumnCount() {
				return 1;
			}
			public String getColumnName(int columna) {
				return "#";
			}
			public Object getValueAt(int fila, int columna) {
				return fila + 1;
			}
		});
		// The number rows line up with the main table because this copies its row height once; a
		// later change there is not followed.
		setRowHeight(tabla.getRowHeight());
		setFocusable(false);
		//Angosta, como cabecera de filas
		getColumnModel().getColumn(0).setPreferredWidth(50);
		setPreferredScrollableViewportSize(getPreferredSize());
	}
}
