package com.rennotra;

import com.facebook.soloader.SoLoader;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Robolectric gives no native library folder, so SoLoader is put in test mode before MainApplication starts.
 */
public class SoLoaderTestMode implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        SoLoader.setInTestMode();
    }
}
