/*
 * Turns a byte array into its encrypted or decrypted form, one call each way.
 */
package com.talvavia.dysdk.codec;

/**
 * 加密 / 解密
 */
public interface Codec {

    byte[] encrypt(byte[] b);

    byte[] decrypt(byte[] b);
}
