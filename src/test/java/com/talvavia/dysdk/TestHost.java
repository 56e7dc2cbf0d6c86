/*
 * initSdk writes the settings straight into the package info that Robolectric's package manager
 * hands out, where a manifest's meta-data would sit, then inits the SDK. waitFor drives the paused
 * main looper, which is where ApiFactory posts its callbacks.
 */
package com.talvavia.dysdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/**
 * Does the host app's part for the tests: the manifest meta-data that a host gives, and waiting
 * for what the SDK hands to the main thread.
 */
public final class TestHost {

    /** Gives the host's settings, as its manifest would, and inits the SDK with them. */
    public static Application initSdk(String serverUrl) {
        Bundle metaData = new Bundle();
        // Ints, as Android stores a numeric android:value from a manifest.
        metaData.putInt("SHUNBDY_SDK_CP_ID", 7);
        metaData.putInt("SHUNBDY_SDK_APP_ID", 1001);
        metaData.putString("SHUNBDY_SDK_CHANNEL_ID", "google");
        metaData.putString("SHUNBDY_SDK_SERVER_URL", serverUrl);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = metaData;
        ShunbDySdk.getInstance().init(app);
        return app;
    }

    /** Runs the main looper until the condition holds, for ten seconds at the most. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 1000 rounds of 10 ms give about ten seconds. The condition is checked before each round,
        // and on timeout the method just returns, so callers must check the result themselves.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
