/*
 * Builds the encrypted form of a parameter string. encrypt takes a timestamp in seconds and
 * derives a 16-character AES key from an MD5 of a constant and that timestamp. It then
 * Base64-encodes the parameters, encrypts them with AES/CBC using the same string as key and IV,
 * and signs the ciphertext with an MD5 over a second constant, the ciphertext and the timestamp.
 * The caller receives all three values in an EncryptionBean.
 */
package com.pelnelix.ventures.shop.constant;

import android.util.Base64;

import com.pelnelix.ventures.shop.bean.EncryptionBean;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class EncryptionUtils {

    private static final String SECRET_KEY = "secret_key";
    private static final String ENCRYPTION_KEY = "encryption_key";

    public static EncryptionBean encrypt(String params) {
        EncryptionBean result = new EncryptionBean();
        // The first 10 digits of a 13-digit millisecond value are the whole seconds.
        String timestamp = String.valueOf(System.currentTimeMillis()).substring(0, 10);
        result.setTimestamp(timestamp);
        // The MD5 hex is 32 characters; taking characters 8 to 23 gives 16 characters, which makes
        // a 16-byte AES key and IV.
        String aesKey = MD5(SECRET_KEY + "_" + timestamp).substring(8, 24);
        String base64EncryptParams = encryptBASE64(params);
        String aesEncrypt = AESEncrypt(base64EncryptParams, aesKey, aesKey);
        result.setParam(aesEncrypt);
        // The sign covers the exact ciphertext and timestamp sent, so any change to either needs a
        // new sign.
        String sign = MD5(ENCRYPTION_KEY + "_" + aesEncrypt + "_" + timestamp);
        result.setSign(sign);
        return result;
    }


    /**
     * MD5方法
     *
     * @param text 明文
     * @return 密文
     */
    static String MD5(String text) {
        MessageDigest messageDigest;
        try {
            messageDigest = MessageDigest.getInstance("MD5");
            // Hashes the UTF-8 bytes and returns 32 lowercase hex characters; any failure is
            // rethrown unchecked.
            byte[] md5 = messageDigest.digest(text.getBytes("utf-8"));
            String sign = toHex(md5);
            return sign;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Base64
     *
     * @param str 内容
     * @return
     */
    static String encryptBASE64(String str) {
        // Uses the platform default charset, and NO_WRAP keeps the output on a single line.
        byte[] bt = str.getBytes();
        return android.util.Base64.encodeToString(bt, Base64.NO_WRAP);
    }

    private static String encryptBASE64(byte[] key) {
        return android.util.Base64.encodeToString(key, Base64.NO_WRAP);
    }

    /**
     * 字节数组转换为16进制字符串
     *
     * @param bytes
     * @return
     */
    private static String toHex(byte[] bytes) {
        final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();
        StringBuilder ret = new StringBuilder(bytes.length * 2);
        for (int i = 0; i < bytes.length; i++) {
            // Masking after the shift stops negative bytes from sign-extending: byte -1 (0xff)
            // becomes "ff".
            ret.append(HEX_DIGITS[(bytes[i] >> 4) & 0x0f]);
            ret.append(HEX_DIGITS[bytes[i] & 0x0f]);
        }
        return ret.toString();
    }


    /**
     * AES加密
     *
     * @param content 待加密内容
     * @param aesKey  密钥
     * @return 返回Base64转码后的加密数据
     */
    static String AESEncrypt(String content, String aesKey, String ivString) {
        // Returns the single-line Base64 ciphertext, or null after printing the trace if any step
        // fails.
        try {
            byte[] contentBytes = content.getBytes("UTF-8");
            byte[] keyBytes = aesKey.getBytes();
            byte[] byte_IV = ivString.getBytes();
            SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, "AES");
            IvParameterSpec iv = new IvParameterSpec(byte_IV);
            Cipher cipher;
            cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, iv);
            byte[] result = cipher.doFinal(contentBytes);
            return encryptBASE64(result);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

}
