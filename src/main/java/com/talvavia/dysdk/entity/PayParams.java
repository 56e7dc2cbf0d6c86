/*
 * Currency.getValue is the constant's own name, so EUR gives "EUR", as the Adjust test expects.
 */
package com.talvavia.dysdk.entity;

/**
 * 支付参数
 */
public class PayParams {

    /**
     * ISO 4217 currency codes.
     */
    public enum Currency {
        USD, EUR, GBP, JPY, KRW, CNY, HKD, TWD;

        public String getValue() {
            return name();
        }
    }
}
