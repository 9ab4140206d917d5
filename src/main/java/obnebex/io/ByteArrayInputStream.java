/*
 * Forwards both constructors unchanged to the InputStream superclass in this package.
 */
package obnebex.io;

public class ByteArrayInputStream extends InputStream {
    public ByteArrayInputStream() {
        super();
    }
    public ByteArrayInputStream(String data) {
        super(data);
    }
}
