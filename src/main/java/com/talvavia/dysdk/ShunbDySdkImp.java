/*
 * Holds the channel id that init reads from the manifest's SHUNBDY_SDK_CHANNEL_ID; init is
 * package-private, so only ShunbDySdk's init sets it.
 */
package com.talvavia.dysdk;

import android.content.Context;

import com.talvavia.dysdk.utils.SdkConfigUtils;

/**
 * Holds what the host app gives the SDK beside the ids: its channel.
 */
public final class ShunbDySdkImp {
    private static final ShunbDySdkImp INSTANCE = new ShunbDySdkImp();

    /**
     * Starts as "", so a read before init gives an empty string, not null.
     */
    private String channelId = "";

    private ShunbDySdkImp() {
    }

    public static ShunbDySdkImp getInstance() {
        return INSTANCE;
    }

    void init(Context context) {
        channelId = SdkConfigUtils.getMetaValue(context, "SHUNBDY_SDK_CHANNEL_ID");
    }

    public String getChannelId() {
        return channelId;
    }
}
