/*
 * Encrypts and decrypts byte arrays with DES, using one key that the constructor builds from the
 * fixed keyText. The constructor calls createDesKey once, and both encrypt and decrypt reuse that
 * key while creating a fresh Cipher on each call. Null or empty input gives an empty array, but a
 * missing key or any cipher failure gives null, so callers must handle both results.
 */
package com.talvavia.dysdk.codec;

import android.os.Build;

import java.security.Key;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * DES  加密
 */
public class DesCodec implements Codec {
    private final String tag = DesCodec.class.getSimpleName();

    private final String algorithm = "DES";
    private final String keyText = "DES_KEY_PLACEHOLDER";
    private final String prngAlgorithm = "SHA1PRNG";
    private Key key;

    /**
     * If key creation fails, key stays null and every later non-empty encrypt or decrypt returns
     * null instead of throwing.
     */
    public DesCodec() {
        key = createDesKey();
    }

    @Override
    public byte[] encrypt(byte[] b) {
        if (b == null || b.length == 0) return new byte[0];

        if (b != null && b.length != 0 && key != null){
            try {
                // The bare algorithm name leaves mode and padding to the provider default, so data
                // encrypted here decrypts only under the same provider defaults.
                Cipher cipher = Cipher.getInstance(algorithm);
                cipher.init(Cipher.ENCRYPT_MODE, key);
                return cipher.doFinal(b);
            } catch (Exception ex) {
                ex.printStackTrace();
                return null;
            }
        }else{
            return null;
        }
    }

    @Override
    public byte[] decrypt(byte[] b) {
        if (b == null || b.length == 0) return new byte[0];

        if (b != null && b.length != 0 && key != null){
            try {
                Cipher cipher = Cipher.getInstance(algorithm);
                cipher.init(Cipher.DECRYPT_MODE, key);
                return cipher.doFinal(b);
            } catch (Exception ex) {
                ex.printStackTrace();
                return null;
            }
        }else{
            return null;
        }
    }

    /**
     * DESKeySpec reads the first 8 bytes of keyText in the platform default charset and throws if
     * there are fewer; that exception is caught and null is returned.
     */
    private Key createDesKey() {
        try {
            DESKeySpec dks = new DESKeySpec(keyText.getBytes());
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(algorithm);
            return keyFactory.generateSecret(dks);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * 由固定种子派生 DES 密钥
     */
    private Key createRandomKey() {
        try {
            KeyGenerator keyGenerator = KeyGenerator.getInstance(algorithm);
            SecureRandom secureRandom;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                secureRandom = SecureRandom.getInstance(prngAlgorithm, "Crypto");
            } else {
                secureRandom = SecureRandom.getInstance(prngAlgorithm);
            }
            secureRandom.setSeed(keyText.getBytes());

            keyGenerator.init(56, secureRandom);
            SecretKey secretKey = keyGenerator.generateKey();

            byte[] b = secretKey.getEncoded();
            return new SecretKeySpec(b, algorithm);

        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

}
