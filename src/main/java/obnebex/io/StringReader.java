package obnebex.io;

/**
 * Adds nothing to java.io.StringReader: a Reader over the string it is given.
 */
public class StringReader extends java.io.StringReader
{
    public StringReader(String s) {
        // A null string throws NullPointerException here, as in java.io.StringReader.
        super(s);
    }
}
