/*
 * Plain holder of Adjust tokens: an app token for setup and one event token per tracked event,
 * each null until set. AdjustTrackerTest sets the app token before initAdjust and each event token
 * just before its track call. The events reach the server under the token held at that moment, so
 * a token can be changed between events.
 */
package com.talvavia.dysdk.entity;

/**
 * The Adjust app token and the event tokens that AdjustTracker sends under.
 */
public class AppInfo {
    /**
     * The test sets this before initAdjust; the event tokens below can come later.
     */
    private String adjustAppToken;
    private String registerToken;
    private String loginToken;
    private String payStartToken;
    /**
     * Used by trackPayRevenue, whose event also carries the revenue and currency in the test.
     */
    private String payRevenueToken;
    private String payCompleteToken;
    /**
     * Read by trackLaunch when the event is sent.
     */
    private String launchToken;
    private String levelToken;
    private String activateToken;
    private String roleToken;

    public String getAdjustAppToken() {
        return adjustAppToken;
    }

    public void setAdjustAppToken(String adjustAppToken) {
        this.adjustAppToken = adjustAppToken;
    }

    public String getRegisterToken() {
        return registerToken;
    }

    public void setRegisterToken(String registerToken) {
        this.registerToken = registerToken;
    }

    public String getLoginToken() {
        return loginToken;
    }

    public void setLoginToken(String loginToken) {
        this.loginToken = loginToken;
    }

    public String getPayStartToken() {
        return payStartToken;
    }

    public void setPayStartToken(String payStartToken) {
        this.payStartToken = payStartToken;
    }

    public String getPayRevenueToken() {
        return payRevenueToken;
    }

    public void setPayRevenueToken(String payRevenueToken) {
        this.payRevenueToken = payRevenueToken;
    }

    public String getPayCompleteToken() {
        return payCompleteToken;
    }

    public void setPayCompleteToken(String payCompleteToken) {
        this.payCompleteToken = payCompleteToken;
    }

    public String getLaunchToken() {
        return launchToken;
    }

    public void setLaunchToken(String launchToken) {
        this.launchToken = launchToken;
    }

    public String getLevelToken() {
        return levelToken;
    }

    public void setLevelToken(String levelToken) {
        this.levelToken = levelToken;
    }

    public String getActivateToken() {
        return activateToken;
    }

    public void setActivateToken(String activateToken) {
        this.activateToken = activateToken;
    }

    public String getRoleToken() {
        return roleToken;
    }

    public void setRoleToken(String roleToken) {
        this.roleToken = roleToken;
    }
}
