package com.ixnevex.matrixnum.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Names an upload by its file's content.
 */
public class FileUtils {

    /** The file's MD5 in hex, or null when it can't be read. */
    public static String getFileMD5(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            // read returns -1 at end of file, which ends the loop.
            for (int n; (n = in.read(buffer)) > 0; ) {
                digest.update(buffer, 0, n);
            }
            // Signum 1 keeps the digest positive. %032x keeps leading zero bytes, so the result is
            // always 32 hex characters.
            return String.format("%032x", new BigInteger(1, digest.digest()));
        } catch (IOException | NoSuchAlgorithmException e) {
            e.printStackTrace();
            // A missing or unreadable file gives null, not a hash.
            return null;
        }
    }
}
