/*
 * Stream helpers: one reads a stream fully into text, the other wraps a byte array as a stream.
 */
package org.cocos2dx.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Base64Util {

    /**
     * Reads the stream to its end as UTF-8 text and closes it.
     */
    public static String inputStream2String(InputStream is) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        int len;
        while ((len = is.read(buf)) > 0) {
            out.write(buf, 0, len);
        }
        is.close();
        // Decoding once at the end keeps a multi-byte UTF-8 character that spans two 1024-byte
        // reads whole.
        return out.toString("UTF-8");
    }

    public static InputStream byteTOInputStream(byte[] in) {
        return new ByteArrayInputStream(in);
    }
}
