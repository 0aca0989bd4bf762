package com.rennotra;

import com.facebook.react.ReactActivity;
import com.facebook.react.ReactActivityDelegate;

public class MainActivity extends ReactActivity {

    /**
     * The name under which the JavaScript app registers its root component.
     */
    @Override
    protected String getMainComponentName() {
        return "App";
    }

    @Override
    protected ReactActivityDelegate createReactActivityDelegate() {
        // The delegate gets the same name that getMainComponentName() returns, so a rename there
        // is enough.
        return new MainActivityDelegate(this, getMainComponentName());
    }
}
