// Stand-in for React Native's I18nUtil: keeps whether right-to-left layout is allowed in the app's preferences.
package com.facebook.react.modules.i18nmanager;

import android.content.Context;

public class I18nUtil {
    private static final I18nUtil sharedI18nUtilInstance = new I18nUtil();

    public static I18nUtil getInstance() {
        return sharedI18nUtilInstance;
    }

    public void allowRTL(Context context, boolean allowRTL) {
        context.getSharedPreferences("com.facebook.react.modules.i18nmanager.I18nUtil", Context.MODE_PRIVATE)
                .edit().putBoolean("RCTI18nUtil_allowRTL", allowRTL).apply();
    }
}
