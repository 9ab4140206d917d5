package net.lorrelio.lorrenex.parser;

import java.util.List;

/** 
 * A parsed create table statement, e.g 'create table foo (a int)'
 * 
 *
 */
public interface CreateTableStatement 
  extends ParsedStatement
    {
    /**
     * Table name, column names and column types of the parsed statement.
     */
    public String getTable();
    public List<String> getColumns();
    public List<String> getTypes();
    }
