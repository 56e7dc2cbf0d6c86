/*
 * Reads SDK settings from the host app's manifest meta-data and builds a request signature string
 * from the channel, the locale, the ids of the SDK's init result and the current time. Failures
 * while reading the cp or app id are reported through ToastUtils, using a message looked up by
 * resource name via ResNames, and "" is returned.
 */
package com.talvavia.dysdk.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.talvavia.dysdk.ShunbDySdk;
import com.talvavia.dysdk.ShunbDySdkImp;
import com.talvavia.dysdk.codec.Md5Codec;
import com.talvavia.dysdk.codec.StringCodec;
import com.talvavia.dysdk.model.ResNames;

import java.util.Locale;

public final class SdkConfigUtils {

    public static String getCpId(Context ctx) {
        if (ctx == null) {
            showToast(ctx, "context is null");
            return "";
        }

        try {
            ApplicationInfo appInfo = ctx.getApplicationContext().getPackageManager()
                    .getApplicationInfo(ctx.getApplicationContext().getPackageName(),
                            PackageManager.GET_META_DATA);
            // Bundle.getInt returns 0 for a missing key or for a non-int value, so such manifests
            // yield "0" rather than "". Only an exception, such as metaData being null, reaches
            // the toast-and-"" path.
            return "" + appInfo.metaData.getInt("SHUNBDY_SDK_CP_ID");
        } catch (Exception e) {
            e.printStackTrace();
        }
        showToastByResName(ctx, "shunbdy_sdk_msg_fail_read_config_exception");
        return "";
    }

    /**
     * Same as getCpId, but reads SHUNBDY_SDK_APP_ID.
     */
    public static String getAppId(Context ctx) {
        if (ctx == null) {
            showToast(ctx, "context is null");
            return "";
        }

        try {
            ApplicationInfo appInfo = ctx.getApplicationContext().getPackageManager()
                    .getApplicationInfo(ctx.getApplicationContext().getPackageName(),
                            PackageManager.GET_META_DATA);
            return "" + appInfo.metaData.getInt("SHUNBDY_SDK_APP_ID");
        } catch (Exception e) {
            e.printStackTrace();
        }
        showToastByResName(ctx, "shunbdy_sdk_msg_fail_read_config_exception");
        return "";
    }

    /**
     * Reads a meta-data value of the host app's manifest as a string, or "" when it has none.
     */
    public static String getMetaValue(Context ctx, String key) {
        try {
            // Unlike the id getters, this reads a value of any type through toString and catches
            // only NameNotFoundException, so ctx must be non-null.
            Bundle metaData = ctx.getPackageManager()
                    .getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA).metaData;
            Object value = metaData == null ? null : metaData.get(key);
            return value == null ? "" : value.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Builds "seg1/seg2/.../seconds/" and then appends the first 8 characters of the MD5-based
     * encoding of that same string, with its trailing slash removed and every "/" replaced by "_".
     */
    public static String buildRequestSignature() {
        String lang = Locale.getDefault().getLanguage();
        StringBuilder stringBuilder = new StringBuilder();
        // These fixed leading segments are constant text; they are not read from configuration.
        stringBuilder.append("qqy/gdk/");
        stringBuilder.append("android/");
        stringBuilder.append("2.18.0606/");
        stringBuilder.append(ShunbDySdkImp.getInstance().getChannelId()+"/");
        stringBuilder.append(lang+"/");
        // The cp and app ids here come from the init result held by ShunbDySdk, not from getCpId
        // or getAppId above.
        stringBuilder.append(ShunbDySdk.getInstance().getInitResult().getCpId()+"/");
        stringBuilder.append(ShunbDySdk.getInstance().getInitResult().getAppId() + "/");
        // Unix time in whole seconds, so calls made within the same second produce the same
        // signature.
        stringBuilder.append(String.valueOf(System.currentTimeMillis() / 1000) + "/");
        // Example: "a/b/c/" becomes "a_b_c", and the final result is "a/b/c/" followed by 8
        // characters of the encoded "a_b_c".
        String prestr = stringBuilder.toString().substring(0, stringBuilder.length()-1).replaceAll("/","_");
        LogHelper.e(SdkConfigUtils.class.getSimpleName(),prestr);
        StringCodec stringCodec = new StringCodec(new Md5Codec());
        // substring(0, 8) throws StringIndexOutOfBoundsException if the codec returns fewer than 8
        // characters.
        stringBuilder.append(stringCodec.encryptToString(prestr).substring(0, 8));
        LogHelper.e(SdkConfigUtils.class.getSimpleName(),stringBuilder.toString());
        return stringBuilder.toString();
    }

    private static void showToast(Context ctx, String msg) {
        ToastUtils.showToast(ctx, msg);
    }

    private static void showToastByResName(Context ctx, String resName) {
        showToast(ctx, ResNames.getInstance(ctx).getString(resName));
    }
}
