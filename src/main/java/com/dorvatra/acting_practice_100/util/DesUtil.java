/*
 * Encrypts and decrypts strings with Triple DES in CBC mode with PKCS5 padding, carrying the
 * ciphertext as Base64 text, and also produces MD5 digests as lowercase hex. encode and decode
 * build the key the same way and use the same IV constant, so a value decodes only with the key
 * string it was encoded with.
 */
package com.dorvatra.acting_practice_100.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class DesUtil {

    private static final String iv = "01234567";
    private static final String encoding = "utf-8";

    public static String encode(String value, String key) throws Exception {
        // DESedeKeySpec needs at least 24 key bytes and uses the first 24. The key is encoded with
        // the platform default charset, while the value uses UTF-8.
        DESedeKeySpec DESkeySpec = new DESedeKeySpec(key.getBytes());

        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("desede");

        SecretKey deskey = keyFactory.generateSecret(DESkeySpec);

        Cipher des = Cipher.getInstance("desede/CBC/PKCS5Padding");
        // The IV is one 8-byte DESede block and must match between encode and decode.
        IvParameterSpec ips = new IvParameterSpec(iv.getBytes());
        des.init(Cipher.ENCRYPT_MODE, deskey, ips);

        byte[] encryptData = des.doFinal(value.getBytes(encoding));
        // Base64.DEFAULT wraps lines and adds a trailing newline; decode uses the same flag, so
        // that output reads back.
        String endd = Base64.encodeToString(encryptData, Base64.DEFAULT);
        return endd;
    }

    public static String decode(String value, String key) throws Exception {
        DESedeKeySpec DESkeySpec = new DESedeKeySpec(key.getBytes());
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("desede");
        SecretKey deskey = keyFactory.generateSecret(DESkeySpec);
        Cipher des = Cipher.getInstance("desede/CBC/PKCS5Padding");
        IvParameterSpec ips = new IvParameterSpec(iv.getBytes());
        des.init(Cipher.DECRYPT_MODE, deskey, ips);
        // A wrong key or altered text usually fails at padding removal with an exception.
        byte[] decryptData = des.doFinal(Base64.decode(value, Base64.DEFAULT));
        return new String(decryptData, encoding);
    }


    /**
     * md5处理32位
     */
    public static String md5Decode32(String string) {
        byte[] hash;
        try {
            hash = MessageDigest.getInstance("MD5").digest(string.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("NoSuchAlgorithmException", e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("UnsupportedEncodingException", e);
        }
        StringBuilder hex = new StringBuilder(hash.length * 2);
        for (byte b : hash) {
            // Padding keeps every byte at two hex digits, so 0x0a becomes "0a" and the result is
            // 32 characters long.
            if ((b & 0xFF) < 0x10)
                hex.append("0");
            hex.append(Integer.toHexString(b & 0xFF));
        }
        return hex.toString();
    }



    public static String MD5MoreGame(String pass) {
        String resultString = null;
        try {
            resultString = pass;
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] bytes = md.digest(resultString.getBytes("UTF-8"));
            StringBuilder ret = new StringBuilder();
            for (byte b : bytes) {
                // ORing with 0x100 forces three hex digits, so 0x0a gives "10a", and the substring
                // keeps the last two.
                String str = Integer.toHexString(b & 0xFF | 0x100);
                ret.append(str.substring(1, 3));
            }
            resultString = ret.toString().toLowerCase();
        } catch (Exception e) {
            // Because resultString was set to pass first, any failure returns the input unchanged.
            e.printStackTrace();
        }
        return resultString;
    }
}
