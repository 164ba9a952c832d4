/*
 * Stand-in for the JDK-internal sun.misc.BASE64Decoder (gone from Java 9+ and never on Android),
 * not the real one. decodeBuffer(String) gives the bytes of Base64 text, built on
 * java.util.Base64's MIME decoder (line breaks are skipped); text that is not Base64 throws
 * IOException.
 * Compiled with -source/-target 8; on Java 9+ it is put into module jdk.unsupported with
 * --patch-module.
 */
package sun.misc;

import java.io.IOException;
import java.util.Base64;

public class BASE64Decoder {

    public byte[] decodeBuffer(String text) throws IOException {
        try {
            return Base64.getMimeDecoder().decode(text);
        } catch (IllegalArgumentException e) {
            throw new IOException(e.getMessage(), e);
        }
    }
}
