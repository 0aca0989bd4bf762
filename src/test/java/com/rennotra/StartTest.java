/*
 * Starts MainActivity with different intents and checks the launch options its React root view
 * receives: none from the launcher, values parsed from a deep link, and values from another app's
 * extras. It also checks that a later intent carrying machine, pSetup and an article id is
 * broadcast to the app, while one with only goTo is not.
 */
package com.rennotra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;

import com.facebook.react.ReactRootView;
import com.swmansion.gesturehandler.react.RNGestureHandlerEnabledRootView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static ReactRootView rootView(ActivityController<MainActivity> controller) {
        // The React root view is the first child of the activity's content view.
        return (ReactRootView) ((ViewGroup) controller.get().findViewById(android.R.id.content)).getChildAt(0);
    }

    private static ActivityController<MainActivity> start(Intent intent) {
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    @Test
    public void launcherIntentStartsTheAppWithEmptyOptions() {
        ActivityController<MainActivity> controller = start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));

        assertTrue(controller.get().getApplication() instanceof MainApplication);
        assertTrue(rootView(controller) instanceof RNGestureHandlerEnabledRootView);
        assertTrue(rootView(controller).getAppProperties().isEmpty());
        // Starting the app also leaves right-to-left layout allowed in React Native's I18nUtil
        // preferences.
        assertTrue(app.getSharedPreferences("com.facebook.react.modules.i18nmanager.I18nUtil", 0).getBoolean("RCTI18nUtil_allowRTL", false));
    }

    @Test
    public void deepLinkGivesLaunchOptions() {
        // The link's own machine and pSetup are not kept, since the asserts below expect fixed
        // values for both; issue and language come from the query, and the missing date becomes an
        // empty string.
        Bundle options = rootView(start(new Intent(Intent.ACTION_VIEW, Uri.parse("https://edition.example/?issue=12&language=it&machine=https://other.example&pSetup=x")))).getAppProperties();

        assertEquals("newsapp_rn_0000", options.getString("pSetup"));
        assertEquals("https://edition-app.example", options.getString("machine"));
        assertEquals("12", options.getString("issue"));
        assertEquals("it", options.getString("language"));
        assertEquals("", options.getString("date"));
        // A deep link does not count as a helper app, unlike the start from extras below.
        assertFalse(options.getBoolean("isHelperApp"));
    }

    @Test
    public void anotherAppsExtrasMakeAHelperAppAndNewIntentsAreBroadcast() {
        ActivityController<MainActivity> controller = start(new Intent(app, MainActivity.class)
                .putExtra("machine", "m").putExtra("pSetup", "p").putExtra("isStartedFromAnotherApp", "1"));
        assertTrue(rootView(controller).getAppProperties().getBoolean("isHelperApp"));
        // An option the intent lacks, here token, is given as an empty string rather than left
        // out.
        assertEquals("", rootView(controller).getAppProperties().getString("token"));

        controller.newIntent(new Intent(app, MainActivity.class).putExtra("goTo", "x"));
        // An intent with only goTo, lacking machine and pSetup, is not broadcast.
        assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());
        controller.newIntent(new Intent(app, MainActivity.class).putExtra("machine", "m").putExtra("pSetup", "p").putExtra("artid", "7"));
        // The broadcast is restricted to the app's package and carries the new intent's extras in
        // a data bundle.
        Intent broadcast = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals("com.rennotra.newsmemory.onnewintent", broadcast.getAction());
        assertEquals(app.getPackageName(), broadcast.getPackage());
        assertEquals("7", broadcast.getBundleExtra("data").getString("artid"));
    }
}
