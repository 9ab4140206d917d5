/*
 * A checked IOException subtype that only forwards its constructors to IOException.
 */
package obnebex.io;

import java.io.IOException;

public class UnknownHostException extends IOException
{
    public UnknownHostException() {
        super();
    }
    public UnknownHostException(String message) {
        super(message);
    }
}
