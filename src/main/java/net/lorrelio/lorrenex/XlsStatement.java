/*
 * Runs SQL on an XlsConnection as both a plain and a prepared JDBC statement. A prepared statement
 * parses its SQL once at construction, while execute(String) parses the given text on each call.
 * Either way run hands the parsed statement to the connection's select, createTable or insert and
 * stores the outcome in resultSet or updateCount, which the execute variants and getters then
 * read. Values set through the setXxx methods sit in one map that insert reads for each '?'
 * marker, and they stay there across executions until they are overwritten or cleared.
 */
package net.lorrelio.lorrenex;

import static net.lorrelio.lorrenex.XlsConnection.unsupported;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.*;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import net.lorrelio.lorrenex.parser.CreateTableStatement;
import net.lorrelio.lorrenex.parser.InsertIntoStatement;
import net.lorrelio.lorrenex.parser.ParsedStatement;
import net.lorrelio.lorrenex.parser.SelectStarStatement;
import net.lorrelio.lorrenex.parser.StatementParser;

/**
 * Statement and PreparedStatement of an XlsConnection.
 */
public class XlsStatement
  implements PreparedStatement
    {

    // ===========================================================================
    // Fields

    private final XlsConnection connection;
    /**
     * Null for a plain statement; set once from the SQL given to prepareStatement and reused by
     * every execute().
     */
    private final ParsedStatement prepared;
    /**
     * Keys are JDBC's 1-based parameter indexes: after setInt(1, 5) and setString(2, "a"), an
     * insert with values (?, ?) writes 5 and a. The same map is passed for execute(String), so
     * markers in that text read it too.
     */
    private final Map<Integer, Object> parameters = new HashMap<Integer, Object>();
    /**
     * The result of the last select, or null after any other statement.
     */
    private ResultSet resultSet;
    /**
     * -1 means no update count, as after a select; a create gives 0 and an insert 1.
     */
    private int updateCount = -1;
    /**
     * Reported by isClosed and set by close.
     */
    private boolean closed;

    // ===========================================================================
    // Constructors

    /**
     * A plain statement when sql is null, else one prepared for sql.
     */
    XlsStatement(XlsConnection connection, String sql) throws SQLException
        {
        this.connection = connection;
        // Parse errors and unsupported statements surface here, at prepareStatement, as
        // SQLException.
        this.prepared = sql == null ? null : StatementParser.parse(sql);
        }

    // ===========================================================================
    // Execution

    private boolean run(ParsedStatement statement) throws SQLException
        {
        // Both outcomes are cleared first, so after a statement that throws, the getters report no
        // result instead of the previous one.
        resultSet = null;
        updateCount = -1;
        // A select is the only kind that returns true, which JDBC reads as a ResultSet being
        // available.
        if (statement instanceof SelectStarStatement)
            {
            resultSet = connection.select((SelectStarStatement) statement);
            return true;
            }
        if (statement instanceof CreateTableStatement)
            {
            connection.createTable((CreateTableStatement) statement);
            // A create reports 0 rows, since it adds no data rows.
            updateCount = 0;
            }
        else
            {
            // parse returns only the three kinds, so a statement that is neither a select nor a
            // create is an insert, which adds one row when it succeeds.
            connection.insert((InsertIntoStatement) statement, parameters);
            updateCount = 1;
            }
        return false;
        }

    /**
     * Parses the text on every call; the prepared statement, if there is one, is left as it is.
     */
    public boolean execute(String sql) throws SQLException { return run(StatementParser.parse(sql)); }
    /**
     * Runs the statement parsed at construction with whatever parameters are in the map now.
     */
    public boolean execute() throws SQLException { return run(prepared); }

    public ResultSet executeQuery(String sql) throws SQLException
        {
        execute(sql);
        // For a create or insert, run leaves resultSet null, and null is what comes back.
        return getResultSet();
        }

    public ResultSet executeQuery() throws SQLException
        {
        execute();
        return getResultSet();
        }

    public int executeUpdate(String sql) throws SQLException
        {
        execute(sql);
        // For a select this is -1, since run leaves updateCount at its reset value.
        return updateCount;
        }

    public int executeUpdate() throws SQLException
        {
        execute();
        // Works as executeUpdate(String) does, but on the prepared statement; a select yields -1.
        return updateCount;
        }

    /**
     * Returns the same ResultSet object until the next execution replaces it.
     */
    public ResultSet getResultSet() { return resultSet; }
    public int getUpdateCount() { return updateCount; }
    /**
     * Only marks the statement; its last ResultSet and the connection stay as they are.
     */
    public void close() { closed = true; }
    public boolean isClosed() { return closed; }

    // ===========================================================================
    // Parameters

    public void clearParameters() { parameters.clear(); }
    /**
     * Stores null under the index, and insert then leaves that cell absent; the sqlType is not
     * used.
     */
    public void setNull(int parameterIndex, int sqlType) { parameters.put(parameterIndex, null); }
    /**
     * A Boolean is not a Number, so insert writes it as the text 'true' or 'false'.
     */
    public void setBoolean(int parameterIndex, boolean x) { parameters.put(parameterIndex, x); }
    public void setShort(int parameterIndex, short x) { parameters.put(parameterIndex, x); }
    public void setInt(int parameterIndex, int x) { parameters.put(parameterIndex, x); }
    public void setLong(int parameterIndex, long x) { parameters.put(parameterIndex, x); }
    /**
     * A Float is a Number: insert stores it through doubleValue, so 1.5f is written as 1.5.
     */
    public void setFloat(int parameterIndex, float x) { parameters.put(parameterIndex, x); }
    public void setDouble(int parameterIndex, double x) { parameters.put(parameterIndex, x); }
    /**
     * A BigDecimal also goes through doubleValue, so digits beyond a double's precision are not
     * kept.
     */
    public void setBigDecimal(int parameterIndex, BigDecimal x) { parameters.put(parameterIndex, x); }
    /**
     * Strings become text cells: '42' stays text and reads back as the String '42', not as a
     * number.
     */
    public void setString(int parameterIndex, String x) { parameters.put(parameterIndex, x); }
    /**
     * Any object: insert makes a numeric cell from a Number and writes the toString text of
     * anything else.
     */
    public void setObject(int parameterIndex, Object x) { parameters.put(parameterIndex, x); }

    // ===========================================================================
    // Not supported

    public void addBatch() throws SQLException { throw unsupported(); }
    /**
     * Each of the methods below throws SQLFeatureNotSupportedException from the connection's
     * shared factory.
     */
    public void addBatch(String arg1) throws SQLException { throw unsupported(); }
    public void cancel() throws SQLException { throw unsupported(); }
    public void clearBatch() throws SQLException { throw unsupported(); }
    public void clearWarnings() throws SQLException { throw unsupported(); }
    public void closeOnCompletion() throws SQLException { throw unsupported(); }
    public boolean execute(String arg1, String[] arg2) throws SQLException { throw unsupported(); }
    public boolean execute(String arg1, int arg2) throws SQLException { throw unsupported(); }
    public boolean execute(String arg1, int[] arg2) throws SQLException { throw unsupported(); }
    /**
     * Statements cannot be batched; each one has to be executed on its own.
     */
    public int[] executeBatch() throws SQLException { throw unsupported(); }
    public int executeUpdate(String arg1, String[] arg2) throws SQLException { throw unsupported(); }
    public int executeUpdate(String arg1, int arg2) throws SQLException { throw unsupported(); }
    public int executeUpdate(String arg1, int[] arg2) throws SQLException { throw unsupported(); }
    public Connection getConnection() throws SQLException { throw unsupported(); }
    public int getFetchDirection() throws SQLException { throw unsupported(); }
    public int getFetchSize() throws SQLException { throw unsupported(); }
    public ResultSet getGeneratedKeys() throws SQLException { throw unsupported(); }
    public int getMaxFieldSize() throws SQLException { throw unsupported(); }
    public int getMaxRows() throws SQLException { throw unsupported(); }
    /**
     * The column names of a select are on the returned ResultSet's metadata, which XlsConnection
     * fills from the header row.
     */
    public ResultSetMetaData getMetaData() throws SQLException { throw unsupported(); }
    public boolean getMoreResults() throws SQLException { throw unsupported(); }
    public boolean getMoreResults(int arg1) throws SQLException { throw unsupported(); }
    public ParameterMetaData getParameterMetaData() throws SQLException { throw unsupported(); }
    public int getQueryTimeout() throws SQLException { throw unsupported(); }
    public int getResultSetConcurrency() throws SQLException { throw unsupported(); }
    public int getResultSetHoldability() throws SQLException { throw unsupported(); }
    public int getResultSetType() throws SQLException { throw unsupported(); }
    public SQLWarning getWarnings() throws SQLException { throw unsupported(); }
    public boolean isCloseOnCompletion() throws SQLException { throw unsupported(); }
    public boolean isPoolable() throws SQLException { throw unsupported(); }
    public boolean isWrapperFor(Class<?> arg1) throws SQLException { throw unsupported(); }
    public void setArray(int arg1, Array arg2) throws SQLException { throw unsupported(); }
    public void setAsciiStream(int arg1, InputStream arg2) throws SQLException { throw unsupported(); }
    public void setAsciiStream(int arg1, InputStream arg2, int arg3) throws SQLException { throw unsupported(); }
    public void setAsciiStream(int arg1, InputStream arg2, long arg3) throws SQLException { throw unsupported(); }
    public void setBinaryStream(int arg1, InputStream arg2) throws SQLException { throw unsupported(); }
    public void setBinaryStream(int arg1, InputStream arg2, int arg3) throws SQLException { throw unsupported(); }
    public void setBinaryStream(int arg1, InputStream arg2, long arg3) throws SQLException { throw unsupported(); }
    public void setBlob(int arg1, Blob arg2) throws SQLException { throw unsupported(); }
    public void setBlob(int arg1, InputStream arg2) throws SQLException { throw unsupported(); }
    public void setBlob(int arg1, InputStream arg2, long arg3) throws SQLException { throw unsupported(); }
    public void setByte(int arg1, byte arg2) throws SQLException { throw unsupported(); }
    public void setBytes(int arg1, byte[] arg2) throws SQLException { throw unsupported(); }
    public void setCharacterStream(int arg1, Reader arg2) throws SQLException { throw unsupported(); }
    public void setCharacterStream(int arg1, Reader arg2, int arg3) throws SQLException { throw unsupported(); }
    public void setCharacterStream(int arg1, Reader arg2, long arg3) throws SQLException { throw unsupported(); }
    public void setClob(int arg1, Clob arg2) throws SQLException { throw unsupported(); }
    public void setClob(int arg1, Reader arg2) throws SQLException { throw unsupported(); }
    public void setClob(int arg1, Reader arg2, long arg3) throws SQLException { throw unsupported(); }
    public void setCursorName(String arg1) throws SQLException { throw unsupported(); }
    public void setDate(int arg1, Date arg2) throws SQLException { throw unsupported(); }
    public void setDate(int arg1, Date arg2, Calendar arg3) throws SQLException { throw unsupported(); }
    public void setEscapeProcessing(boolean arg1) throws SQLException { throw unsupported(); }
    public void setFetchDirection(int arg1) throws SQLException { throw unsupported(); }
    public void setFetchSize(int arg1) throws SQLException { throw unsupported(); }
    public void setMaxFieldSize(int arg1) throws SQLException { throw unsupported(); }
    public void setMaxRows(int arg1) throws SQLException { throw unsupported(); }
    public void setNCharacterStream(int arg1, Reader arg2) throws SQLException { throw unsupported(); }
    public void setNCharacterStream(int arg1, Reader arg2, long arg3) throws SQLException { throw unsupported(); }
    public void setNClob(int arg1, NClob arg2) throws SQLException { throw unsupported(); }
    public void setNClob(int arg1, Reader arg2) throws SQLException { throw unsupported(); }
    public void setNClob(int arg1, Reader arg2, long arg3) throws SQLException { throw unsupported(); }
    public void setNString(int arg1, String arg2) throws SQLException { throw unsupported(); }
    /**
     * Only the two-argument setNull stores a value; this form throws.
     */
    public void setNull(int arg1, int arg2, String arg3) throws SQLException { throw unsupported(); }
    /**
     * Only setObject(int, Object) stores a value; the typed forms throw.
     */
    public void setObject(int arg1, Object arg2, int arg3) throws SQLException { throw unsupported(); }
    public void setObject(int arg1, Object arg2, int arg3, int arg4) throws SQLException { throw unsupported(); }
    public void setPoolable(boolean arg1) throws SQLException { throw unsupported(); }
    public void setQueryTimeout(int arg1) throws SQLException { throw unsupported(); }
    public void setRef(int arg1, Ref arg2) throws SQLException { throw unsupported(); }
    public void setRowId(int arg1, RowId arg2) throws SQLException { throw unsupported(); }
    public void setSQLXML(int arg1, SQLXML arg2) throws SQLException { throw unsupported(); }
    public void setTime(int arg1, Time arg2) throws SQLException { throw unsupported(); }
    public void setTime(int arg1, Time arg2, Calendar arg3) throws SQLException { throw unsupported(); }
    public void setTimestamp(int arg1, Timestamp arg2) throws SQLException { throw unsupported(); }
    public void setTimestamp(int arg1, Timestamp arg2, Calendar arg3) throws SQLException { throw unsupported(); }
    public void setURL(int arg1, URL arg2) throws SQLException { throw unsupported(); }
    public void setUnicodeStream(int arg1, InputStream arg2, int arg3) throws SQLException { throw unsupported(); }
    public <T> T unwrap(Class<T> arg1) throws SQLException { throw unsupported(); }
    }
