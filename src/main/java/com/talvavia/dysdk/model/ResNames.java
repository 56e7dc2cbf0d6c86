/*
 * Looks up a string by name in the host's package. getIdentifier gives 0 for an unknown name, and
 * getString(0) then throws Resources.NotFoundException.
 */
package com.talvavia.dysdk.model;

import android.content.Context;
import android.content.res.Resources;

/**
 * 按名称读取字符串资源
 */
public final class ResNames {
    private final Context context;

    private ResNames(Context context) {
        this.context = context;
    }

    public static ResNames getInstance(Context context) {
        return new ResNames(context);
    }

    public String getString(String name) {
        Resources resources = context.getResources();
        return resources.getString(resources.getIdentifier(name, "string", context.getPackageName()));
    }
}
