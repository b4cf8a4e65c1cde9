package com.pelnelix.ventures.tools.encrypt;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

/**
 * A request signature: the time (seconds), a one-off nonce and the MD5 of both, sent as one header
 * value ("timestamp=..&nonce=..&sign=..").
 */
public class TMEncryptBean {

    /**
     * Both values are fixed when the bean is built, so every call on one instance returns the same
     * header. Build a new bean per request for a fresh nonce.
     */
    private final String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
    private final String nonce = UUID.randomUUID().toString().replace("-", "");

    public String getEncryptHeader() {
        return "timestamp=" + timestamp + "&nonce=" + nonce + "&sign=" + md5(timestamp + nonce);
    }

    private static String md5(String text) {
        try {
            // The input is digits and hex only, so the default charset gives the same bytes
            // anywhere.
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes());
            // %032x keeps leading zeros, so the sign is always 32 hex characters.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this is not expected to happen.
            throw new IllegalStateException(e);
        }
    }
}
