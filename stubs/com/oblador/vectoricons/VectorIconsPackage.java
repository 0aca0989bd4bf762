// Stand-in for a React Native library's package: it registers nothing on the JVM.
package com.oblador.vectoricons;

import com.facebook.react.ReactPackage;

public class VectorIconsPackage implements ReactPackage {
}
