/*
 * Game endpoints, proxied by ApiFactory; each call posts to the server URL plus the method name
 * and answers on the main thread. The order of the parameters, map first and callback second, is
 * what ApiFactory's send relies on.
 */
package com.talvavia.dysdk.business.remote.service;

import com.talvavia.dysdk.business.ApiCallback;
import com.talvavia.dysdk.business.annotation.RequestParams;
import com.talvavia.dysdk.business.data.response.BaseResponse;
import com.talvavia.dysdk.business.data.response.ConfigResponse;
import com.talvavia.dysdk.business.data.response.GameInfoResponse;
import com.talvavia.dysdk.business.data.response.NoticeResponse;

import java.util.Map;

import okhttp3.Call;

/**
 * 游戏相关接口
 */
public interface GameApi {

    Call getGameInfo(@RequestParams Map<String, String> params, ApiCallback<GameInfoResponse> callback);

    Call getNoticeList(@RequestParams Map<String, String> params, ApiCallback<NoticeResponse> callback);

    /**
     * submitRoleInfo and reportGameEvent read only the reply's status.
     */
    Call submitRoleInfo(@RequestParams Map<String, String> params, ApiCallback<BaseResponse> callback);

    /**
     * getConfig and getClientConfig share ConfigResponse but post to different paths.
     */
    Call getConfig(@RequestParams Map<String, String> params, ApiCallback<ConfigResponse> callback);

    Call getClientConfig(@RequestParams Map<String, String> params, ApiCallback<ConfigResponse> callback);

    Call reportGameEvent(@RequestParams Map<String, String> params, ApiCallback<BaseResponse> callback);
}
