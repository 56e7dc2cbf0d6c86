/*
 * Forwards both calls to the wrapped Codec unchanged, and a subclass can override either side. The
 * wrapped codec must not be null.
 */
package com.talvavia.dysdk.codec;

/**
 * 把加密、解密交给所包装的 Codec
 */
public class BaseCodec implements Codec {
    private final Codec codec;

    public BaseCodec(Codec codec) {
        this.codec = codec;
    }

    @Override
    public byte[] encrypt(byte[] b) {
        return codec.encrypt(b);
    }

    @Override
    public byte[] decrypt(byte[] b) {
        return codec.decrypt(b);
    }
}
