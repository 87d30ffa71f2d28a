package com.talsarel.bytes;

import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Util {
    /**
     * Digest of the whole stream, or null where the stream can't be read or the algorithm is
     * unknown. The stream is read to its end but not closed.
     */
    public static byte[] getDigestBytes(InputStream inputStream, String algorithm) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance(algorithm);
            byte[] buffer = new byte[64 * 1024];
            int n;
            while ((n = inputStream.read(buffer)) >= 0) {
                messageDigest.update(buffer, 0, n);
            }
            return messageDigest.digest();
        } catch (IOException ex) {
            return null;
        } catch (NoSuchAlgorithmException ex) {
            return null;
        }
    }
}
