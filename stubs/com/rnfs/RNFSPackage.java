// Stand-in for a React Native library's package: it registers nothing on the JVM.
package com.rnfs;

import com.facebook.react.ReactPackage;

public class RNFSPackage implements ReactPackage {
}
