/*
 * Immutable pair; AccountSp keys saved accounts by accountName, so two accounts with one name
 * replace each other.
 */
package com.talvavia.dysdk.database.entity;

/**
 * 保存的账号：账号名与所属平台
 */
public class Account {
    private final String accountName;
    private final int platformId;

    public Account(String accountName, int platformId) {
        this.accountName = accountName;
        this.platformId = platformId;
    }

    public String getAccountName() {
        return accountName;
    }

    public int getPlatformId() {
        return platformId;
    }
}
