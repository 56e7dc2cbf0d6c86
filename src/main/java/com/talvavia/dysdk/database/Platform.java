/*
 * getId gives the int stored with each constant, not its ordinal.
 */
package com.talvavia.dysdk.database;

/**
 * 账号所属平台
 */
public enum Platform {
    TALVAVIA(1);

    private final int id;

    Platform(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
