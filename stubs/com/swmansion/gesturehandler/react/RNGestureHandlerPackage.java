// Stand-in for a React Native library's package: it registers nothing on the JVM.
package com.swmansion.gesturehandler.react;

import com.facebook.react.ReactPackage;

public class RNGestureHandlerPackage implements ReactPackage {
}
