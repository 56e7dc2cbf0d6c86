/*
 * A Picasso request handler that serves images from local files addressed by "filex" URIs. It
 * reads the file through FileUtils.readFile(file, true), the same call HttpRequestHandler uses on
 * cache files it wrote encrypted, then decodes the bytes into a Bitmap reported as loaded from
 * disk. A missing file, or null or empty data, returns null instead of a result.
 */
package com.talvavia.dysdk.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.talvavia.dysdk.utils.FileUtils;
import com.talvavia.dysdk.utils.LogHelper;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;

import java.io.File;

public class FileRequestHandler extends RequestHandler {
    public final String scheme = "filex";
    private final String tag;

    public FileRequestHandler() {
        tag = FileRequestHandler.class.getSimpleName();
    }

    @Override public boolean canHandleRequest(Request data) {
        return scheme.equals(data.uri.getScheme());
    }

    @Override public Result load(Request data, int networkPolicy) {
        // Drops the scheme plus its colon, 5 + 1 = 6 characters, so "filex:/sdcard/a.png" becomes
        // "/sdcard/a.png".
        String filePath = data.uri.toString().substring(scheme.length() + 1);//剪切出filex协议后面的本地绝对路径

        File file = new File(filePath);
        if (!file.exists()) {
            return null;
        }

        byte[] decryptData = FileUtils.readFile(file,true);
        if (decryptData == null) {
            return null;
        } else if (decryptData.length == 0) {
            return null;
        } else {
            LogHelper.e(tag, "读取解密数据 " + decryptData);
            // BitmapFactory returns null when the bytes are not a decodable image.
            Bitmap bitmap = BitmapFactory.decodeByteArray(decryptData, 0, decryptData.length);
            return new RequestHandler.Result(bitmap, Picasso.LoadedFrom.DISK);
        }

    }
}
