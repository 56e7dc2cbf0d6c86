/*
 * Answer to getPayConfig; data holds the reply's data object as a map, null when absent.
 */
package com.talvavia.dysdk.business.data.response;

import java.util.Map;

/**
 * The status and the data of the server's answer to this call.
 */
public class PayConfigResponse extends BaseResponse {
    private Map<String, Object> data;

    public Map<String, Object> getData() {
        return data;
    }
}
