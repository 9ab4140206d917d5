package net.lorrelio.lorrenex.parser;

/**
 * JdbcParameter enumeration used to allow statements like 'insert into foo values (?, ?)'.
 * 
 */
public class JdbcParameter
    {

    // ===========================================================================
    // Constructors

    private JdbcParameter() {}

    // ===========================================================================
    // Fields

    /**
     * The sole instance of this enumeration.
     */
    public static JdbcParameter INSTANCE = new JdbcParameter();

    }
