/*
 * Encrypts text with AES-CBC under a fixed key and IV and returns it Base64-encoded. Also hashes
 * text to lowercase hex MD5. Both methods are static and keep no state.
 */
package icu.llo.pqpx.common;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES (CBC, PKCS5 padding, Base64 output) and MD5 helpers for the request signature.
 */
public class AESUtils {

    /**
     * Each string is 16 ASCII characters, so its UTF-8 bytes form the 128-bit AES key and the
     * 16-byte IV that CBC needs.
     */
    private static final String KEY = "pqpx.sign.key.16";
    private static final String IV = "pqpx.sign.iv.016";

    public static String encode(String content) throws InvalidAlgorithmParameterException {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(IV.getBytes(StandardCharsets.UTF_8)));
            byte[] encrypted = cipher.doFinal(content.getBytes(StandardCharsets.UTF_8));
            // NO_WRAP keeps the output on one line with no line breaks.
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (InvalidAlgorithmParameterException e) {
            throw e;
        } catch (Exception e) {
            // Every other failure reaches callers as this one checked exception. A null content
            // throws a NullPointerException at getBytes, which is wrapped here too.
            throw new InvalidAlgorithmParameterException(e);
        }
    }

    public static String getMd5Value(String content) {
        try {
            // String.valueOf turns null into the text "null", so a null input hashes the same as
            // that four-letter string.
            byte[] digest = MessageDigest.getInstance("MD5").digest(String.valueOf(content).getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff and formatting with %02x give two digits per byte, so the
                // result is always 32 characters.
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            // Returns an empty string instead of throwing when MD5 is unavailable.
            return "";
        }
    }
}
