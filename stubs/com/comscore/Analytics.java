// Stand-in for the comScore SDK's Analytics: it records nothing remotely, it logs each call.
package com.comscore;

import android.content.Context;
import android.util.Log;

public class Analytics {
    static final String TAG = "comScore";
    private static final Configuration configuration = new Configuration();

    public static Configuration getConfiguration() {
        return configuration;
    }

    public static void start(Context context) {
        Log.d(TAG, "start " + context.getPackageName());
    }

    public static void notifyEnterForeground() {
        Log.d(TAG, "notifyEnterForeground");
    }

    public static void notifyExitForeground() {
        Log.d(TAG, "notifyExitForeground");
    }
}
