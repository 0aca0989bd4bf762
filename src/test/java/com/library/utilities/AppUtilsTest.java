/*
 * Robolectric tests of AppUtils: Kindle detection from the faked build manufacturer and model, and
 * the process name found by the current pid among the processes the shadowed ActivityManager
 * reports.
 */
package com.library.utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

    @Test
    public void kindleIsToldByMakeAndModel() {
        // The manufacturer stays Google through the first three checks, so the two true results
        // there come from the model alone.
        ShadowBuild.setManufacturer("Google");
        ShadowBuild.setModel("Pixel 8");
        assertFalse(AppUtils.isKindle());
        ShadowBuild.setModel("Kindle Fire HD");
        assertTrue(AppUtils.isKindle());
        ShadowBuild.setModel("KFTHWI");
        assertTrue(AppUtils.isKindle());
        ShadowBuild.setModel("Kindle");
        ShadowBuild.setManufacturer("Amazon");
        assertTrue(AppUtils.isKindle());
    }

    @Test
    public void processNameIsThatOfThisPid() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo("com.example.main", android.os.Process.myPid(), null);
        ActivityManager manager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        // The decoy entry with pid -1 comes first, so the lookup has to match on the pid rather
        // than take the first process.
        shadowOf(manager).setProcesses(List.of(new ActivityManager.RunningAppProcessInfo("other", -1, null), info));
        assertEquals("com.example.main", AppUtils.getProcessName(app));

        // With no processes listed, the lookup gives null instead of throwing.
        shadowOf(manager).setProcesses(List.of());
        assertNull(AppUtils.getProcessName(app));
    }
}
