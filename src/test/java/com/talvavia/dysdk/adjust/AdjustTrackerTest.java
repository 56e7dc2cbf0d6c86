/*
 * Sends two Adjust events through AdjustTracker to a GameServerStub served over TLS and checks
 * what reached it: the event token each one carried, and the revenue and currency. The server's
 * key and the client's trust both come from the keystore named by the stub.keystore property,
 * which is installed as the default HTTPS socket factory. In finally the default factory is
 * restored and the Adjust test options are torn down. A second test checks that a null context is
 * refused.
 */
package com.talvavia.dysdk.adjust;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageManager;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustTestOptions;
import com.talvavia.dysdk.entity.PayParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileInputStream;
import java.security.KeyStore;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import gameserver.GameServerStub;

@RunWith(RobolectricTestRunner.class)
public class AdjustTrackerTest {

    /** Adjust speaks only HTTPS: the stand-in serves with the build's key, and the client trusts it. */
    private static SSLContext sslContext(KeyStore keyStore) throws Exception {
        // The same keystore feeds both sides, so the client trusts the certificate that the server
        // presents.
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, "stubpass".toCharArray());
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trust.init(keyStore);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), trust.getTrustManagers(), null);
        return context;
    }

    private static GameServerStub.Received nextEvent(GameServerStub server) throws InterruptedException {
        // Other packages also reach the server, so this skips every call whose path does not end
        // in /event, and fails once next gives null.
        for (GameServerStub.Received call = server.next(30); call != null; call = server.next(30)) {
            if (call.path.endsWith("/event")) {
                return call;
            }
        }
        throw new AssertionError("no event reached the server");
    }

    @Test
    public void eventsReachAdjustUnderTheTokensHeldAtSendTime() throws Exception {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(System.getProperty("stub.keystore"))) {
            keyStore.load(in, "stubpass".toCharArray());
        }
        SSLContext ssl = sslContext(keyStore);
        // The address used afterwards is the one that url() reports.
        GameServerStub server = new GameServerStub(0, ssl);
        // Saved so that finally can restore the JVM-wide default for later tests.
        SSLSocketFactory defaultFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
        HttpsURLConnection.setDefaultSSLSocketFactory(ssl.getSocketFactory());
        try {
            Application app = RuntimeEnvironment.getApplication();
            // As a device does at install: the permissions that the manifest asks for (INTERNET).
            shadowOf(app).grantPermissions(app.getPackageManager()
                    .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
            AdjustTestOptions options = new AdjustTestOptions();
            options.context = app;
            // Drops url()'s last character, so a URL ending in '/' loses that slash.
            options.baseUrl = server.url().substring(0, server.url().length() - 1);
            // No waiting between retries and no install-referrer lookup, so events leave promptly.
            options.noBackoffWait = true;
            options.tryInstallReferrer = false;
            Adjust.setTestOptions(options);

            AdjustTracker tracker = new AdjustTracker(app);
            tracker.getAppInfo().setAdjustAppToken("abcdefabcdef");
            tracker.initAdjust(app);
            // Adjust sends only while the app counts as resumed, as an Activity's onResume would
            // report.
            Adjust.onResume();

            // Each token is set just before its track call, and the assertions then show that the
            // event went out under the token held at that moment.
            tracker.getAppInfo().setLaunchToken("lnch01");
            tracker.trackLaunch();
            tracker.getAppInfo().setPayRevenueToken("rvnu01");
            tracker.trackPayRevenue(0.99, PayParams.Currency.EUR);

            // Events are read in send order: launch first, then revenue.
            assertEquals("lnch01", nextEvent(server).fields.get("event_token"));
            GameServerStub.Received revenue = nextEvent(server);
            assertEquals("rvnu01", revenue.fields.get("event_token"));
            // Revenue arrives as text, so it is parsed and compared within 1e-9.
            assertEquals(0.99, Double.parseDouble(revenue.fields.get("revenue")), 1e-9);
            assertEquals("EUR", revenue.fields.get("currency"));
        } finally {
            // teardown resets Adjust's shared state so that later tests start afresh.
            AdjustTestOptions teardown = new AdjustTestOptions();
            teardown.teardown = true;
            Adjust.setTestOptions(teardown);
            HttpsURLConnection.setDefaultSSLSocketFactory(defaultFactory);
            server.stop();
        }
    }

    @Test
    public void aMissingContextThrows() {
        // Both the constructor and initAdjust must refuse a null context with some
        // RuntimeException.
        assertThrows(RuntimeException.class, () -> new AdjustTracker(null));
        AdjustTracker tracker = new AdjustTracker(RuntimeEnvironment.getApplication());
        assertThrows(RuntimeException.class, () -> tracker.initAdjust(null));
    }
}
