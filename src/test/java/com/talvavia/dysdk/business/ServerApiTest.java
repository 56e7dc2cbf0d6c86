/*
 * Robolectric tests that drive ServerApi against a local GameServerStub, which echoes each call's
 * form fields back as its data, and check both what the API sent and what reached the callback.
 * Before each test, setUp starts a fresh server on the class-wide port, initialises the SDK with
 * that server's URL through TestHost and sets a login token, and only then takes the ServerApi
 * instance. A test reads the request from the server's queue with next(10) and then waits on a
 * Recorder for the asynchronous reply. tearDown stops the server so the next test can bind the
 * same port.
 */
package com.talvavia.dysdk.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.talvavia.dysdk.ShunbDySdk;
import com.talvavia.dysdk.TestHost;
import com.talvavia.dysdk.business.data.response.AccountInfoResponse;
import com.talvavia.dysdk.business.data.response.BaseResponse;
import com.talvavia.dysdk.business.data.response.ConfigResponse;
import com.talvavia.dysdk.business.data.response.GameInfoResponse;
import com.talvavia.dysdk.business.data.response.OrderResponse;
import com.talvavia.dysdk.entity.LoginResult;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.HashMap;
import java.util.Map;

import gameserver.GameServerStub;

@RunWith(RobolectricTestRunner.class)
public class ServerApiTest {
    // ServerApi keeps the server URL it first read, so every test serves on the same port.
    private static int port;

    private GameServerStub server;
    private ServerApi api;

    /**
     * Collects the one outcome of an API call; the fields are volatile because the callback runs
     * on a different thread from the test that reads them.
     */
    private static final class Recorder<T> implements ApiCallback<T> {
        volatile T response;
        volatile Throwable error;

        @Override
        public void onSuccess(T response) {
            this.response = response;
        }

        @Override
        public void onFailure(Throwable error) {
            this.error = error;
        }

        /**
         * Blocks through TestHost.waitFor until either outcome is set, then returns this so a test
         * can chain straight to response or error.
         */
        Recorder<T> await() throws InterruptedException {
            TestHost.waitFor(() -> response != null || error != null);
            return this;
        }
    }

    @BeforeClass
    public static void pickPort() throws IOException {
        // Binding port 0 lets the OS choose a free port; the socket is closed at once so
        // GameServerStub can bind that port itself in every test.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
    }

    @Before
    public void setUp() throws IOException {
        server = new GameServerStub(port);
        Application app = TestHost.initSdk(server.url());
        ShunbDySdk.getInstance().setLoginResult(new LoginResult("token-1"));
        api = ServerApi.getInstance(app);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Takes alternating keys and values, so fields("uid", "u-9") gives {uid=u-9}; an odd count
     * throws at keysAndValues[i + 1], and a repeated key keeps its last value.
     */
    private static Map<String, String> fields(String... keysAndValues) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    @Test
    public void accountCallsAddTheTokenAndParseTheReply() throws Exception {
        Recorder<AccountInfoResponse> info = new Recorder<>();
        api.getAccountInfo(fields("uid", "u-9"), info);

        // next returns null if nothing arrives within 10 seconds, and the following assertion then
        // fails with a NullPointerException.
        GameServerStub.Received call = server.next(10);
        assertEquals("/getAccountInfo", call.path);
        assertEquals("u-9", call.fields.get("uid"));
        // The caller passed neither token nor game_id; the API added both, the token being the one
        // set in setUp.
        assertEquals("token-1", call.fields.get("token"));
        assertEquals("1001", call.fields.get("game_id"));
        info.await();
        assertNull(info.error);
        assertEquals(0, info.response.getStatus());
        // The server echoes the sent fields as data, so uid comes back in the parsed reply.
        assertEquals("u-9", info.response.getData().get("uid"));
    }

    @Test
    public void payCallsSendTheAppIdAsCgid() throws Exception {
        Recorder<BaseResponse> notify = new Recorder<>();
        api.notifyPayResult(fields("order", "o-1", "cgid", "caller"), notify);
        GameServerStub.Received call = server.next(10);
        // notifyPayResult replaces the caller's cgid with 1001, while createOrder below keeps
        // "caller" and sends one field beyond the two it was given.
        assertEquals("1001", call.fields.get("cgid"));
        assertEquals("o-1", call.fields.get("order"));

        Recorder<OrderResponse> order = new Recorder<>();
        api.createOrder(fields("amount", "0.99", "cgid", "caller"), order);
        call = server.next(10);
        assertEquals("/createOrder", call.path);
        assertEquals("caller", call.fields.get("cgid"));
        assertEquals(3, call.fields.size());
        assertEquals("0.99", order.await().response.getData().get("amount"));
    }

    @Test
    public void clientConfigAddsThePlatformAndTheSignature() throws Exception {
        Recorder<ConfigResponse> config = new Recorder<>();
        api.getClientConfig(fields("os", "ios"), config);

        GameServerStub.Received call = server.next(10);
        // The caller's "ios" is overwritten, so os goes out as android.
        assertEquals("android", call.fields.get("os"));
        assertEquals("1001", call.fields.get("gameid"));
        // The signature must be fixed segments, a word-character language, 7/1001, a run of digits
        // and eight lowercase hex digits; the value itself is the failure message.
        assertTrue(call.fields.get("signature"), call.fields.get("signature").matches("qqy/gdk/android/2\\.18\\.0606/google/\\w+/7/1001/\\d+/[0-9a-f]{8}"));
        assertEquals("android", config.await().response.getData().get("os"));
    }

    @Test
    public void serverDownReachesTheCallback() throws Exception {
        // Stopping the server before the call makes the connection fail, and the test checks that
        // this failure arrives through onFailure with no response.
        server.stop();
        Recorder<GameInfoResponse> info = new Recorder<>();
        api.getGameInfo(fields(), info);

        assertNotNull(info.await().error);
        assertNull(info.response);
    }
}
