/*
 * Stand-in for the JDK-internal sun.misc.BASE64Encoder (gone from Java 9+ and never on Android),
 * not the real one. encode(byte[]) gives the Base64 text of the bytes, built on java.util.Base64,
 * in lines of at most 76 characters separated by '\n'.
 * Compiled with -source/-target 8; on Java 9+ it is put into module jdk.unsupported with
 * --patch-module.
 */
package sun.misc;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class BASE64Encoder {

    public String encode(byte[] bytes) {
        return new String(Base64.getMimeEncoder(76, new byte[]{'\n'}).encode(bytes),
                StandardCharsets.US_ASCII);
    }
}
