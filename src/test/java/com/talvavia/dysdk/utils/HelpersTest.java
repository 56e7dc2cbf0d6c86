/*
 * Robolectric tests of three helpers: ToastUtils holding back a repeated message, LogHelper's tag
 * and message prefixes with its Debug switch, and StorageUtils' check that shared storage is
 * mounted.
 */
package com.talvavia.dysdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Environment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    /**
     * LogHelper.Debug is static, so it is set back to true after every test; otherwise turning it
     * off in one test would silence logging in later ones.
     */
    @After
    public void restoreLogging() {
        LogHelper.Debug = true;
    }

    @Test
    public void toastHoldsBackTheSameMessageForTwoSeconds() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        ToastUtils.showToast(app, "saved");
        // The same text within the window is dropped, so only one toast counts.
        ToastUtils.showToast(app, "saved");
        assertEquals(1, ShadowToast.shownToastCount());

        // A different text shows at once and becomes the one that the next repeat is compared
        // against.
        ToastUtils.showToast(app, "sent");
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("sent", ShadowToast.getTextOfLatestToast());

        ToastUtils.showToast(app, "sent");
        assertEquals(2, ShadowToast.shownToastCount());
        // After 2000 ms the same text shows again, so the window lasts no longer than two seconds.
        Thread.sleep(2000);
        ToastUtils.showToast(app, "sent");
        assertEquals(3, ShadowToast.shownToastCount());
    }

    @Test
    public void logHelperPrefixesAndGoesQuietWhenDebugIsOff() {
        LogHelper.i("Pay", "started");
        // The tag gains the "acmesdk_" prefix and the message gains the "======>>" prefix.
        ShadowLog.LogItem item = ShadowLog.getLogsForTag("acmesdk_Pay").get(0);
        assertEquals("======>>started", item.msg);

        LogHelper.Debug = false;
        // With Debug off, e returns -1 and writes nothing, so the tag still has only one entry.
        assertEquals(-1, LogHelper.e("Pay", "failed"));
        assertEquals(1, ShadowLog.getLogsForTag("acmesdk_Pay").size());
    }

    @Test
    public void externalFolderOnlyWhenMounted() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED_READ_ONLY);
        // Read-only counts as not mounted, so no directory is returned.
        assertNull(StorageUtils.getExternalStorageDir());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        assertTrue(StorageUtils.isExternalStorageMounted());
        assertEquals(Environment.getExternalStorageDirectory(), StorageUtils.getExternalStorageDir());
    }
}
