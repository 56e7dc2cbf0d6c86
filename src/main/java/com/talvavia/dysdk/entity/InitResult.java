/*
 * Ids as strings, as ShunbDySdk's init reads them; the test's numeric meta-data 7 and 1001 arrive
 * as "7" and "1001".
 */
package com.talvavia.dysdk.entity;

/**
 * The ids read from the host's manifest at init.
 */
public class InitResult {
    private final String cpId;
    private final String appId;

    public InitResult(String cpId, String appId) {
        this.cpId = cpId;
        this.appId = appId;
    }

    public String getCpId() {
        return cpId;
    }

    public String getAppId() {
        return appId;
    }
}
