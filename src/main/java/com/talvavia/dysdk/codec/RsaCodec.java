/*
 * Encrypts with an RSA public key and decrypts with the matching private key. Keys come either
 * from decimal modulus and exponent strings (the built-in fields or ones the caller supplies) or
 * from ready key objects, and every constructor either sets both keys or throws
 * NullPointerException. encrypt and decrypt build a new Cipher on each call and turn null or empty
 * input and any cipher failure into an empty array, so an empty result doesn't tell failure apart
 * from empty input.
 */
package com.talvavia.dysdk.codec;

import com.talvavia.dysdk.utils.LogHelper;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.RSAPrivateKeySpec;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.Cipher;

/**
 * Rsa 加密
 */
public class RsaCodec implements Codec {
    private final String tag = RsaCodec.class.getSimpleName();

    private final String algorithm = "RSA";
    private final String modulus = "10103166745709600780215616551837697832816413714471062522342538060943596036859967333870827790358555455232243383580565187280643159050869924436081447583051139";
    private final String publicExponent = "65537";
    private final String privateExponent = "RSA_PRIVATE_EXPONENT_PLACEHOLDER";

    private PublicKey publicKey;
    private PrivateKey privateKey;

    public RsaCodec() {
        initKeys(modulus, publicExponent, privateExponent);
    }

    public RsaCodec(String modulus, String publicExponent, String privateExponent) {
        initKeys(modulus, publicExponent, privateExponent);
    }

    public RsaCodec(PublicKey publicKey, PrivateKey privateKey) {
        if (publicKey == null || privateKey == null) throw new NullPointerException("公钥或者私钥不能为空");
        this.publicKey = publicKey;
        this.privateKey = privateKey;
    }

    /**
     * Both keys share one modulus. A non-numeric string or a key spec the factory rejects is
     * logged and both keys are cleared; the check below then turns that into a
     * NullPointerException, so no half-built codec is returned.
     */
    private void initKeys(String modulus, String publicExponent, String privateExponent) {
        try {
            BigInteger bigModulus = new BigInteger(modulus);

            KeyFactory keyFactory = KeyFactory.getInstance(algorithm);

            BigInteger bigPublicExponent = new BigInteger(publicExponent);
            RSAPublicKeySpec bigPublicSpec = new RSAPublicKeySpec(bigModulus, bigPublicExponent);
            publicKey = keyFactory.generatePublic(bigPublicSpec);

            BigInteger bigPrivateExponent = new BigInteger(privateExponent);
            RSAPrivateKeySpec bigPrivateSpec = new RSAPrivateKeySpec(bigModulus, bigPrivateExponent);
            privateKey = keyFactory.generatePrivate(bigPrivateSpec);
        } catch (Exception ex) {
            LogHelper.w(tag, ex);
            publicKey = null;
            privateKey = null;
        }

        if (publicKey == null || privateKey == null)
            throw new NullPointerException("公钥或者私钥生成失败");
    }

    @Override
    public byte[] encrypt(byte[] b) {
        if (b == null || b.length == 0) return new byte[0];

        try {
            // The bare "RSA" name uses the provider's default padding, and each call must fit in
            // one RSA block for this modulus; longer input makes doFinal throw and yields an empty
            // array.
            Cipher cipher = Cipher.getInstance(algorithm);
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            return cipher.doFinal(b);
        } catch (Exception ex) {
            ex.printStackTrace();
            return new byte[0];
        }
    }

    @Override
    public byte[] decrypt(byte[] b) {
        if (b == null || b.length == 0) return new byte[0];

        try {
            Cipher cipher = Cipher.getInstance(algorithm);
            cipher.init(Cipher.DECRYPT_MODE, privateKey);
            return cipher.doFinal(b);
        } catch (Exception ex) {
            ex.printStackTrace();
            return new byte[0];
        }
    }

}
