/*
 * Process-wide entry point: init reads the host's ids into an InitResult, has ShunbDySdkImp read
 * the channel, and installs a Picasso singleton with the SDK's HTTP and file image handlers. The
 * login result is held until it is replaced.
 */
package com.talvavia.dysdk;

import android.content.Context;

import com.squareup.picasso.Picasso;
import com.talvavia.dysdk.entity.InitResult;
import com.talvavia.dysdk.entity.LoginResult;
import com.talvavia.dysdk.image.FileRequestHandler;
import com.talvavia.dysdk.image.HttpRequestHandler;
import com.talvavia.dysdk.utils.SdkConfigUtils;

/**
 * SDK 入口：初始化读取宿主配置，并保存登录结果
 */
public final class ShunbDySdk {
    private static final ShunbDySdk INSTANCE = new ShunbDySdk();

    private InitResult initResult;
    private LoginResult loginResult;
    /**
     * Picasso.setSingletonInstance throws once a singleton exists, so a second init must skip it;
     * this flag tracks that within the process.
     */
    private boolean imageHandlersRegistered;

    private ShunbDySdk() {
    }

    public static ShunbDySdk getInstance() {
        return INSTANCE;
    }

    /**
     * Reads the host's settings (CP id, app id, channel) and joins the encrypted image handlers to
     * Picasso, once per process.
     */
    public void init(Context context) {
        // Rebuilt on every init, so a later init with other meta-data replaces the ids.
        initResult = new InitResult(SdkConfigUtils.getCpId(context), SdkConfigUtils.getAppId(context));
        ShunbDySdkImp.getInstance().init(context);
        if (!imageHandlersRegistered) {
            Picasso.setSingletonInstance(new Picasso.Builder(context)
                    .addRequestHandler(new HttpRequestHandler())
                    .addRequestHandler(new FileRequestHandler())
                    .build());
            imageHandlersRegistered = true;
        }
    }

    public InitResult getInitResult() {
        return initResult;
    }

    public LoginResult getLoginResult() {
        return loginResult;
    }

    public void setLoginResult(LoginResult loginResult) {
        this.loginResult = loginResult;
    }
}
