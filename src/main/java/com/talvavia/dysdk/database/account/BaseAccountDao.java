/*
 * Holds the Context handed in at construction for subclasses to use.
 */
package com.talvavia.dysdk.database.account;

import android.content.Context;

public abstract class BaseAccountDao {
    protected final Context context;

    public BaseAccountDao(Context context) {
        this.context = context;
    }
}
