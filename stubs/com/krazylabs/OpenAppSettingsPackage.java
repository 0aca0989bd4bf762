// Stand-in for a React Native library's package: it registers nothing on the JVM.
package com.krazylabs;

import com.facebook.react.ReactPackage;

public class OpenAppSettingsPackage implements ReactPackage {
}
