// Stand-in for React Native's ReactActivityDelegate: starts the root view with the launch options.
package com.facebook.react;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class ReactActivityDelegate {
    private final Activity mActivity;
    private final String mMainComponentName;

    public ReactActivityDelegate(Activity activity, String mainComponentName) {
        mActivity = activity;
        mMainComponentName = mainComponentName;
    }

    protected Bundle getLaunchOptions() {
        return null;
    }

    protected ReactRootView createRootView() {
        return new ReactRootView(mActivity);
    }

    protected void onCreate(Bundle savedInstanceState) {
        ReactRootView rootView = createRootView();
        ReactNativeHost host = ((ReactApplication) mActivity.getApplication()).getReactNativeHost();
        rootView.startReactApplication(host.getReactInstanceManager(), mMainComponentName, getLaunchOptions());
        mActivity.setContentView(rootView);
    }

    /**
     * Returns whether the intent was handled; no JS runs here to take it.
     */
    public boolean onNewIntent(Intent intent) {
        return false;
    }
}
