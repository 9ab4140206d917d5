package net.lorrelio.lorrenex.parser;

/** 
 * A parsed 'select *' statement
 * 
 *
 */
public interface SelectStarStatement 
  extends ParsedStatement
    {
    /**
     * Only the table is needed, since 'select *' names no columns.
     */
    public String getTable();
    }
