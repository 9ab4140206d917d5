package net.lorrelio.lorrenex;

import java.io.File;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

/**
 * JDBC driver for URLs 'jdbc:xls:file:&lt;path of a .xls workbook&gt;'; each sheet of the workbook is a table.
 */
public class XlsDriver
  implements Driver
    {

    // ===========================================================================
    // Fields

    /**
     * Prefix of the URLs this driver accepts; the rest is the path of the workbook.
     */
    public static final String URL_PREFIX = "jdbc:xls:file:";

    // Loading this class, or com.googlecode.lorrenex.Driver, registers the driver.
    static
        {
        try
            {
            // DriverManager then offers this driver every URL passed to getConnection.
            DriverManager.registerDriver(new XlsDriver());
            }
        catch (SQLException e)
            {
            // Fails the class load, so a driver that cannot register is never left half set up.
            throw new ExceptionInInitializerError(e);
            }
        }

    // ===========================================================================
    // Driver

    public Connection connect(String url, Properties info) throws SQLException
        {
        // Returning null rather than throwing tells DriverManager to try the next driver. The rest
        // of the URL is used as the path as it stands, relative to the working directory when not
        // absolute. info is ignored.
        return acceptsURL(url) ? new XlsConnection(new File(url.substring(URL_PREFIX.length()))) : null;
        }

    public boolean acceptsURL(String url)
        {
        return url != null && url.startsWith(URL_PREFIX);
        }

    public int getMajorVersion() { return 1; }
    public int getMinorVersion() { return 0; }
    /**
     * Only create table, insert and a plain select * are understood.
     */
    public boolean jdbcCompliant() { return false; }
    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) throws SQLException { throw new SQLFeatureNotSupportedException(); }
    public Logger getParentLogger() throws SQLFeatureNotSupportedException { throw new SQLFeatureNotSupportedException(); }
    }
