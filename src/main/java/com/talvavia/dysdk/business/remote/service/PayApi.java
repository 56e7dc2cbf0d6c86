/*
 * Payment endpoints, proxied by ApiFactory: each method's name is the path appended to the server
 * URL, and its callback's type argument is the class that Gson reads the reply into.
 */
package com.talvavia.dysdk.business.remote.service;

import com.talvavia.dysdk.business.ApiCallback;
import com.talvavia.dysdk.business.annotation.RequestParams;
import com.talvavia.dysdk.business.data.response.BaseResponse;
import com.talvavia.dysdk.business.data.response.OrderResponse;
import com.talvavia.dysdk.business.data.response.PayConfigResponse;

import java.util.Map;

import okhttp3.Call;

/**
 * 支付相关接口
 */
public interface PayApi {

    /**
     * Only createOrder and getPayConfig carry data back; the other five read just the status.
     */
    Call createOrder(@RequestParams Map<String, String> params, ApiCallback<OrderResponse> callback);

    Call notifyPayResult(@RequestParams Map<String, String> params, ApiCallback<BaseResponse> callback);

    Call getPayConfig(@RequestParams Map<String, String> params, ApiCallback<PayConfigResponse> callback);

    /**
     * confirmOrder, cancelOrder and the two reports post to separate paths but share BaseResponse.
     */
    Call confirmOrder(@RequestParams Map<String, String> params, ApiCallback<BaseResponse> callback);

    Call cancelOrder(@RequestParams Map<String, String> params, ApiCallback<BaseResponse> callback);

    Call reportPayFailure(@RequestParams Map<String, String> params, ApiCallback<BaseResponse> callback);

    Call reportPaySuccess(@RequestParams Map<String, String> params, ApiCallback<BaseResponse> callback);
}
