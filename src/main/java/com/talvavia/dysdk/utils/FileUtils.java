/*
 * Reads files and URLs into byte arrays and gives the image cache folder. readFile and writeFile
 * log a failure and report it by their return value, while readUrl lets the IOException through.
 */
package com.talvavia.dysdk.utils;

import com.talvavia.dysdk.codec.DesCodec;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class FileUtils {
    private static final String tag = FileUtils.class.getSimpleName();

    /**
     * 读取文件；decrypt 为 true 时用 DesCodec 解密后返回。读取失败返回 null
     */
    public static byte[] readFile(File file, boolean decrypt) {
        try (InputStream in = new FileInputStream(file)) {
            byte[] data = readStream(in);
            return decrypt ? new DesCodec().decrypt(data) : data;
        } catch (IOException ex) {
            LogHelper.w(tag, ex);
            return null;
        }
    }

    /**
     * 将数据原样写入文件
     */
    public static boolean writeFile(File file, byte[] data) {
        // FileOutputStream truncates an existing file, and the parent folder must already exist.
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(data);
            return true;
        } catch (IOException ex) {
            LogHelper.w(tag, ex);
            return false;
        }
    }

    public static byte[] readUrl(URL url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        // getInputStream throws IOException for an HTTP error status; disconnect runs after the
        // stream closes, on both paths.
        try (InputStream in = connection.getInputStream()) {
            return readStream(in);
        } finally {
            connection.disconnect();
        }
    }

    /**
     * 图片缓存目录（外置存储不可用时返回 null）
     */
    public static File getImageCacheDir() {
        File root = StorageUtils.getExternalStorageDir();
        if (root == null) {
            return null;
        }
        // The folder sits under the external storage root that StorageUtils gives, and mkdirs
        // creates any missing levels.
        File dir = new File(root, "example_sdk/image_cache");
        dir.mkdirs();
        return dir;
    }

    /**
     * Reads in 8192-byte steps until -1, so a 20000-byte file comes in reads of 8192, 8192 and
     * 3616. The caller closes the stream.
     */
    private static byte[] readStream(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int count;
        while ((count = in.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
        return out.toByteArray();
    }
}
