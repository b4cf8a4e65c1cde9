/*
 * Packs a string into an EncryptionBean that holds a seconds timestamp, the encrypted payload and
 * a signature. In encrypt, the timestamp seeds an MD5-derived AES key that also serves as the IV.
 * The Base64 form of the data is then AES/CBC encrypted and Base64 encoded again. The sign is the
 * MD5 of a string that joins this ciphertext and the timestamp. The helpers return lowercase hex
 * digests and Base64 without line breaks.
 */
package com.pelnelix.ventures.tm_operation_complex.util;

import android.util.Base64;

import com.pelnelix.ventures.tm_operation_complex.bean.EncryptionBean;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** @noinspection ALL*/
public class EncryptionUtils {

    public static EncryptionBean encrypt(String data) {
        //取秒级时间戳（前10位）
        EncryptionBean encryptionBean = new EncryptionBean();
        // Keeps the first 10 digits of the 13-digit millisecond clock, which is the whole number
        // of seconds.
        String timestamp = String.valueOf(System.currentTimeMillis()).substring(0, 10);
        encryptionBean.setTimestamp(timestamp);
        //构造第一个密钥，与时间戳有关
        String key1 = EncryptionUtils.MD5("secret_key_" + timestamp).substring(8, 24);
        //加密 iv
        String iv = key1;
        //加密data数据，key和iv都使用第一个密钥
        String param = EncryptionUtils.AESEncrypt(EncryptionUtils.encryptBASE64(data), key1, iv);
        // AESEncrypt returns null on failure; param is then null here, and key2 below contains the
        // text "null".
        encryptionBean.setParam(param);
        // 构造第二个密钥
        String key2 = "encryption_key_" + param + "_" + timestamp;
        //构造 sign
        String sign = EncryptionUtils.MD5(key2);
        encryptionBean.setSign(sign);
        return encryptionBean;
    }

    static String MD5(String str) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] bytes = md5.digest(str.getBytes("utf-8"));
            return toHex(bytes);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    static String encryptBASE64(String bstr) {
        return Base64.encodeToString(bstr.getBytes(), Base64.NO_WRAP);
    }

    private static String encryptBASE64(byte[] key) {
        return Base64.encodeToString(key, Base64.NO_WRAP);
    }

    /**
     * Each byte becomes two lowercase hex digits, high nibble first; masking with 0x0f drops sign
     * extension, so byte -1 (0xff) gives "ff".
     */
    private static String toHex(byte[] bytes) {
        final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();
        StringBuilder ret = new StringBuilder(bytes.length * 2);
        for (int i = 0; i < bytes.length; i++) {
            ret.append(HEX_DIGITS[(bytes[i] >> 4) & 0x0f]);
            ret.append(HEX_DIGITS[bytes[i] & 0x0f]);
        }
        return ret.toString();
    }

    /**
     * 加密
     */
    static String AESEncrypt(String content, String password, String iv) {
        try {
            byte[] message = content.getBytes("UTF-8");

            // The 16-character hex key from encrypt yields 16 bytes, the size that both an AES-128
            // key and a CBC IV require.
            byte[] raw = password.getBytes();
            byte[] ivbyte = iv.getBytes();
            SecretKeySpec secretKey = new SecretKeySpec(raw, "AES");
            IvParameterSpec ivParameterSpec = new IvParameterSpec(ivbyte);

            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, ivParameterSpec);
            byte[] cipherText = cipher.doFinal(message);
            return encryptBASE64(cipherText);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


}
