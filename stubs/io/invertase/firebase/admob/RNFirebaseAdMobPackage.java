// Stand-in for a React Native library's package: it registers nothing on the JVM.
package io.invertase.firebase.admob;

import com.facebook.react.ReactPackage;

public class RNFirebaseAdMobPackage implements ReactPackage {
}
