package net.lorrelio.lorrenex.parser;

import java.util.List;

/** 
 * A parsed insert statement, e.g. 'insert into foo values (1, 'two');
 * 
 *
 */
public interface InsertIntoStatement 
  extends ParsedStatement
    {
    public String getTable();
    public List<String> getColumns();
    /**
     * Object elements let a value be a literal or JdbcParameter.INSTANCE for '?'.
     */
    public List<Object> getValues();
    }
