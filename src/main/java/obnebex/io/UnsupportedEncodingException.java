/*
 * Checked IOException subtype; both constructors pass straight through, and the second keeps the
 * given message.
 */
package obnebex.io;

import java.io.IOException;

public class UnsupportedEncodingException extends IOException
{
    public UnsupportedEncodingException() {
        super();
    }
    public UnsupportedEncodingException(String message) {
        super(message);
    }
}
