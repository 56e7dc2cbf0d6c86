/*
 * Immutable token holder; ShunbDySdk keeps the latest one given to setLoginResult.
 */
package com.talvavia.dysdk.entity;

/**
 * What a login hands the SDK: the token that the account calls send.
 */
public class LoginResult {
    private final String token;

    public LoginResult(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
