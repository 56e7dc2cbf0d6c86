/*
 * Hashes a byte array with MD5 and returns the digest as lowercase hex text encoded in UTF-8, so a
 * successful result is always 32 bytes; decrypt is not supported and always throws.
 */
package com.talvavia.dysdk.codec;

import com.talvavia.dysdk.utils.LogHelper;

import java.security.MessageDigest;

/**
 * Md5 加密
 */
public class Md5Codec implements Codec {
    private final String tag = Md5Codec.class.getSimpleName();

    private final String algorithm = "MD5";

    public Md5Codec() {

    }

    @Override
    public byte[] encrypt(byte[] b) {
        if (b == null || b.length == 0) return new byte[0];

        try {
            MessageDigest digest = MessageDigest.getInstance(algorithm);
            digest.update(b);
            final byte[] md5Bytes = digest.digest();

            StringBuilder hex = new StringBuilder();
            for (byte md5Byte : md5Bytes) {
                // Masking to 0..255 keeps signed bytes from turning into negative hex, and single
                // digits get a leading zero: byte 0x0A gives 10, hex "a", written "0a", while byte
                // -1 gives 255, written "ff".
                int hs = md5Byte & 0xFF;
                String stmp = Integer.toHexString(hs);
                if (stmp.length() == 1) {
                    hex.append("0");
                }
                hex.append(stmp);
            }

            return hex.toString().getBytes("utf-8");
        } catch (Exception ex) {
            LogHelper.w(tag, ex);
            return new byte[0];
        }
    }

    @Override
    public byte[] decrypt(byte[] bytes) {
        throw new UnsupportedOperationException("不支持解密算法");
    }

}
