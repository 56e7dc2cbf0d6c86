/*
 * Runs ExampleHostActivity under Robolectric against a GameServerStub listening on the port taken
 * from the manifest's server URL, then waits for the account call to answer.
 */
package com.talvavia.dysdk.example;

import android.app.Application;
import android.net.Uri;

import com.talvavia.dysdk.TestHost;
import com.talvavia.dysdk.utils.SdkConfigUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import gameserver.GameServerStub;

/**
 * Starts the example host under Robolectric (mvn -B -Pexample test), with the game-server
 * stand-in on the port that the example's manifest names. It prints what came back; it checks
 * nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        int port = Uri.parse(SdkConfigUtils.getMetaValue(app, "SHUNBDY_SDK_SERVER_URL")).getPort();
        GameServerStub server = new GameServerStub(port);
        try {
            ExampleHostActivity activity = Robolectric.buildActivity(ExampleHostActivity.class).setup().get();
            // setup() has already run onCreate, so the request is in flight; waitFor gives up
            // quietly after about ten seconds.
            TestHost.waitFor(() -> activity.answered);
        } finally {
            server.stop();
        }
    }
}
