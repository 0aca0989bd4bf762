// Stand-in for React Native's ReactRootView: keeps the app's properties and has the React context built.
package com.facebook.react;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

public class ReactRootView extends FrameLayout {
    private Bundle mAppProperties;

    public ReactRootView(Context context) {
        super(context);
    }

    /**
     * moduleName is ignored here; React Native runs the JS component registered under it.
     */
    public void startReactApplication(ReactInstanceManager reactInstanceManager, String moduleName, Bundle initialProperties) {
        mAppProperties = initialProperties;
        reactInstanceManager.createReactContextInBackground();
    }

    public Bundle getAppProperties() {
        return mAppProperties;
    }
}
