/*
 * Decrypts hex-encoded AES/CBC/PKCS5 ciphertext into a String. decryptHex parses the hex, passes a
 * fixed byte array through RC4.crypt to get the key, and calls decrypt. decrypt derives its IV the
 * same way from a Base64 constant.
 */
package com.ta.utdid2.android.utils;

import com.ta.audid.utils.RC4;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESUtils {
    public static String decryptHex(String str) {
        try {
            // placeholder key
            byte[] encryptedKey = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
            byte[] key = RC4.crypt(encryptedKey);
            // Two hex digits make one byte, so "0aff" gives {10, -1}; an odd trailing digit is
            // dropped. A bad digit or a null input ends in the catch and returns null.
            int length = str.length() / 2;
            byte[] data = new byte[length];
            for (int i = 0; i < length; i++) {
                int offset = i * 2;
                data[i] = Integer.valueOf(str.substring(offset, offset + 2), 16).byteValue();
            }
            byte[] decrypted = decrypt(key, data);
            return new String(decrypted);
        } catch (Exception e) {
            return null;
        }
    }

    public static byte[] decrypt(byte[] key, byte[] data) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        SecretKeySpec secretKeySpec = new SecretKeySpec(key, "AES");
        Cipher instance = Cipher.getInstance("AES/CBC/PKCS5Padding");
        byte[] iv = new byte[16];
        try {
            // If decoding or RC4.crypt throws, the preset 16-byte array stays as the IV.
            iv = RC4.crypt(Base64.decode("IUQSvE6r1TfFPdPEjfklLw==".getBytes("UTF-8"), 2));
        } catch (Exception ignored) {
        }
        // Mode 2 is Cipher.DECRYPT_MODE; a wrong key or IV length, or bad padding, propagates to
        // the caller.
        instance.init(2, secretKeySpec, new IvParameterSpec(iv));
        return instance.doFinal(data);
    }
}
