/*
 * Encrypts and decrypts strings with AES through the JCA Cipher and carries the ciphertext as an
 * uppercase hex string. The key is the raw bytes of the key string in the platform default
 * charset. Unless it is 16, 24 or 32 bytes long, init throws, and the caught exception makes the
 * method return null. Empty input also returns null.
 */
package me.bravanex.android.devkit.utils;

import android.text.TextUtils;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * aes加密工具类
 * <ul>
 * <li>通过hex字符串传输和保存</li>
 * </ul>
 *
 */
@SuppressWarnings("unused")
public class AesUtils {
    private static final String CIPHER_MODE = "AES/CBC/PKCS7Padding";

    /**
     * 加密
     */
    public static String encryptHex(final String secretKey, final String content) {
        if (TextUtils.isEmpty(secretKey) || TextUtils.isEmpty(content)) {
            return null;
        }
        byte[] rawSecretKey = secretKey.getBytes();

        SecretKeySpec skeySpec = new SecretKeySpec(rawSecretKey, CIPHER_MODE);
        byte[] encrypted;
        try {
            // With the bare name "AES", the provider's default mode and padding apply, and the
            // same name is used when decrypting.
            Cipher cipher = Cipher.getInstance("AES");
            // Mode 1 is Cipher.ENCRYPT_MODE.
            cipher.init(1, skeySpec);
            encrypted = cipher.doFinal(content.getBytes(Charset.forName("UTF-8")));
        } catch (Exception ex) {
            ex.printStackTrace();
            encrypted = null;
        }

        if (encrypted != null) {
            String result = parseByte2HexStr(encrypted);
            return result;
        } else {
            return null;
        }
    }

    /**
     * 解密
     */
    public static String decryptHex(final String secretKey, final String encryptedHexStr) {
        if (TextUtils.isEmpty(secretKey) || TextUtils.isEmpty(encryptedHexStr)) {
            return null;
        }
        // Malformed hex makes Integer.parseInt throw NumberFormatException here, outside the try,
        // so it reaches the caller instead of producing null.
        byte[] encrypted = parseHexStr2Byte(encryptedHexStr);
        byte[] rawSecretKey = secretKey.getBytes();

        SecretKeySpec skeySpec = new SecretKeySpec(rawSecretKey, CIPHER_MODE);

        try {
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec);
            byte[] tryDecrypted = cipher.doFinal(encrypted);
            // The plaintext was encoded as UTF-8, and this decodes with the platform default
            // charset, which is UTF-8 on Android.
            return new String(tryDecrypted);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }

    }


    /**
     * 二进制转字符串
     *
     * @param buf buf
     * @return 字符串
     */
    public static String parseByte2HexStr(byte buf[]) {
        StringBuilder sb = new StringBuilder();
        for (byte aBuf : buf) {
            // Masking with 0xff maps the signed byte to the range 0 to 255, so byte -1 gives "ff"
            // rather than "ffffffff". A single digit gets a leading zero so every byte takes two
            // characters, e.g. 10 becomes "0A".
            String hex = Integer.toHexString(aBuf & 0xff);
            if (hex.length() == 1) {
                hex = '0' + hex;
            }
            sb.append(hex.toUpperCase());
        }
        return sb.toString();
    }

    /**
     * 字符串转二进制
     *
     * @param hexStr 字符串
     * @return byte[]
     */
    public static byte[] parseHexStr2Byte(String hexStr) {
        if (hexStr.length() < 1) {
            return null;
        }
        // Each pair of hex digits gives one byte, and an odd trailing digit is ignored. For
        // example, "7F" gives 7*16+15 = 127, and "FF" gives 255, which casts to byte -1.
        byte[] result = new byte[hexStr.length()/2];
        for (int i = 0;i< hexStr.length()/2; i++) {
            int high = Integer.parseInt(hexStr.substring(i * 2, i * 2+1), 16);
            int low = Integer.parseInt(hexStr.substring(i * 2+1, i * 2+2), 16);
            result[i] = (byte) (high * 16 + low);
        }
        return result;
    }

}
