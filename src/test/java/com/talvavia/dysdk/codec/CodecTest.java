/*
 * Tests StringCodec over its DES, MD5 and RSA codecs: round trips of text through the byte and
 * string forms, the lowercase hex MD5 digest, and the empty-input cases.
 */
package com.talvavia.dysdk.codec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Arrays;

public class CodecTest {

    @Test
    public void desRoundTripsAString() {
        StringCodec codec = new StringCodec(new DesCodec());
        byte[] sealed = codec.encryptString("hello, 世界");

        // The sealed bytes must differ from the UTF-8 input, which shows that the DES codec
        // changed them.
        assertFalse(Arrays.equals("hello, 世界".getBytes(StandardCharsets.UTF_8), sealed));
        assertEquals("hello, 世界", codec.decryptToString(sealed));
        // The string form keeps one char per byte, so the bytes come back whole.
        String text = codec.encryptToString("hello, 世界");
        // ISO-8859-1 turns each char from 0 to 255 back into exactly one byte.
        assertEquals("hello, 世界", codec.decryptToString(text.getBytes(StandardCharsets.ISO_8859_1)));
    }

    @Test
    public void md5GivesTheHexDigest() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", new StringCodec(new Md5Codec()).encryptToString("abc"));
    }

    @Test
    public void rsaRoundTripsWithAGivenKeyPair() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        // A fresh 1024-bit pair is made on each run, and RsaCodec is given both of its keys
        // explicitly.
        generator.initialize(1024);
        KeyPair pair = generator.generateKeyPair();
        StringCodec codec = new StringCodec(new RsaCodec(pair.getPublic(), pair.getPrivate()));

        assertEquals("order-42", codec.decryptToString(codec.encryptString("order-42")));
    }

    @Test
    public void emptyInputGivesAnEmptyArray() {
        // Both codecs return an empty array for empty input, rather than an MD5 digest or a DES
        // block, and DES also decrypts null to an empty array.
        for (Codec codec : new Codec[]{new DesCodec(), new Md5Codec()}) {
            assertArrayEquals(new byte[0], codec.encrypt(new byte[0]));
        }
        assertArrayEquals(new byte[0], new DesCodec().decrypt(null));
    }
}
