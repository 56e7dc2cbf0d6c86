/*
 * Gathers the account, pay and game request interfaces behind one process-wide object and forwards
 * each call to the matching service proxy built by ApiFactory. getInstance builds the factory and
 * the three proxies on its first call and reuses them afterwards. Some methods first write shared
 * parameters into the caller's map: the app id from the SDK's InitResult, the login token from its
 * LoginResult, or a fixed os value. These are read from ShunbDySdk when the call is made, so init
 * must have produced a result, and login too for token calls, before those requests are sent.
 */
package com.talvavia.dysdk.business;

import android.content.Context;

import com.talvavia.dysdk.ShunbDySdk;
import com.talvavia.dysdk.business.annotation.RequestParams;
import com.talvavia.dysdk.business.data.response.AccountInfoResponse;
import com.talvavia.dysdk.business.data.response.BaseResponse;
import com.talvavia.dysdk.business.data.response.ConfigResponse;
import com.talvavia.dysdk.business.data.response.GameInfoResponse;
import com.talvavia.dysdk.business.data.response.NoticeResponse;
import com.talvavia.dysdk.business.data.response.OrderResponse;
import com.talvavia.dysdk.business.data.response.PayConfigResponse;
import com.talvavia.dysdk.business.data.response.UserInfoResponse;
import com.talvavia.dysdk.business.remote.ApiFactory;
import com.talvavia.dysdk.business.remote.service.AccountApi;
import com.talvavia.dysdk.business.remote.service.GameApi;
import com.talvavia.dysdk.business.remote.service.PayApi;
import com.talvavia.dysdk.entity.InitResult;
import com.talvavia.dysdk.entity.LoginResult;

import java.util.Map;

import okhttp3.Call;

/**
 * 汇总各接口的请求入口，并补充公共参数
 */

public final class ServerApi implements AccountApi, PayApi, GameApi {
    /**
     * The three proxies stay null until initApis runs, and every forwarding method dereferences
     * one of them, so use instances obtained through getInstance.
     */
    private AccountApi accountApi;
    private PayApi payApi;
    private GameApi gameApi;
    /**
     * A non-null apiFactory is the marker initApis checks to skip rebuilding the proxies.
     */
    private ApiFactory apiFactory;

    private ServerApi() {

    }


    /**
     * The null check runs before the already-initialized check, so every getInstance call needs a
     * non-null context, even after setup.
     */
    private void initApis(Context context) {
        if (context == null) {
            throw new NullPointerException("context is null");

        }

        if (apiFactory != null) {//如果不为空，说明已经成功初始化所有的api
            return;
        }

        // Only the context from the first successful call reaches ApiFactory; contexts passed to
        // later getInstance calls are ignored.
        apiFactory = new ApiFactory(context);
        accountApi = apiFactory.create(AccountApi.class);
        payApi = apiFactory.create(PayApi.class);
        gameApi = apiFactory.create(GameApi.class);
    }


    public static ServerApi getInstance(Context context) {
        return ServerApi.Singleton.INSTANCE.getInstance(context);
    }

    /**
     * Read from the SDK singleton on each request rather than cached, so a token from a later
     * login is picked up.
     */
    private LoginResult getLoginResult() {
        return ShunbDySdk.getInstance().getLoginResult();
    }

    private InitResult getInitResult() {
        return ShunbDySdk.getInstance().getInitResult();
    }


    @Override
    public Call createOrder(@RequestParams Map<String, String> params, ApiCallback<OrderResponse> callback) {
        return payApi.createOrder(params, callback);
    }

    @Override
    public Call notifyPayResult(@RequestParams Map<String, String> params, ApiCallback<BaseResponse> callback) {
        // Writes into the caller's map in place, overwriting any existing cgid, so the map must be
        // mutable; an unmodifiable map makes put throw UnsupportedOperationException.
        params.put("cgid", getInitResult().getAppId());
        return payApi.notifyPayResult(params, callback);
    }

    @Override
    public Call getPayConfig(@RequestParams Map<String, String> params, ApiCallback<PayConfigResponse> callback) {
        return payApi.getPayConfig(params, callback);
    }

    @Override
    public Call confirmOrder(@RequestParams Map<String, String> params, ApiCallback<BaseResponse> callback) {
        return payApi.confirmOrder(params, callback);
    }

    @Override
    public Call cancelOrder(@RequestParams Map<String, String> params, ApiCallback<BaseResponse> callback) {
        return payApi.cancelOrder(params, callback);
    }

    @Override
    public Call getGameInfo(@RequestParams Map<String, String> params, ApiCallback<GameInfoResponse> callback) {
        return gameApi.getGameInfo(params, callback);
    }

    @Override
    public Call getNoticeList(@RequestParams Map<String, String> params, ApiCallback<NoticeResponse> callback) {
        return gameApi.getNoticeList(params, callback);
    }

    @Override
    public Call submitRoleInfo(@RequestParams Map<String, String> params, ApiCallback<BaseResponse> callback) {
        return gameApi.submitRoleInfo(params, callback);
    }

    @Override
    public Call getConfig(@RequestParams Map<String, String> params, ApiCallback<ConfigResponse> callback) {
        return gameApi.getConfig(params, callback);
    }

    @Override
    public Call getClientConfig(@RequestParams Map<String, String> params, ApiCallback<ConfigResponse> callback) {
        // Both keys overwrite caller values: os is always "android" and gameid is the app id.
        params.put("os", "android");
        params.put("gameid", getInitResult().getAppId());
        return gameApi.getClientConfig(params, callback);
    }

    @Override
    public Call reportGameEvent(@RequestParams Map<String, String> params, ApiCallback<BaseResponse> callback) {
        return gameApi.reportGameEvent(params, callback);
    }

    @Override
    public Call getAccountInfo(@RequestParams Map<String, String> params, ApiCallback<AccountInfoResponse> callback) {
        // The same app id goes out under a different key per endpoint: cgid for pay results,
        // gameid for client config and game_id here.
        params.put("game_id", getInitResult().getAppId());
        params.put("token", getLoginResult().getToken());
        return accountApi.getAccountInfo(params, callback);
    }

    @Override
    public Call getUserInfo(@RequestParams Map<String, String> params, ApiCallback<UserInfoResponse> callback) {
        // Only the login token is added here; updateAccount adds it the same way.
        params.put("token", getLoginResult().getToken());
        return accountApi.getUserInfo(params, callback);
    }

    @Override
    public Call updateAccount(@RequestParams Map<String, String> params, ApiCallback<BaseResponse> callback) {
        params.put("token", getLoginResult().getToken());
        return accountApi.updateAccount(params, callback);
    }

    @Override
    public Call reportPayFailure(@RequestParams Map<String, String> params, ApiCallback<BaseResponse> callback) {
        return payApi.reportPayFailure(params, callback);
    }


    @Override
    public Call reportPaySuccess(Map<String, String> params, ApiCallback<BaseResponse> callback) {
        return payApi.reportPaySuccess(params, callback);
    }



    /**
     * 用这种枚举的方式单例
     */
    private enum Singleton {
        /**
         * The enum constant is built once when the enum class initializes, so INSTANCE always
         * holds the same ServerApi; only its proxies are set up later.
         */
        INSTANCE;
        private ServerApi singleton;

        Singleton() {
            singleton = new ServerApi();
        }

        /**
         * Calls initApis every time; after the first successful setup it returns early and the
         * existing proxies are reused.
         */
        public ServerApi getInstance(Context context) {
            singleton.initApis(context);
            return singleton;
        }
    }
}
