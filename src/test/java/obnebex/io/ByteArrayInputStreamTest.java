/*
 * Checks that ByteArrayInputStream yields the UTF-8 bytes of its string, and no bytes when given
 * none.
 */
package obnebex.io;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class ByteArrayInputStreamTest {
    @Test
    public void givesBackUtf8BytesOfString() throws Exception {
        String data = "a\u00f1o";
        byte[] read = new byte[8];
        // ñ takes two bytes in UTF-8, so count must be 4, which fits in the 8-byte buffer.
        int count = new ByteArrayInputStream(data).read(read);
        assertArrayEquals(data.getBytes(StandardCharsets.UTF_8), java.util.Arrays.copyOf(read, count));
        assertEquals(-1, new ByteArrayInputStream().read());
    }
}
