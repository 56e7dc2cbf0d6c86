/*
 * A Picasso handler for http and https images that keeps a DES-encrypted disk cache, with each
 * file named after the MD5 of its URL. On a cache hit it reads the file back through
 * FileUtils.readFile(file, true) and decodes it, reported as loaded from disk. On a miss it
 * downloads the bytes, writes an encrypted copy to the cache, and decodes the downloaded bytes,
 * reported as loaded from network. Null or empty data on either path returns null.
 */
package com.talvavia.dysdk.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.talvavia.dysdk.codec.DesCodec;
import com.talvavia.dysdk.codec.Md5Codec;
import com.talvavia.dysdk.codec.StringCodec;
import com.talvavia.dysdk.utils.FileUtils;
import com.talvavia.dysdk.utils.LogHelper;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;

import java.io.File;
import java.io.IOException;
import java.net.URL;

public class HttpRequestHandler extends RequestHandler {
    public final String httpScheme = "http";
    public final String httpsScheme = "https";
    private final String tag;
    /**
     * hasher's string output becomes the cache file name; encrypter's output is what gets written
     * to disk.
     */
    private StringCodec hasher = new StringCodec(new Md5Codec());
    private StringCodec encrypter = new StringCodec(new DesCodec());

    public HttpRequestHandler() {
        tag = HttpRequestHandler.class.getSimpleName();
    }

    @Override public boolean canHandleRequest(Request data) {
        String scheme = data.uri.getScheme();
        if (httpScheme.equals(scheme) || httpsScheme.equals(scheme)) {
            return true;
        }
        return false;
    }

    @Override public Result load(Request data, int networkPolicy) throws IOException {
        // The same URL always maps to the same "<md5>.png" file, which makes the cache lookup
        // work; the .png suffix is added whatever the image's actual format.
        String fileName_md5 = hasher.encryptToString(data.uri.toString()) + ".png";//文件名用图片链接的md5值
        File file = new File(FileUtils.getImageCacheDir(), fileName_md5);

        LogHelper.e(tag, data.uri.toString());
        LogHelper.e(tag, file.getAbsolutePath());
        // Any existing file counts as a hit, with no age or expiry check, so an image that changes
        // on the server is served stale from the cache.
        if (file.exists()) {
            byte[] decryptData = FileUtils.readFile(file,true);
            if (decryptData == null) {
                LogHelper.e(tag,"encryptData null or length=0");
                return null;
            } else if (decryptData.length == 0) {
                LogHelper.e(tag,"encryptData null or length=0");
                return null;
            } else {
                LogHelper.e(tag,"读取解密数据 " + decryptData);
                Bitmap bitmap = BitmapFactory.decodeByteArray(decryptData, 0, decryptData.length);
                return new RequestHandler.Result(bitmap, Picasso.LoadedFrom.DISK);
            }
        } else {
            // A URL string that java.net.URL cannot parse throws MalformedURLException, an
            // IOException, which load already declares.
            byte[] srcData = FileUtils.readUrl(new URL(data.uri.toString()));
            if (srcData == null) {
                LogHelper.e(tag,"srcData null or length=0");
                return null;
            } else if (srcData.length == 0) {
                LogHelper.e(tag,"srcData null or length=0");
                return null;
            } else {
                // The encrypted copy is written before decoding, and the bitmap comes from
                // srcData, so the returned image does not depend on the encrypt and decrypt round
                // trip.
                byte[] encryptData = encrypter.encrypt(srcData);//图片加密后缓存到本地
                FileUtils.writeFile(file, encryptData);
                Bitmap bitmap = BitmapFactory.decodeByteArray(srcData, 0, srcData.length);
                return new RequestHandler.Result(bitmap, Picasso.LoadedFrom.NETWORK);
            }
        }
    }
}
