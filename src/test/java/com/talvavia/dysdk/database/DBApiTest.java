/*
 * Robolectric tests of DBApi's account table: ordering by last login time, replacing a row that
 * has the same uid, updates and deletes by uid, refusing a blank uid, and where passwords go when
 * shared storage is mounted.
 */
package com.talvavia.dysdk.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.talvavia.dysdk.database.model.Account;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DBApiTest {

    /**
     * Builds an Account with only uid, password and login time set; the two flags keep their
     * defaults.
     */
    private static Account account(String uid, String password, long lastLoginTime) {
        Account account = new Account();
        account.setUid(uid);
        account.setPassword(password);
        account.setLastLoginTime(lastLoginTime);
        return account;
    }

    @Test
    public void storesAccountsNewestLoginFirst() {
        DBApi db = DBApi.getInstance(RuntimeEnvironment.getApplication());
        // A successful insert returns a positive number.
        assertTrue(db.insertAccount(account("ann", "a1", 100)) > 0);
        assertTrue(db.insertAccount(account("bob", "b1", 200)) > 0);

        List<Account> accounts = db.getAccounts();
        assertEquals(2, accounts.size());
        assertEquals("bob", accounts.get(0).getUid());
        assertEquals("ann", accounts.get(1).getUid());
        // The current account is the one with the largest lastLoginTime, here bob at 200.
        assertEquals("bob", db.getCurrentAccount().getUid());

        // The same uid again replaces the row: still two, and ann is now the newest.
        db.insertAccount(account("ann", "a2", 300));
        assertEquals(2, db.getAccounts().size());
        assertEquals("a2", db.getCurrentAccount().getPassword());

        // Login time 0 is passed on purpose: ann stays current after both updates, so they match
        // by uid and leave the stored time of 300 alone.
        Account ann = account("ann", "a3", 0);
        ann.setRemindPsw(true);
        ann.setAutoLogin(true);
        assertEquals(1, db.updatePassword(ann));
        assertEquals(1, db.updateFlags(ann));
        Account read = db.getCurrentAccount();
        assertEquals("a3", read.getPassword());
        assertTrue(read.isRemindPsw());
        assertTrue(read.isAutoLogin());
        // Index 1 is bob, whose autoLogin must not be touched by updateFlags on ann.
        assertFalse(db.getAccounts().get(1).isAutoLogin());

        assertEquals(1, db.deleteAccount(ann));
        assertEquals("bob", db.getCurrentAccount().getUid());
        assertEquals(1, db.getAccounts().size());

        // A uid of only whitespace is refused with -1 instead of a row id.
        assertEquals(-1, db.insertAccount(account(" ", "x", 1)));
    }

    @Test
    public void keepsPasswordsOffSharedStorage() {
        // With shared storage mounted, the password must still read back while no "example_sdk"
        // folder appears on that storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        DBApi db = DBApi.getInstance(RuntimeEnvironment.getApplication());
        assertTrue(db.insertAccount(account("ann", "a1", 100)) > 0);

        assertEquals("a1", db.getCurrentAccount().getPassword());
        assertFalse(new File(Environment.getExternalStorageDirectory(), "example_sdk").exists());
    }
}
