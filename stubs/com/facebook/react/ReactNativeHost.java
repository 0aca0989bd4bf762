// Stand-in for React Native's ReactNativeHost: holds the one instance manager made from getPackages().
package com.facebook.react;

import android.app.Application;

import java.util.List;

public abstract class ReactNativeHost {
    private final Application mApplication;
    private ReactInstanceManager mReactInstanceManager;

    protected ReactNativeHost(Application application) {
        mApplication = application;
    }

    public synchronized ReactInstanceManager getReactInstanceManager() {
        if (mReactInstanceManager == null) {
            // The manager is built from getPackages alone; unlike React Native,
            // getUseDeveloperSupport and getJSMainModuleName go unread.
            mReactInstanceManager = new ReactInstanceManager(mApplication, getPackages());
        }
        return mReactInstanceManager;
    }

    public abstract boolean getUseDeveloperSupport();

    protected abstract List<ReactPackage> getPackages();

    protected String getJSMainModuleName() {
        return "index.android";
    }
}
