// Stand-in for React Native's ReactInstanceManager: builds one React context from the packages and the
// UI manager, on the calling thread; no JS engine runs.
package com.facebook.react;

import android.app.Application;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.List;

public class ReactInstanceManager {
    private final Application mApplication;
    private final List<ReactPackage> mPackages;
    private ReactApplicationContext mCurrentReactContext;

    ReactInstanceManager(Application application, List<ReactPackage> packages) {
        mApplication = application;
        mPackages = packages;
    }

    public synchronized void createReactContextInBackground() {
        // A second call returns here without doing anything, whereas React Native asserts that
        // this method runs only once and points to recreateReactContextInBackground.
        if (mCurrentReactContext != null) return;
        ReactApplicationContext context = new ReactApplicationContext(mApplication);
        List<ViewManager> viewManagers = new ArrayList<>();
        for (ReactPackage reactPackage : mPackages) {
            for (NativeModule module : reactPackage.createNativeModules(context)) {
                context.addNativeModule(module);
            }
            viewManagers.addAll(reactPackage.createViewManagers(context));
        }
        context.addNativeModule(new UIManagerModule(context, viewManagers));
        mCurrentReactContext = context;
    }

    public ReactContext getCurrentReactContext() {
        return mCurrentReactContext;
    }

    public List<ReactPackage> getPackages() {
        return mPackages;
    }
}
