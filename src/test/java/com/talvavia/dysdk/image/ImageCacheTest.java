/*
 * Robolectric tests of image loading through Picasso. An HTTP image is downloaded once, stored
 * DES-encrypted under the MD5 of its URL, and read back from that file, and a "filex:" URI loads a
 * DES-encrypted local file. Each load runs on a worker thread with Picasso's memory cache
 * bypassed, so a repeated load has to come from disk or from the network.
 */
package com.talvavia.dysdk.image;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.os.Environment;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.sun.net.httpserver.HttpServer;
import com.talvavia.dysdk.TestHost;
import com.talvavia.dysdk.codec.DesCodec;
import com.talvavia.dysdk.utils.FileUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class ImageCacheTest {

    /**
     * Encodes a blank RGB image of the given size as PNG bytes with ImageIO, so the width and
     * height can be checked after decoding.
     */
    private static byte[] png(int width, int height) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }

    /** Loads through Picasso as a host would, off the main thread, past its memory cache. */
    private static Bitmap load(String uri) throws Exception {
        Picasso picasso = Picasso.with(RuntimeEnvironment.getApplication());
        return Executors.newSingleThreadExecutor()
                .submit(() -> picasso.load(uri).memoryPolicy(MemoryPolicy.NO_CACHE).get()).get();
    }

    @Before
    public void setUp() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        TestHost.initSdk("http://127.0.0.1:1/");
    }

    @Test
    public void httpImageIsCachedEncryptedThenServedFromTheCache() throws Exception {
        byte[] png = png(3, 2);
        AtomicInteger downloads = new AtomicInteger();
        // Listens on loopback only and on a free port; the handler counts each request it serves.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            downloads.incrementAndGet();
            exchange.sendResponseHeaders(200, png.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(png);
            }
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/logo.png";

        Bitmap first = load(url);
        // Stopping the server right after the first load means the second load can succeed only
        // from the cached file.
        server.stop(0);
        assertEquals(3, first.getWidth());
        byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes(StandardCharsets.UTF_8));
        // The file name is the MD5 of the URL as 32 lowercase hex digits, zero-padded by %032x,
        // followed by ".png".
        File cached = new File(FileUtils.getImageCacheDir(), String.format("%032x", new BigInteger(1, digest)) + ".png");
        // The file equals a fresh DesCodec's output for the same PNG, so the codec's output is the
        // same on every call.
        assertArrayEquals(new DesCodec().encrypt(png), Files.readAllBytes(cached.toPath()));

        Bitmap second = load(url);
        assertEquals(2, second.getHeight());
        // Both loads decoded the image, yet the server saw only one request.
        assertEquals(1, downloads.get());
    }

    @Test
    public void filexUriLoadsADesEncryptedFile() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "secret.png");
        // The file holds DES-encrypted PNG bytes, which the "filex:" scheme decrypts before
        // decoding.
        FileUtils.writeFile(file, new DesCodec().encrypt(png(4, 5)));

        assertEquals(5, load("filex:" + file.getAbsolutePath()).getHeight());
        // A path that does not exist gives a null bitmap, not an exception from load.
        assertNull(load("filex:" + file.getAbsolutePath() + ".missing"));
    }
}
