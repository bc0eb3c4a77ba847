package com.garviza.amf.authentication.core.cryptography;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Cifra los campos que se envian al servidor de autenticacion con AES/CBC/PKCS5Padding. La clave
 * son los bytes UTF-8 de la clave del dia (16 caracteres) y el vector de inicio sus primeros 16
 * bytes, asi que un mismo texto da el mismo resultado durante el dia. La salida va en Base64.
 */
public class AuthenticationCryptography {

    public String encrypt(String value, String key) throws UnsupportedEncodingException, InvalidKeyException,
            NoSuchAlgorithmException, NoSuchPaddingException, InvalidAlgorithmParameterException,
            IllegalBlockSizeException, BadPaddingException {
        // Un valor ausente (p. ej. sin identificador de dispositivo) se envia ausente
        if (value == null) {
            return null;
        }
        byte[] keyBytes = key.getBytes("UTF-8");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes, "AES"), new IvParameterSpec(keyBytes, 0, 16));
        return Base64.encodeToString(cipher.doFinal(value.getBytes("UTF-8")), Base64.NO_WRAP);
    }
}
