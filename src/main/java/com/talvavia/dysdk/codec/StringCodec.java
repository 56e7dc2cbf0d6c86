/*
 * Adds string helpers on top of BaseCodec, which is built around the given Codec. Text is turned
 * into UTF-8 bytes before encryption, and encrypted bytes can be carried as ISO-8859-1 text, which
 * maps each byte to exactly one char so that getBytes(ISO_8859_1) restores them.
 */
package com.talvavia.dysdk.codec;

import java.nio.charset.StandardCharsets;

/**
 * 可对 String 对象 进行加密或解密操作
 */
public class StringCodec extends BaseCodec {

    public StringCodec(Codec codec) {
        super(codec);
    }

    @Override
    public byte[] encrypt(byte[] b) {
        return super.encrypt(b);
    }

    /**
     * 将 【msg】按 utf-8 编码后进行加密，返回【加密后】的数据
     */
    public byte[] encryptString(String msg) {
        if (msg == null || msg.length() == 0) return new byte[0];
        try {
            return super.encrypt(msg.getBytes("utf-8"));
        } catch (Exception ex) {
            ex.printStackTrace();
            return new byte[0];
        }
    }

    /**
     * 将【加密后】的数据，按 ISO-8859-1（一字节一字符）转换成字符串后 再返回
     */
    public String encryptBytesToString(byte[] b) {
        byte[] data = super.encrypt(b);
        // For example, a cipher byte 0xE9 becomes the char U+00E9, and no byte is lost or merged.
        return new String(data, StandardCharsets.ISO_8859_1);
    }

    /**
     * 先将 【msg】进行加密，再将【加密后】的数据，按 ISO-8859-1（一字节一字符）转换成字符串后 再返回
     */
    public String encryptToString(String msg) {
        if (msg == null || msg.length() == 0) return "";
        try {
            byte[] data = super.encrypt(msg.getBytes("UTF-8"));
            return new String(data, StandardCharsets.ISO_8859_1);
        } catch (Exception ex) {
            ex.printStackTrace();
            return "";
        }
    }

    @Override
    public byte[] decrypt(byte[] b) {
        return super.decrypt(b);
    }

    /**
     * 先使用字节数据进行【解密】，然后将【解密后】的数据转换成字符串后 再返回
     *
     * @param data 需要解密的数据
     */
    public String decryptToString(byte[] data) {
        byte[] b = super.decrypt(data);
        // The decrypted bytes are decoded with the platform default charset, not UTF-8 explicitly,
        // so a round trip through encryptString relies on that default.
        return new String(b);
    }

}
