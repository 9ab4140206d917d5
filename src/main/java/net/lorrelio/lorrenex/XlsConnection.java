/*
 * Serves a .xls workbook through JDBC. The constructor loads the whole workbook into memory,
 * createTable, insert and select work on that copy, and commit writes it back to the file in one
 * piece. XlsStatement calls these package-level methods with statements built by StatementParser,
 * and passes its own parameter map to insert. Every change goes through changed(), which sets the
 * dirty flag and, while autoCommit is on, writes the file at once. With autoCommit off, changes
 * stay in memory until commit or close.
 */
package net.lorrelio.lorrenex;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.*;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executor;

import javax.sql.rowset.CachedRowSet;
import javax.sql.rowset.RowSetMetaDataImpl;
import javax.sql.rowset.RowSetProvider;

import net.lorrelio.lorrenex.parser.CreateTableStatement;
import net.lorrelio.lorrenex.parser.InsertIntoStatement;
import net.lorrelio.lorrenex.parser.JdbcParameter;
import net.lorrelio.lorrenex.parser.SelectStarStatement;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;

/**
 * A connection to an Excel workbook: each sheet is a table, its row 0 holds the column names
 * and the rows under it the data.
 */
public class XlsConnection
  implements Connection
    {

    // ===========================================================================
    // Fields

    private final File file;
    /**
     * The in-memory copy that every method reads and changes; the file sees it only when commit
     * writes it.
     */
    private final HSSFWorkbook workbook;
    /**
     * True between a change and the next successful write; commit skips writing while it is false.
     */
    private boolean changed;
    /**
     * On by default, so each createTable or insert writes the file before it returns.
     */
    private boolean autoCommit = true;
    /**
     * Set only by close, so that a second close does nothing.
     */
    private boolean closed;

    // ===========================================================================
    // Constructors

    /**
     * Opens the workbook of file, or a new one when the file does not exist yet.
     */
    XlsConnection(File file) throws SQLException
        {
        // Kept so that commit can later write to the same path.
        this.file = file;
        // A missing file is not created here: with no change, close finds changed false and writes
        // nothing, so the file first appears when a createTable or insert is committed.
        if (!file.exists())
            {
            workbook = new HSSFWorkbook();
            return;
            }
        // Try-with-resources closes the stream once POI has read the whole workbook into memory.
        try (InputStream in = new FileInputStream(file))
            {
            workbook = new HSSFWorkbook(in);
            }
        catch (IOException e)
            {
            throw new SQLException("Cannot read workbook " + file, e);
            }
        }

    // ===========================================================================
    // Tables

    void createTable(CreateTableStatement statement) throws SQLException
        {
        // Sheet names are table names, so a second create with the same name fails before anything
        // is changed.
        if (workbook.getSheet(statement.getTable()) != null)
            {
            throw new SQLException("Table already exists: " + statement.getTable());
            }
        // Only the names go into the header row, in statement order; the column types of the
        // statement are not kept in the workbook.
        Row header = workbook.createSheet(statement.getTable()).createRow(0);
        for (int i = 0; i < statement.getColumns().size(); i++)
            {
            header.createCell(i).setCellValue(statement.getColumns().get(i));
            }
        changed();
        }

    /**
     * Adds a row under the last; each '?' takes the next of parameters, which start at index 1.
     */
    void insert(InsertIntoStatement statement, Map<Integer, Object> parameters) throws SQLException
        {
        // An unknown table fails with an SQLException before any row is made.
        Sheet sheet = sheet(statement.getTable());
        // Header names in cell order; a column list is matched against these by exact string
        // equality, and with a repeated name indexOf picks the first.
        List<String> names = columnNames(sheet);
        // The new row goes one below the last used row: with the header in row 0 and data in rows
        // 1 and 2, getLastRowNum is 2 and the row is made at 3.
        Row row = sheet.createRow(sheet.getLastRowNum() + 1);
        // Counts the '?' markers seen so far; it is raised before each lookup, so the first marker
        // reads key 1, as with JDBC's 1-based indexes. For values (?, 'a', ?) the markers take
        // parameters 1 and 2.
        int parameter = 0;
        for (int i = 0; i < statement.getValues().size(); i++)
            {
            // Without a column list the values go in the table's column order.
            int column = i;
            if (statement.getColumns() != null)
                {
                // The i-th named column gets the i-th value, wherever that column sits in the
                // sheet.
                column = names.indexOf(statement.getColumns().get(i));
                if (column < 0)
                    {
                    // The statement fails whole: no part of its row stays.
                    sheet.removeRow(row);
                    throw new SQLException("Unknown column " + statement.getColumns().get(i) + " in table " + statement.getTable());
                    }
                }
            Object value = statement.getValues().get(i);
            if (value == JdbcParameter.INSTANCE)
                {
                // A marker with no parameter set, or one set through setNull, gets null here and
                // so leaves its cell absent.
                value = parameters.get(++parameter);
                }
            // Any Number, whether Long, Integer, Float or BigDecimal, is stored as a double cell;
            // select turns a whole value such as 5.0 back into the Long 5.
            if (value instanceof Number)
                {
                row.createCell(column).setCellValue(((Number) value).doubleValue());
                }
            else if (value != null)
                {
                // Other objects are written as their toString text, so a Boolean true becomes the
                // text 'true'.
                row.createCell(column).setCellValue(value.toString());
                }
            }
        // Reached only when every value was placed, so an insert that fails on a column name does
        // not mark the workbook changed.
        changed();
        }

    /**
     * All rows of the table; a whole number reads back as a Long, other numbers as a Double,
     * an empty cell as null and any other cell as its text.
     */
    ResultSet select(SelectStarStatement statement) throws SQLException
        {
        Sheet sheet = sheet(statement.getTable());
        List<String> names = columnNames(sheet);
        // The result's columns come from the header alone; cells to the right of the last header
        // cell are not read.
        RowSetMetaDataImpl metaData = new RowSetMetaDataImpl();
        metaData.setColumnCount(names.size());
        for (int i = 1; i <= names.size(); i++)
            {
            // RowSet metadata counts from 1 while the names list counts from 0, hence i - 1.
            metaData.setColumnName(i, names.get(i - 1));
            metaData.setColumnLabel(i, names.get(i - 1));
            }
        // Rows are copied into a disconnected CachedRowSet, so later inserts into the sheet do not
        // show in a result already returned.
        CachedRowSet result = RowSetProvider.newFactory().createCachedRowSet();
        result.setMetaData(metaData);
        // Row 0 is the header, so data starts at 1; a sheet with only a header gives an empty
        // result.
        for (int r = 1; r <= sheet.getLastRowNum(); r++)
            {
            // A row index that was never written gives null here, and every column of that result
            // row is then null.
            Row row = sheet.getRow(r);
            // Inserting on the last row appends; before the first row it would prepend.
            result.last();
            result.moveToInsertRow();
            for (int i = 0; i < names.size(); i++)
                {
                Cell cell = row == null ? null : row.getCell(i);
                Object value = null;
                if (cell != null && cell.getCellType() == CellType.NUMERIC)
                    {
                    double number = cell.getNumericCellValue();
                    // The (Object) casts keep the conditional from promoting the long branch to
                    // double; without them every number would come back as a Double. 3.0 equals
                    // (long) 3 and reads as the Long 3, while 2.5 does not and reads as the Double
                    // 2.5.
                    value = number == (long) number ? (Object) (long) number : (Object) number;
                    }
                else if (cell != null && cell.getCellType() != CellType.BLANK)
                    {
                    // Text cells and any other non-numeric, non-blank cells come back as the
                    // cell's string form.
                    value = cell.toString();
                    }
                result.updateObject(i + 1, value);
                }
            result.insertRow();
            // Leaves the insert row, so the next last() and moveToInsertRow start from the rows
            // already added.
            result.moveToCurrentRow();
            }
        // Puts the cursor before the first row, so the caller's first next() lands on the first
        // data row.
        result.beforeFirst();
        return result;
        }

    /**
     * Looks a table up by its exact sheet name and turns a miss into an SQLException, so callers
     * never get a null sheet.
     */
    private Sheet sheet(String table) throws SQLException
        {
        Sheet sheet = workbook.getSheet(table);
        if (sheet == null)
            {
            throw new SQLException("Unknown table: " + table);
            }
        return sheet;
        }

    /**
     * getLastCellNum is one past the last cell index, so the loop reads every header cell; a sheet
     * without row 0 yields an empty list and so a table with no columns.
     */
    private static List<String> columnNames(Sheet sheet)
        {
        List<String> names = new ArrayList<String>();
        Row header = sheet.getRow(0);
        for (int i = 0; header != null && i < header.getLastCellNum(); i++)
            {
            names.add(header.getCell(i).getStringCellValue());
            }
        return names;
        }

    /**
     * The one place where changes are recorded; with autoCommit on, each change costs a full
     * rewrite of the file.
     */
    private void changed() throws SQLException
        {
        changed = true;
        if (autoCommit)
            {
            commit();
            }
        }

    /**
     * Returns rather than throws, so callers write 'throw unsupported()'; XlsStatement imports it
     * statically for its own stubs.
     */
    static SQLFeatureNotSupportedException unsupported()
        {
        return new SQLFeatureNotSupportedException();
        }

    // ===========================================================================
    // Connection

    public Statement createStatement() throws SQLException
        {
        // A null sql makes a plain statement, which runs the SQL given to execute(String) and its
        // siblings.
        return new XlsStatement(this, null);
        }

    public PreparedStatement prepareStatement(String sql) throws SQLException
        {
        // The SQL is parsed here, so an unsupported statement fails when it is prepared rather
        // than when it is executed.
        return new XlsStatement(this, sql);
        }

    /**
     * Writes the workbook back to its file when it changed.
     */
    public void commit() throws SQLException
        {
        // With no change since the last write there is no file access, so a new workbook that was
        // never changed is not written.
        if (!changed)
            {
            return;
            }
        // FileOutputStream truncates the file and the whole workbook is written again, not just
        // the changed sheets.
        try (OutputStream out = new FileOutputStream(file))
            {
            workbook.write(out);
            // Cleared only after the write has returned, so a failed write leaves the flag set and
            // the next commit or close tries again.
            changed = false;
            }
        catch (IOException e)
            {
            throw new SQLException("Cannot write workbook " + file, e);
            }
        }

    public void close() throws SQLException
        {
        if (!closed)
            {
            // Pending changes are written first; if that throws, closed stays false and close can
            // be called again.
            commit();
            closed = true;
            }
        }

    public boolean isClosed() { return closed; }
    public boolean getAutoCommit() { return autoCommit; }
    /**
     * Only sets the flag: turning it on does not write pending changes, which wait for the next
     * change, commit or close.
     */
    public void setAutoCommit(boolean autoCommit) { this.autoCommit = autoCommit; }

    // ===========================================================================
    // Not supported

    public void abort(Executor arg1) throws SQLException { throw unsupported(); }
    /**
     * Each of the methods below throws SQLFeatureNotSupportedException through unsupported().
     */
    public void clearWarnings() throws SQLException { throw unsupported(); }
    public Array createArrayOf(String arg1, Object[] arg2) throws SQLException { throw unsupported(); }
    public Blob createBlob() throws SQLException { throw unsupported(); }
    public Clob createClob() throws SQLException { throw unsupported(); }
    public NClob createNClob() throws SQLException { throw unsupported(); }
    public SQLXML createSQLXML() throws SQLException { throw unsupported(); }
    public Statement createStatement(int arg1, int arg2) throws SQLException { throw unsupported(); }
    public Statement createStatement(int arg1, int arg2, int arg3) throws SQLException { throw unsupported(); }
    public Struct createStruct(String arg1, Object[] arg2) throws SQLException { throw unsupported(); }
    public String getCatalog() throws SQLException { throw unsupported(); }
    public Properties getClientInfo() throws SQLException { throw unsupported(); }
    public String getClientInfo(String arg1) throws SQLException { throw unsupported(); }
    public int getHoldability() throws SQLException { throw unsupported(); }
    public DatabaseMetaData getMetaData() throws SQLException { throw unsupported(); }
    public int getNetworkTimeout() throws SQLException { throw unsupported(); }
    public String getSchema() throws SQLException { throw unsupported(); }
    public int getTransactionIsolation() throws SQLException { throw unsupported(); }
    public Map<String, Class<?>> getTypeMap() throws SQLException { throw unsupported(); }
    public SQLWarning getWarnings() throws SQLException { throw unsupported(); }
    public boolean isReadOnly() throws SQLException { throw unsupported(); }
    public boolean isValid(int arg1) throws SQLException { throw unsupported(); }
    public boolean isWrapperFor(Class<?> arg1) throws SQLException { throw unsupported(); }
    public String nativeSQL(String arg1) throws SQLException { throw unsupported(); }
    public CallableStatement prepareCall(String arg1) throws SQLException { throw unsupported(); }
    public CallableStatement prepareCall(String arg1, int arg2, int arg3) throws SQLException { throw unsupported(); }
    public CallableStatement prepareCall(String arg1, int arg2, int arg3, int arg4) throws SQLException { throw unsupported(); }
    public PreparedStatement prepareStatement(String arg1, String[] arg2) throws SQLException { throw unsupported(); }
    public PreparedStatement prepareStatement(String arg1, int arg2) throws SQLException { throw unsupported(); }
    public PreparedStatement prepareStatement(String arg1, int arg2, int arg3) throws SQLException { throw unsupported(); }
    public PreparedStatement prepareStatement(String arg1, int arg2, int arg3, int arg4) throws SQLException { throw unsupported(); }
    public PreparedStatement prepareStatement(String arg1, int[] arg2) throws SQLException { throw unsupported(); }
    public void releaseSavepoint(Savepoint arg1) throws SQLException { throw unsupported(); }
    /**
     * Uncommitted changes cannot be dropped: they stay in memory and are written by the next
     * commit or close.
     */
    public void rollback() throws SQLException { throw unsupported(); }
    public void rollback(Savepoint arg1) throws SQLException { throw unsupported(); }
    public void setCatalog(String arg1) throws SQLException { throw unsupported(); }
    /**
     * The interface lets setClientInfo throw only SQLClientInfoException, so the shared
     * SQLFeatureNotSupportedException cannot be used here.
     */
    public void setClientInfo(Properties arg1) throws SQLClientInfoException { throw new SQLClientInfoException(); }
    public void setClientInfo(String arg1, String arg2) throws SQLClientInfoException { throw new SQLClientInfoException(); }
    public void setHoldability(int arg1) throws SQLException { throw unsupported(); }
    public void setNetworkTimeout(Executor arg1, int arg2) throws SQLException { throw unsupported(); }
    public void setReadOnly(boolean arg1) throws SQLException { throw unsupported(); }
    public Savepoint setSavepoint() throws SQLException { throw unsupported(); }
    public Savepoint setSavepoint(String arg1) throws SQLException { throw unsupported(); }
    public void setSchema(String arg1) throws SQLException { throw unsupported(); }
    public void setTransactionIsolation(int arg1) throws SQLException { throw unsupported(); }
    public void setTypeMap(Map<String, Class<?>> arg1) throws SQLException { throw unsupported(); }
    public <T> T unwrap(Class<T> arg1) throws SQLException { throw unsupported(); }
    }
