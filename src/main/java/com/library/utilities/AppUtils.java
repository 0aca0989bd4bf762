/*
 * Static helpers about the running app: a device check that matches fixed substrings in the
 * application id, manufacturer and model, a lookup of the current process name, and constant
 * answers for the application id and the debug flag.
 */
package com.library.utilities;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

public class AppUtils {
    public static boolean isKindle() {
        if (getApplicationId().contains("amazon")) return true;
        return Build.MANUFACTURER.contains("Amazon") ||
                (Build.MODEL.contains("Kindle") && Build.MODEL.contains("Fire")) ||
                Build.MODEL.startsWith("KF");
    }

    public static String getProcessName(Context context) {
        try {
            int pid = android.os.Process.myPid();
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // The current process is found by matching its pid. If no entry matches, or anything
            // here throws, the method returns null.
            for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
                if (info.pid == pid)
                    return info.processName;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getApplicationId() {
        return "com.example.newsapp.android.prod";
    }


    public static boolean isDebug() {
        return false;
    }

}
