/*
 * Plays the host's part in a game Activity: onCreate inits the SDK, stores a login, prints the
 * request signature, then asks the game server for account info through ServerApi. The callback
 * runs later on the main thread, and either outcome sets answered, the flag that HostExample waits
 * on.
 */
package com.talvavia.dysdk.example;

import android.app.Activity;
import android.os.Bundle;

import com.talvavia.dysdk.ShunbDySdk;
import com.talvavia.dysdk.business.ApiCallback;
import com.talvavia.dysdk.business.ServerApi;
import com.talvavia.dysdk.business.data.response.AccountInfoResponse;
import com.talvavia.dysdk.entity.LoginResult;
import com.talvavia.dysdk.utils.SdkConfigUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * A game's Activity doing the host's part: it starts the SDK, hands it the login, and asks the
 * game's server for the player's account.
 */
public class ExampleHostActivity extends Activity {
    /**
     * Set by both callbacks, so a waiter stops on success and on failure alike; volatile so that
     * the polling reader sees the write.
     */
    volatile boolean answered;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init comes first because it reads the manifest's ids and channel, which the SDK then
        // holds for everything after it.
        ShunbDySdk.getInstance().init(this);
        ShunbDySdk.getInstance().setLoginResult(new LoginResult("example-login-token"));
        System.out.println("Request signature: " + SdkConfigUtils.buildRequestSignature());

        Map<String, String> params = new HashMap<>();
        params.put("uid", "player-1");
        ServerApi.getInstance(this).getAccountInfo(params, new ApiCallback<AccountInfoResponse>() {
            @Override
            public void onSuccess(AccountInfoResponse response) {
                System.out.println("getAccountInfo answered status " + response.getStatus() + ", data " + response.getData());
                answered = true;
            }

            @Override
            public void onFailure(Throwable error) {
                System.out.println("getAccountInfo failed: " + error);
                answered = true;
            }
        });
    }
}
