/*
 * Robolectric tests of GooglePayHelper: billing counts as available only once the package manager
 * can resolve the Play Store billing service, and result codes map to string resources, with a
 * fallback for any other code.
 */
package com.talvavia.dysdk.googlepay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.IntentFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GooglePayHelperTest {

    @Test
    public void billingIsAvailableOnlyWithThePlayStoresService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GooglePayHelper helper = new GooglePayHelper(app);
        // A bare Robolectric app has no such service registered, so the answer is false.
        assertFalse(helper.isBillingAvailable());

        ComponentName service = new ComponentName("com.android.vending", "com.android.vending.billing.InAppBillingService");
        // Registers the service with an intent filter for its BIND action; the same helper then
        // answers true, so the check is made on each call and not fixed at construction.
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(service);
        shadowOf(app.getPackageManager()).addIntentFilterForService(service,
                new IntentFilter("com.android.vending.billing.InAppBillingService.BIND"));
        assertTrue(helper.isBillingAvailable());
    }

    @Test
    public void errorMessagesComeFromTheStringResources() {
        GooglePayHelper helper = new GooglePayHelper(RuntimeEnvironment.getApplication());
        assertEquals("The purchase went through.", helper.getErrorMessage(GooglePayHelper.RESULT_OK));
        assertEquals("You don't own this item.", helper.getErrorMessage(GooglePayHelper.RESULT_ITEM_NOT_OWNED));
        // Codes that have no message, here 9 and -1, fall back to "unknown error".
        assertEquals("unknown error", helper.getErrorMessage(9));
        assertEquals("unknown error", helper.getErrorMessage(-1));
    }
}
