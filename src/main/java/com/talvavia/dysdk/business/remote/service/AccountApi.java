/*
 * Account endpoints, built by ApiFactory. Each method posts to the server URL plus its own name,
 * so renaming a method changes the path it hits; getUserInfo, for example, posts to
 * .../getUserInfo.
 */
package com.talvavia.dysdk.business.remote.service;

import com.talvavia.dysdk.business.ApiCallback;
import com.talvavia.dysdk.business.annotation.RequestParams;
import com.talvavia.dysdk.business.data.response.AccountInfoResponse;
import com.talvavia.dysdk.business.data.response.BaseResponse;
import com.talvavia.dysdk.business.data.response.UserInfoResponse;

import java.util.Map;

import okhttp3.Call;

/**
 * 账号相关接口
 */
public interface AccountApi {

    Call getAccountInfo(@RequestParams Map<String, String> params, ApiCallback<AccountInfoResponse> callback);

    Call getUserInfo(@RequestParams Map<String, String> params, ApiCallback<UserInfoResponse> callback);

    /**
     * Only the reply's status comes back.
     */
    Call updateAccount(@RequestParams Map<String, String> params, ApiCallback<BaseResponse> callback);
}
