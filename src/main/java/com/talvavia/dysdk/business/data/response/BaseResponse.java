/*
 * Gson sets status by reflection; it stays 0 when the reply has no status field.
 */
package com.talvavia.dysdk.business.data.response;

/**
 * What every answer of the game's server carries: its status.
 */
public class BaseResponse {
    private int status;

    public int getStatus() {
        return status;
    }
}
