/*
 * Robolectric tests of AccountHelper's static account store: saving accounts, listing those of the
 * TALVAVIA platform, the current account, updating and deleting by name, and refusing blank names.
 * The file also tests two string helpers, one that checks emails and one that filters text.
 */
package com.talvavia.dysdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.talvavia.dysdk.database.Platform;
import com.talvavia.dysdk.database.entity.Account;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AccountHelperTest {
    private static final int OWN = Platform.TALVAVIA.getId();
    /**
     * OTHER is only a platform id that differs from OWN, so its accounts must stay out of the own
     * list.
     */
    private static final int OTHER = OWN + 1;

    @Test
    public void savesAccountsAndTheCurrentOne() {
        Context context = RuntimeEnvironment.getApplication();
        // A successful save returns 1.
        assertEquals(1, AccountHelper.saveAccount(context, new Account("zed", OWN)));
        AccountHelper.saveAccount(context, new Account("guest", OTHER));
        AccountHelper.saveAccount(context, new Account("amy", OWN));

        List<Account> own = AccountHelper.getOwnPlatformAccounts(context);
        assertEquals(2, own.size());
        // The order follows saving, zed before amy, not the alphabet.
        assertEquals("zed", own.get(0).getAccountName());
        assertEquals("amy", own.get(1).getAccountName());

        // An account of any platform can be made current, and the call returns 1 on success.
        assertEquals(1, AccountHelper.setCurrentAccount(context, new Account("guest", OTHER)));
        assertEquals("guest", AccountHelper.getCurrentAccount(context).getAccountName());

        // guest moves to this platform: it keeps its place and joins the own list.
        assertEquals(1, AccountHelper.updateAccount(context, new Account("guest", OWN)));
        // Index 1 places guest between zed and amy, in the slot where it was saved; the current
        // account also picks up the new platform id.
        assertEquals("guest", AccountHelper.getOwnPlatformAccounts(context).get(1).getAccountName());
        assertEquals(OWN, AccountHelper.getCurrentAccount(context).getPlatformId());

        assertEquals(1, AccountHelper.deleteAccount(context, new Account("zed", OWN)));
        assertEquals(2, AccountHelper.getOwnPlatformAccounts(context).size());
        // A second delete of the same name finds nothing and returns 0.
        assertEquals(0, AccountHelper.deleteAccount(context, new Account("zed", OWN)));
    }

    @Test
    public void aBlankNameIsRefusedAndNothingIsStored() {
        Context context = RuntimeEnvironment.getApplication();
        // A whitespace name and a null name both give -1.
        assertEquals(-1, AccountHelper.saveAccount(context, new Account("  ", OWN)));
        assertEquals(-1, AccountHelper.setCurrentAccount(context, new Account(null, OWN)));
        // Robolectric starts each test with empty storage, so the own list is empty and the
        // missing current account reads as null.
        assertTrue(AccountHelper.getOwnPlatformAccounts(context).isEmpty());
        assertNull(AccountHelper.getCurrentAccount(context));
    }

    @Test
    public void checksEmailsAndFiltersToLettersAndDigits() {
        assertTrue(AccountHelper.isValidEmail("ann_1@mail.example.com"));
        assertTrue(AccountHelper.isValidEmail("ann.lee+games@mail.example.com"));
        // A domain without a dot is rejected, while dots and a plus in the local part are
        // accepted.
        assertFalse(AccountHelper.isValidEmail("ann@localhost"));
        // Only ASCII letters and digits are kept: "-", "_" and "ä" are dropped, and a string of
        // spaces leaves the empty string.
        assertEquals("ab1", AccountHelper.filterAlphanumeric("ab-1_ä"));
        assertEquals("", AccountHelper.filterAlphanumeric("  "));
    }
}
