/*
 * Checks init with and without host meta-data. TestHost gives the ids as ints, and init must hand
 * them back as strings; with no meta-data, the ids must be empty and a toast must tell the user.
 */
package com.talvavia.dysdk;

import static org.junit.Assert.assertEquals;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShunbDySdkTest {

    @Test
    public void initReadsTheHostsIds() {
        TestHost.initSdk("http://127.0.0.1:1/");

        assertEquals("7", ShunbDySdk.getInstance().getInitResult().getCpId());
        assertEquals("1001", ShunbDySdk.getInstance().getInitResult().getAppId());
    }

    @Test
    public void initWithoutSettingsFailsOverAndTellsTheUser() {
        // No TestHost here, so the application carries no SDK meta-data.
        ShunbDySdk.getInstance().init(RuntimeEnvironment.getApplication());

        assertEquals("", ShunbDySdk.getInstance().getInitResult().getCpId());
        assertEquals("", ShunbDySdk.getInstance().getInitResult().getAppId());
        assertEquals("The game's SDK settings could not be read.", ShadowToast.getTextOfLatestToast());
    }
}
