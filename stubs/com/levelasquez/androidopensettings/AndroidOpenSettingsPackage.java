// Stand-in for a React Native library's package: it registers nothing on the JVM.
package com.levelasquez.androidopensettings;

import com.facebook.react.ReactPackage;

public class AndroidOpenSettingsPackage implements ReactPackage {
}
