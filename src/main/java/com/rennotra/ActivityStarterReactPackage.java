/*
 * Hands React Native the app's own native code: the ComscoreModule and RCTPdfUtilityModule native
 * modules and the RCTPdfManager view manager, each built for the React context passed in.
 */
package com.rennotra;

import com.evvinex.comscore.ComscoreModule;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.zentedor.pdf.RCTPdfManager;
import com.zentedor.pdf.RCTPdfUtilityModule;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ActivityStarterReactPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Arrays.asList(new ComscoreModule(reactContext), new RCTPdfUtilityModule(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // An immutable one-element list, so callers cannot add view managers to it.
        return Collections.singletonList(new RCTPdfManager(reactContext));
    }
}
