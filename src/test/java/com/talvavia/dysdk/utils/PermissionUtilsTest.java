/*
 * Robolectric tests of PermissionUtils.checkPermission for apps targeting SDK levels on either
 * side of 23, and of its behaviour on a null context.
 */
package com.talvavia.dysdk.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PermissionUtilsTest {

    /**
     * Denies and then grants CAMERA on the same app, so each answer must follow the current grant
     * state and not an earlier one.
     */
    private static void checkGrantAndRefusal(Application app) {
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        assertFalse(PermissionUtils.checkPermission(app, Manifest.permission.CAMERA));
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        assertTrue(PermissionUtils.checkPermission(app, Manifest.permission.CAMERA));
    }

    @Test
    public void runtimeGrantDecidesForAnAppTargeting23OrHigher() {
        Application app = RuntimeEnvironment.getApplication();
        // The targetSdkVersion written into the app info is all that separates the two tests, and
        // both must give the same answers.
        app.getApplicationInfo().targetSdkVersion = 34;
        checkGrantAndRefusal(app);
    }

    @Test
    public void permissionCheckerDecidesForAnAppTargetingBelow23() {
        Application app = RuntimeEnvironment.getApplication();
        app.getApplicationInfo().targetSdkVersion = 22;
        checkGrantAndRefusal(app);
    }

    @Test
    public void aNullContextThrows() {
        // A null context throws NullPointerException instead of answering false.
        assertThrows(NullPointerException.class, () -> PermissionUtils.checkPermission(null, Manifest.permission.CAMERA));
    }
}
