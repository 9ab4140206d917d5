/*
 * Tests the lorrenex JDBC driver on an .xls workbook in a new temporary folder for each test. One
 * test writes rows on one connection and reads them back on a second one. The other checks which
 * statements must fail with SQLException.
 */
package com.googlecode.lorrenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DriverTest
    {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private String url;

    @Before
    public void loadDriver() throws Exception
        {
        // Loads and initializes the driver class by name, so that DriverManager.getConnection can
        // resolve the jdbc:xls: URL.
        Class.forName("com.googlecode.lorrenex.Driver");
        // book.xls sits in the empty temporary folder of this test, so no workbook is shared
        // between tests.
        url = "jdbc:xls:file:" + new File(folder.getRoot(), "book.xls").getPath();
        }

    @Test
    public void insertedRowsAreSelectedAfterReopening() throws Exception
        {
        // The rows written in this block must persist once the connection closes, because the next
        // block opens a new connection on the same file.
        try (Connection connection = DriverManager.getConnection(url))
            {
            // Without auto-commit the workbook is written on close.
            connection.setAutoCommit(false);
            Statement statement = connection.createStatement();
            statement.executeUpdate("create table people (name varchar(20), age int)");
            assertEquals(1, statement.executeUpdate("insert into people values ('Ana', 31)"));
            // The columns are listed in reverse table order, so values must be matched by name:
            // 45.5 goes to age and Luis to name.
            PreparedStatement insert = connection.prepareStatement("insert into people (age, name) values (?, ?)");
            insert.setDouble(1, 45.5);
            insert.setString(2, "Luis");
            insert.executeUpdate();
            // The doubled quote is the SQL escape for one quote, so the name reads back as O'Neil;
            // age is left out and must come back null.
            statement.executeUpdate("insert into people (name) values ('O''Neil')");
            }
        try (Connection connection = DriverManager.getConnection(url))
            {
            ResultSet rows = connection.createStatement().executeQuery("select * from people");
            assertEquals(2, rows.getMetaData().getColumnCount());
            // Column indexes are 1-based, so index 2 is age, the second column in the create
            // statement.
            assertEquals("age", rows.getMetaData().getColumnLabel(2));
            assertTrue(rows.next());
            assertEquals("Ana", rows.getString("name"));
            // The same cell reads as the text 31 and as the int 31.
            assertEquals("31", rows.getString("age"));
            assertEquals(31, rows.getInt("age"));
            assertTrue(rows.next());
            assertEquals("Luis", rows.getObject(1));
            // getObject must return a Double, since the boxed 45.5 is compared with equals.
            assertEquals(45.5, rows.getObject(2));
            assertTrue(rows.next());
            assertEquals("O'Neil", rows.getString(1));
            assertNull(rows.getObject(2));
            assertFalse(rows.next());
            }
        }

    @Test
    public void unknownNamesAndUnsupportedStatementsAreSqlExceptions() throws Exception
        {
        try (Connection connection = DriverManager.getConnection(url))
            {
            Statement statement = connection.createStatement();
            statement.executeUpdate("create table people (name varchar(20))");
            // Creating the same table a second time fails.
            assertThrows(SQLException.class, () -> statement.executeUpdate("create table people (name varchar(20))"));
            assertThrows(SQLException.class, () -> statement.executeQuery("select * from nobody"));
            // The column age does not exist in people; the empty select below shows that the
            // failed insert added no row.
            assertThrows(SQLException.class, () -> statement.executeUpdate("insert into people (name, age) values ('Ana', 1)"));
            assertFalse(statement.executeQuery("select * from people").next());
            // A select with a column list is rejected, and the message must quote the statement.
            SQLException unsupported = assertThrows(SQLException.class, () -> statement.executeQuery("select name from people"));
            assertTrue(unsupported.getMessage().contains("select name from people"));
            assertThrows(SQLException.class, () -> statement.executeUpdate("update people set name = 'x'"));
            }
        // A URL with another scheme is not accepted, so connect returns null, as the JDBC Driver
        // contract requires.
        assertNull(new Driver().connect("jdbc:h2:mem:", null));
        }
    }
