// Stand-in for a React Native library's package: it registers nothing on the JVM.
package com.github.amarcruz.rntextsize;

import com.facebook.react.ReactPackage;

public class RNTextSizePackage implements ReactPackage {
}
