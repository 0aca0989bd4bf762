package com.commons;

import java.util.Locale;

/**
 * Each call reads the current default, so a locale changed while running shows on the next call.
 */
public class UtilsLang {

    /**
     * The locale the app runs in: the device's default.
     */
    public static Locale getLanguage() {
        return Locale.getDefault();
    }
}
