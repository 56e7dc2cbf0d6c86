/*
 * Keeps every saved account as one JSON object under one preference key, and the current name
 * under another. Each change reads the whole map, edits it and writes it all back with apply,
 * which updates memory at once and the disk later. getInstance makes a new wrapper each time, but
 * all the wrappers share the same named preferences file.
 */
package com.talvavia.dysdk.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talvavia.dysdk.database.entity.Account;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The saved accounts, keyed by account name in the order they were first saved, and the name of
 * the current one, in SharedPreferences.
 */
public final class AccountSp {
    private static final String PREFS_NAME = "shunbdy_sdk_accounts";
    private static final String KEY_ACCOUNTS = "accounts";
    private static final String KEY_CURRENT = "current";
    /**
     * A TypeToken is needed so Gson builds a LinkedHashMap whose values are entity.Account and
     * keeps the order of the JSON object.
     */
    private static final Type ACCOUNTS_TYPE = new TypeToken<LinkedHashMap<String, Account>>() {
    }.getType();

    private final SharedPreferences preferences;
    private final Gson gson = new Gson();

    private AccountSp(Context context) {
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static AccountSp getInstance(Context context) {
        return new AccountSp(context);
    }

    /**
     * Adds the account, or replaces the saved one of the same name in its place; returns 1.
     */
    public long save(Account account) {
        LinkedHashMap<String, Account> accounts = readAccounts();
        // put on an existing name keeps its slot: with [a, b] saved, saving a again gives [a, b]
        // with the new a.
        accounts.put(account.getAccountName(), account);
        writeAccounts(accounts);
        return 1;
    }

    /**
     * Replaces the saved account of the same name; returns how many were replaced (0 or 1).
     */
    public int update(Account account) {
        LinkedHashMap<String, Account> accounts = readAccounts();
        // Nothing is written when the name is absent.
        if (!accounts.containsKey(account.getAccountName())) {
            return 0;
        }
        accounts.put(account.getAccountName(), account);
        writeAccounts(accounts);
        return 1;
    }

    /**
     * Removes the saved account of the same name; returns how many were removed (0 or 1).
     */
    public int delete(Account account) {
        LinkedHashMap<String, Account> accounts = readAccounts();
        // The current name is left as it was. After deleting that account, getCurrent gives null,
        // and saving an account of the same name again makes it current once more.
        if (accounts.remove(account.getAccountName()) == null) {
            return 0;
        }
        writeAccounts(accounts);
        return 1;
    }

    public int setCurrent(Account account) {
        // Only the name is stored, and it is not checked against the saved map.
        preferences.edit().putString(KEY_CURRENT, account.getAccountName()).apply();
        return 1;
    }

    /**
     * The saved account whose name was last set current, or null.
     */
    public Account getCurrent() {
        return readAccounts().get(preferences.getString(KEY_CURRENT, null));
    }

    public List<Account> loadAll() {
        // A copy in saved order; changes to the list are not written back.
        return new ArrayList<>(readAccounts().values());
    }

    private LinkedHashMap<String, Account> readAccounts() {
        // Gson gives null for a null string, which is what a fresh install holds, so an empty map
        // is returned instead.
        LinkedHashMap<String, Account> accounts = gson.fromJson(preferences.getString(KEY_ACCOUNTS, null), ACCOUNTS_TYPE);
        return accounts == null ? new LinkedHashMap<String, Account>() : accounts;
    }

    private void writeAccounts(LinkedHashMap<String, Account> accounts) {
        preferences.edit().putString(KEY_ACCOUNTS, gson.toJson(accounts, ACCOUNTS_TYPE)).apply();
    }
}
