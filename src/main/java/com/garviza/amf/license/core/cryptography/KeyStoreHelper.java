package com.garviza.amf.license.core.cryptography;

import android.content.Context;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Cifra el archivo de licencia con AES/GCM. El texto guardado es base 64 del vector inicial
 * seguido del cifrado.
 */
public class KeyStoreHelper {

    private static final byte[] KEY = "WMLicenseStore01".getBytes(StandardCharsets.US_ASCII);
    private static final int IV_SIZE = 12;

    public static String encrypt(Context context, String plain) throws Exception {
        byte[] iv = new byte[IV_SIZE];
        new SecureRandom().nextBytes(iv);
        byte[] encrypted = cipher(Cipher.ENCRYPT_MODE, iv).doFinal(plain.getBytes(StandardCharsets.UTF_8));
        byte[] stored = new byte[IV_SIZE + encrypted.length];
        System.arraycopy(iv, 0, stored, 0, IV_SIZE);
        System.arraycopy(encrypted, 0, stored, IV_SIZE, encrypted.length);
        return Base64.encodeToString(stored, Base64.NO_WRAP);
    }

    public static String decrypt(Context context, String b64) throws Exception {
        byte[] stored = Base64.decode(b64, Base64.NO_WRAP);
        byte[] iv = new byte[IV_SIZE];
        System.arraycopy(stored, 0, iv, 0, IV_SIZE);
        byte[] plain = cipher(Cipher.DECRYPT_MODE, iv).doFinal(stored, IV_SIZE, stored.length - IV_SIZE);
        return new String(plain, StandardCharsets.UTF_8);
    }

    private static Cipher cipher(int mode, byte[] iv) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(mode, new SecretKeySpec(KEY, "AES"), new GCMParameterSpec(128, iv));
        return cipher;
    }
}
