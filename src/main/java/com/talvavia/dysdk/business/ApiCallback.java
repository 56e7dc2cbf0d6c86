/*
 * ApiFactory posts one of these per call to the main looper.
 */
package com.talvavia.dysdk.business;

/**
 * Hears, on the main thread, how a call to the game's server ended.
 */
public interface ApiCallback<T> {

    void onSuccess(T response);

    void onFailure(Throwable error);
}
