/*
 * Sends analytics events to the Adjust SDK, each identified by a token read from the one AppInfo
 * instance the tracker owns. initAdjust gives the Adjust SDK its configuration, using the app
 * token from that AppInfo and the production environment. Each track method builds an AdjustEvent
 * from its own AppInfo token and passes it to Adjust.trackEvent. Only the pay-revenue and
 * pay-complete events attach an amount and currency as revenue.
 */
package com.talvavia.dysdk.adjust;

import android.content.Context;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.LogLevel;
import com.talvavia.dysdk.entity.AppInfo;
import com.talvavia.dysdk.entity.PayParams;
import com.talvavia.dysdk.utils.LogHelper;

/**
 * Adjust 事件统计
 */
public final class AdjustTracker {

    /**
     * Created with the tracker and final, so getAppInfo returns the same instance whose token
     * getters every track method reads.
     */
    private final AppInfo appInfo = new AppInfo();

    /**
     * Throws on a null context; the context is not stored, because initAdjust takes its own.
     */
    public AdjustTracker(Context context) {
        if (context == null) {
            throw new RuntimeException("context is null");
        }
    }

    /**
     * Private no-argument constructor, so code outside the class has to go through the Context
     * constructor.
     */
    private AdjustTracker() {
    }

    public void initAdjust(Context context) {
        if (context == null) {
            throw new RuntimeException("context is null");
        }

        LogHelper.e(AdjustTracker.class.getSimpleName(), "AdjustAppToken " + appInfo.getAdjustAppToken());
        // Environment and log level are fixed here to production and verbose, whatever the build
        // type.
        AdjustConfig config = new AdjustConfig(context, appInfo.getAdjustAppToken(), AdjustConfig.ENVIRONMENT_PRODUCTION, true);
        config.setLogLevel(LogLevel.VERBOSE);
        // Adjust.onCreate starts the SDK with this config.
        Adjust.onCreate(config);
    }

    public AppInfo getAppInfo() {
        return appInfo;
    }

    public void trackRegister() {
        AdjustEvent adjustEvent = new AdjustEvent(appInfo.getRegisterToken());
        Adjust.trackEvent(adjustEvent);
    }

    // eventName 不参与上报，所有登录方式共用同一个事件
    private void trackEventByName(String eventName) {
        AdjustEvent adjustEvent = new AdjustEvent(appInfo.getLoginToken());
        Adjust.trackEvent(adjustEvent);
    }

    public void trackNormalLogin() {
        trackEventByName("normal");
    }

    //一键登录
    public void trackOneKeyLogin() {
        trackEventByName("oneKey");
    }


    public void trackPayStart(PayParams.Currency currency, double amount) {
        AdjustEvent adjustEvent = new AdjustEvent(appInfo.getPayStartToken());
        Adjust.trackEvent(adjustEvent);
    }

    public void trackPayRevenue(double amount, PayParams.Currency currency) {
        AdjustEvent adjustEvent = new AdjustEvent(appInfo.getPayRevenueToken());
        // setRevenue receives the amount and the currency's string value; for example,
        // trackPayRevenue(6.0, currency) reports 6.0 in that currency's code.
        adjustEvent.setRevenue(amount, currency.getValue());
        Adjust.trackEvent(adjustEvent);
    }

    /**
     * Same shape as trackPayRevenue but under the pay-complete token, so a payment reported
     * through both methods produces two separate revenue events.
     */
    public void trackPayComplete(double amount, PayParams.Currency currency) {
        AdjustEvent adjustEvent = new AdjustEvent(appInfo.getPayCompleteToken());
        adjustEvent.setRevenue(amount, currency.getValue());
        Adjust.trackEvent(adjustEvent);
    }

    public void trackOrder(String orderId) {
    }

    public void trackLaunch() {
        AdjustEvent adjustEvent = new AdjustEvent(appInfo.getLaunchToken());
        Adjust.trackEvent(adjustEvent);
    }

    public void trackSession() {

    }

    public void trackLevel(int level) {
        AdjustEvent adjustEvent = new AdjustEvent(appInfo.getLevelToken());
        Adjust.trackEvent(adjustEvent);
    }

    public void trackActivate() {
        AdjustEvent adjustEvent = new AdjustEvent(appInfo.getActivateToken());
        Adjust.trackEvent(adjustEvent);
    }

    public void trackRole(String role) {
        AdjustEvent adjustEvent = new AdjustEvent(appInfo.getRoleToken());
        Adjust.trackEvent(adjustEvent);
    }

    public void trackAdSpend(String gameAppName, String campaignName, String videoName, PayParams.Currency currency, double spent) {

    }

    public void trackExtraRevenue(double addRevenue, PayParams.Currency currency) {

    }

    public void trackAdRevenue(String gameAppName, String campaignName, String videoName, double revenue) {

    }

}
