package obnebex.io;

import java.nio.charset.StandardCharsets;

/**
 * An input stream over the UTF-8 bytes of a string; with no string it is empty.
 */
public class InputStream extends java.io.ByteArrayInputStream
{
    public InputStream() {
        this("");
    }
    public InputStream(String data) {
        // A null string throws NullPointerException, and each non-ASCII character takes several
        // bytes.
        super(data.getBytes(StandardCharsets.UTF_8));
    }
}
