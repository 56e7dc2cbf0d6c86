/*
 * Turns a service interface into a dynamic proxy, and every call on the proxy goes to send. The
 * params map becomes a form body with a signature field added, OkHttp posts it asynchronously, and
 * Gson reads the reply into the type argument of the callback parameter. Results and failures are
 * both handed to the main looper, so either callback may touch views. The returned Call lets a
 * caller cancel, and OkHttp then reports the cancel through onFailure.
 */
package com.talvavia.dysdk.business.remote;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.talvavia.dysdk.business.ApiCallback;
import com.talvavia.dysdk.utils.SdkConfigUtils;

import java.io.IOException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Builds the service interfaces: each call posts its params as a form, with the request signature,
 * to the game server's URL (manifest meta-data SHUNBDY_SDK_SERVER_URL) plus the method's name, and
 * hands the JSON reply, read into the callback's type, to the callback on the main thread.
 */
public final class ApiFactory {
    private final String serverUrl;
    private final OkHttpClient client = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Gson gson = new Gson();

    public ApiFactory(Context context) {
        serverUrl = SdkConfigUtils.getMetaValue(context, "SHUNBDY_SDK_SERVER_URL");
    }

    public <T> T create(Class<T> service) {
        Object api = Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service},
                (proxy, method, args) -> send(method, args));
        return service.cast(api);
    }

    @SuppressWarnings("unchecked")
    private Call send(Method method, Object[] args) {
        Map<String, String> params = (Map<String, String>) args[0];
        ApiCallback<Object> callback = (ApiCallback<Object>) args[1];
        // Every service method must take the params map first and an ApiCallback<T> second; T
        // comes from the generic signature, so ApiCallback<AccountInfoResponse> gives
        // AccountInfoResponse.
        Type responseType = ((ParameterizedType) method.getGenericParameterTypes()[1]).getActualTypeArguments()[0];

        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> field : params.entrySet()) {
            form.add(field.getKey(), field.getValue());
        }
        // Added after the caller's fields, so a caller's own signature entry is sent too, not
        // replaced.
        form.add("signature", SdkConfigUtils.buildRequestSignature());
        Request request = new Request.Builder().url(serverUrl + method.getName()).post(form.build()).build();

        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mainHandler.post(() -> callback.onFailure(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Any HTTP status lands here, and only whether the body parses decides success.
                // Gson returns null for an empty body, which becomes a JsonParseException and so
                // goes to onFailure.
                try (ResponseBody body = response.body()) {
                    Object result = gson.fromJson(body.string(), responseType);
                    if (result == null) {
                        throw new JsonParseException("no JSON from " + call.request().url());
                    }
                    mainHandler.post(() -> callback.onSuccess(result));
                } catch (IOException | RuntimeException e) {
                    mainHandler.post(() -> callback.onFailure(e));
                }
            }
        });
        return call;
    }
}
