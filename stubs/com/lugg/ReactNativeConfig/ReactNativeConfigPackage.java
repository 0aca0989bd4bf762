// Stand-in for a React Native library's package: it registers nothing on the JVM.
package com.lugg.ReactNativeConfig;

import com.facebook.react.ReactPackage;

public class ReactNativeConfigPackage implements ReactPackage {
}
