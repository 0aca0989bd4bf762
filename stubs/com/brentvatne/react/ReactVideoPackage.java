// Stand-in for a React Native library's package: it registers nothing on the JVM.
package com.brentvatne.react;

import com.facebook.react.ReactPackage;

/**
 * Registers nothing, unlike the real package, which adds a video view manager.
 */
public class ReactVideoPackage implements ReactPackage {
}
