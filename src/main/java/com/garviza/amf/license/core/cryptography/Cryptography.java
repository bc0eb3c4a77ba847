package com.garviza.amf.license.core.cryptography;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Desencripta con AES/CBC/PKCS5Padding. La llave y el vector inicial salen del SHA-256 de la
 * cadena llave; la entrada y la salida son texto.
 */
public class Cryptography {

    /**
     * @param encrypted texto cifrado en base 64
     * @param key       cadena llave
     * @return el texto descifrado
     */
    public String decrypt(String encrypted, String key) throws Exception {
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Arrays.copyOf(hash, 16), "AES"),
                new IvParameterSpec(Arrays.copyOfRange(hash, 16, 32)));
        return new String(cipher.doFinal(Base64.decode(encrypted, Base64.DEFAULT)), StandardCharsets.UTF_8);
    }
}
