/*
 * Storage for database.model.Account rows: the list, the current one, inserts and deletes, and
 * updates of the password and flags.
 */
package com.talvavia.dysdk.database.dao;

import com.talvavia.dysdk.database.model.Account;

import java.util.List;

/**
 * 账号记录的读写
 */
public interface AccountRepository {

    List<Account> getAccounts();

    Account getCurrentAccount();

    long insertAccount(Account account);

    int deleteAccount(Account account);

    int updatePassword(Account account);

    int updateFlags(Account account);
}
