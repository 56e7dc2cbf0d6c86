/*
 * Checks that buildRequestSignature returns a slash path of fixed parts, the device language and
 * the current epoch seconds, followed by the first eight hex digits of an MD5.
 */
package com.talvavia.dysdk.utils;

import static org.junit.Assert.assertEquals;

import com.talvavia.dysdk.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class SdkConfigUtilsTest {

    @Test
    public void signatureEndsInTheMd5OfItsPath() throws Exception {
        TestHost.initSdk("http://127.0.0.1:1/");
        // The time is read in whole seconds just before the call, because the signature carries it
        // at that precision.
        String seconds = String.valueOf(System.currentTimeMillis() / 1000);

        String signature = SdkConfigUtils.buildRequestSignature();

        String path = "qqy/gdk/android/2.18.0606/google/" + Locale.getDefault().getLanguage() + "/7/1001/" + seconds + "/";
        // The digest covers the path without its trailing slash and with each "/" turned into "_",
        // so ".../7/1001/T/" is hashed as "..._7_1001_T".
        byte[] digest = MessageDigest.getInstance("MD5").digest(path.substring(0, path.length() - 1).replace('/', '_').getBytes(StandardCharsets.UTF_8));
        String hex = String.format("%032x", new BigInteger(1, digest));
        assertEquals(path + hex.substring(0, 8), signature);
    }
}
