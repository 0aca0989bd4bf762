/*
 * Checks that starting the app registers its React packages, native modules and the RCTPdf view.
 * It then drives ComscoreModule against comScore's Analytics, which in these tests logs each call
 * under the comScore tag, and compares those log lines with what init and the foreground calls
 * should produce.
 */
package com.rennotra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evvinex.comscore.ComscoreModule;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.shell.MainReactPackage;
import com.facebook.react.uimanager.UIManagerModule;
import com.rennotra.AppFixture.TestPromise;
import com.zentedor.pdf.PdfView;
import com.zentedor.pdf.RCTPdfUtilityModule;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {
    private ReactContext context;
    private ComscoreModule comscore;

    /**
     * Each test starts the app afresh and takes its own React context and ComscoreModule.
     */
    @Before
    public void start() {
        context = AppFixture.startReactContext();
        comscore = context.getNativeModule(ComscoreModule.class);
    }

    private static List<String> comScoreLog() {
        return ShadowLog.getLogsForTag("comScore").stream().map(log -> log.msg).collect(Collectors.toList());
    }

    @Test
    public void startRegistersThePackagesAndComscoreInitWorks() throws Exception {
        List<ReactPackage> packages = ((ReactApplication) RuntimeEnvironment.getApplication())
                .getReactNativeHost().getReactInstanceManager().getPackages();
        // 23 packages, with MainReactPackage first and ActivityStarterReactPackage last, at index
        // 22.
        assertEquals(23, packages.size());
        assertTrue(packages.get(0) instanceof MainReactPackage);
        assertTrue(packages.get(22) instanceof ActivityStarterReactPackage);
        assertEquals("PdfUtility", context.getNativeModule(RCTPdfUtilityModule.class).getName());
        UIManagerModule uiManager = context.getNativeModule(UIManagerModule.class);
        // The view is created through the UI manager and then resolved inside a UI block, which
        // runs only once the main looper is idled.
        uiManager.createView(3, "RCTPdf", 1, new JavaOnlyMap());
        Object[] view = new Object[1];
        uiManager.addUIBlock(hierarchy -> view[0] = hierarchy.resolveView(3));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(view[0] instanceof PdfView);

        TestPromise promise = new TestPromise();
        // The count label is an integer and the expected log keeps only section, so only the
        // string label reaches the persistent labels.
        comscore.init(JavaOnlyMap.of("comScoreId", "123", "comScoreAppName", "News",
                "persistentLabels", JavaOnlyMap.of("section", "home", "count", 3)), promise);
        assertNull(promise.await());
        // The order is fixed: the client is added, the application name set, and then Analytics is
        // started with the app's package name.
        assertEquals(List.of("addClient publisherId=123 persistentLabels={section=home}",
                "setApplicationName News", "start com.example.newsapp.android.prod"), comScoreLog());
    }

    @Test
    public void emptyOrMissingComScoreIdIsRejected() {
        // An empty id and a missing key must both reject with the same message and leave comScore
        // with no calls.
        for (JavaOnlyMap options : List.of(JavaOnlyMap.of("comScoreId", ""), new JavaOnlyMap())) {
            TestPromise promise = new TestPromise();
            comscore.init(options, promise);
            assertEquals("comScoreId id is empty", promise.awaitError().getMessage());
        }
        assertTrue(comScoreLog().isEmpty());
    }

    @Test
    public void foregroundChangesReachComScore() throws Exception {
        TestPromise enter = new TestPromise();
        TestPromise exit = new TestPromise();
        comscore.onEnterForeground(enter);
        // Both promises resolve with null, and each call adds one log line in the order of the
        // calls.
        comscore.onExitForeground(exit);
        assertNull(enter.await());
        assertNull(exit.await());
        assertEquals(List.of("notifyEnterForeground", "notifyExitForeground"), comScoreLog());
    }
}
