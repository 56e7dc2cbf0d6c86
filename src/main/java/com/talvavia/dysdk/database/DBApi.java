/*
 * Exposes account storage through one process-wide DBApi that forwards every AccountRepository
 * call to an AccountDao. The enum holder creates the instance once. Each getInstance call rejects
 * a null context, but only the first call's context builds the AccountDao, and later contexts are
 * ignored.
 */
package com.talvavia.dysdk.database;

import android.content.Context;

import com.talvavia.dysdk.database.dao.AccountRepository;
import com.talvavia.dysdk.database.account.AccountDao;
import com.talvavia.dysdk.database.model.Account;

import java.util.List;

public final class DBApi implements AccountRepository {
    private Context context;
    private AccountRepository repository;

    private enum Singleton {
        INSTANCE;
        private DBApi singleton = new DBApi();
        public DBApi getInstance(Context context) {
            singleton.initRepository(context);
            return singleton;
        }
    }

    public static DBApi getInstance(Context context) {
        return Singleton.INSTANCE.getInstance(context);
    }
    private DBApi() {
    }


    /**
     * Because the null check runs before the early return, getInstance(null) throws even after the
     * repository exists.
     */
    private void initRepository(Context context) {
        if(context == null) throw new NullPointerException("context is null");
        if(repository != null) return ;

        this.repository = new AccountDao(context);
    }

    /**
     * Every forwarded call returns whatever AccountDao returns, including its -1, empty-list or
     * null failure values.
     */
    @Override
    public List<Account> getAccounts() {
        return repository.getAccounts();
    }

    @Override
    public Account getCurrentAccount() {
        return repository.getCurrentAccount();
    }

    @Override
    public long insertAccount(Account account) {
        return repository.insertAccount(account);
    }

    @Override
    public int deleteAccount(Account account) {
        return repository.deleteAccount(account);
    }

    @Override
    public int updatePassword(Account account) {
        return repository.updatePassword(account);
    }

    @Override
    public int updateFlags(Account account) {
        return repository.updateFlags(account);
    }
}
