/*
 * Maps SQL text onto the three statement shapes the driver runs: create table, insert with a
 * values list, and a bare select of all columns from one table. parse lets jsqlparser build its
 * syntax tree, checks the tree's type, and copies what the driver needs into small holders with
 * final fields, while value converts each inserted literal. Anything else, including text that
 * jsqlparser rejects, ends in an SQLException that carries the SQL.
 */
package net.lorrelio.lorrenex.parser;

import java.io.StringReader;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import net.sf.jsqlparser.JSQLParserException;
import net.sf.jsqlparser.expression.DoubleValue;
import net.sf.jsqlparser.expression.Expression;
import net.sf.jsqlparser.expression.LongValue;
import net.sf.jsqlparser.expression.NullValue;
import net.sf.jsqlparser.expression.StringValue;
import net.sf.jsqlparser.expression.operators.relational.ExpressionList;
import net.sf.jsqlparser.parser.CCJSqlParserManager;
import net.sf.jsqlparser.schema.Column;
import net.sf.jsqlparser.schema.Table;
import net.sf.jsqlparser.statement.Statement;
import net.sf.jsqlparser.statement.create.table.ColumnDefinition;
import net.sf.jsqlparser.statement.create.table.CreateTable;
import net.sf.jsqlparser.statement.insert.Insert;
import net.sf.jsqlparser.statement.select.PlainSelect;
import net.sf.jsqlparser.statement.select.Select;

/**
 * Turns SQL text into the statements the driver understands, with jsqlparser.
 */
public class StatementParser
    {

    // ===========================================================================
    // Constructors

    private StatementParser() {}

    // ===========================================================================
    // Parsing

    /**
     * Parses a create table, insert into or select * statement; any other is an SQLException.
     */
    public static ParsedStatement parse(String sql) throws SQLException
        {
        Statement statement;
        try
            {
            statement = new CCJSqlParserManager().parse(new StringReader(sql));
            }
        catch (JSQLParserException e)
            {
            // The parser's exception is kept as the cause, and the SQL text is added to the
            // message.
            throw new SQLException("Cannot parse statement: " + sql, e);
            }
        if (statement instanceof CreateTable)
            {
            CreateTable create = (CreateTable) statement;
            // Names and type names are parallel lists in declaration order: for (a int, b
            // varchar(10)), columns is [a, b] and types holds the two type names.
            List<String> columns = new ArrayList<String>();
            List<String> types = new ArrayList<String>();
            for (ColumnDefinition definition : create.getColumnDefinitions())
                {
                columns.add(definition.getColumnName());
                types.add(definition.getColDataType().getDataType());
                }
            return new ParsedCreateTable(create.getTable().getName(), columns, types);
            }
        // Only the values form is taken; an insert whose items are not an expression list, such as
        // one fed by a select, falls through to the unsupported error.
        if (statement instanceof Insert && ((Insert) statement).getItemsList() instanceof ExpressionList)
            {
            Insert insert = (Insert) statement;
            // Stays null when the statement names no columns, which XlsConnection.insert reads as
            // the table's column order.
            List<String> columns = null;
            if (insert.getColumns() != null)
                {
                columns = new ArrayList<String>();
                for (Column column : insert.getColumns())
                    {
                    columns.add(column.getColumnName());
                    }
                }
            List<Object> values = new ArrayList<Object>();
            for (Expression expression : ((ExpressionList) insert.getItemsList()).getExpressions())
                {
                // Each literal is converted on its own, and the first unsupported one fails the
                // whole parse.
                values.add(value(expression, sql));
                }
            return new ParsedInsertInto(insert.getTable().getName(), columns, values);
            }
        // Only a plain 'select * from <table>' reads back exactly so; a where, join, alias or column list does not.
        if (statement instanceof Select && ((Select) statement).getSelectBody() instanceof PlainSelect)
            {
            PlainSelect select = (PlainSelect) ((Select) statement).getSelectBody();
            // A subselect or any other source that is not a plain table skips to the error at the
            // end.
            if (select.getFromItem() instanceof Table)
                {
                String table = ((Table) select.getFromItem()).getName();
                // The whole rendered statement must equal this text, so any clause that jsqlparser
                // prints after the table name makes the two differ.
                if (statement.toString().equals("SELECT * FROM " + table))
                    {
                    return new ParsedSelectStar(table);
                    }
                }
            }
        throw new SQLException("Unsupported statement: " + sql);
        }

    /**
     * A literal of an insert as a Long, Double, String or null, or JdbcParameter.INSTANCE for '?'.
     */
    private static Object value(Expression expression, String sql) throws SQLException
        {
        if (expression instanceof LongValue)
            {
            // getValue gives a long, boxed to Long, which insert stores as a double cell.
            return ((LongValue) expression).getValue();
            }
        if (expression instanceof DoubleValue)
            {
            return ((DoubleValue) expression).getValue();
            }
        if (expression instanceof StringValue)
            {
            return ((StringValue) expression).getNotExcapedValue();
            }
        // Named in full because the driver's own JdbcParameter is imported under the same simple
        // name.
        if (expression instanceof net.sf.jsqlparser.expression.JdbcParameter)
            {
            // The shared marker tells insert to take the next parameter; insert tests for it by
            // identity.
            return JdbcParameter.INSTANCE;
            }
        if (expression instanceof NullValue)
            {
            return null;
            }
        // Other expressions, such as arithmetic or function calls, are rejected rather than
        // evaluated.
        throw new SQLException("Unsupported value " + expression + " in statement: " + sql);
        }

    // ===========================================================================
    // Parsed statements

    private static class ParsedCreateTable
      implements CreateTableStatement
        {
        private final String table;
        private final List<String> columns;
        /**
         * Kept from the statement, though XlsConnection.createTable writes only the column names.
         */
        private final List<String> types;

        ParsedCreateTable(String table, List<String> columns, List<String> types)
            {
            this.table = table;
            this.columns = columns;
            this.types = types;
            }

        public String getTable() { return table; }
        public List<String> getColumns() { return columns; }
        public List<String> getTypes() { return types; }
        }

    private static class ParsedInsertInto
      implements InsertIntoStatement
        {
        private final String table;
        /**
         * Null when the insert named no columns.
         */
        private final List<String> columns;
        private final List<Object> values;

        ParsedInsertInto(String table, List<String> columns, List<Object> values)
            {
            this.table = table;
            this.columns = columns;
            this.values = values;
            }

        public String getTable() { return table; }
        public List<String> getColumns() { return columns; }
        public List<Object> getValues() { return values; }
        }

    private static class ParsedSelectStar
      implements SelectStarStatement
        {
        private final String table;

        ParsedSelectStar(String table)
            {
            this.table = table;
            }

        public String getTable() { return table; }
        }
    }
