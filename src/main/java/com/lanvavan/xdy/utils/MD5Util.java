/*
 * Encrypts and decrypts UTF-8 text with AES; any key text is turned into a 16-byte key by MD5.
 * Both directions share one cipher builder, and on any exception they print the trace and return
 * null.
 */
package com.lanvavan.xdy.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/ECB/PKCS5Padding under the MD5 digest of the key; cipher text is Base64 without line breaks.
 * Returns null when the text cannot be processed.
 */
public class MD5Util {

    public static String encrypt(String key, String text) {
        try {
            // NO_WRAP here must match the flag decrypt uses when it decodes.
            return Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE, key).doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String decrypt(String key, String text) {
        try {
            // Input that fails to decode from Base64, or to unpad under this key, throws and
            // yields null.
            return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.decode(text, Base64.NO_WRAP)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static Cipher cipher(int mode, String key) throws Exception {
        // MD5 always gives 16 bytes, so any key text becomes a valid AES-128 key.
        byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(digest, "AES"));
        return cipher;
    }
}
