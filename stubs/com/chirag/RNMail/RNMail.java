// Stand-in for a React Native library's package: it registers nothing on the JVM.
package com.chirag.RNMail;

import com.facebook.react.ReactPackage;

/**
 * Registers nothing, unlike the real package, which adds a mail module.
 */
public class RNMail implements ReactPackage {
}
