// Stand-in for a React Native library's package: it registers nothing on the JVM.
package io.invertase.firebase.analytics;

import com.facebook.react.ReactPackage;

public class RNFirebaseAnalyticsPackage implements ReactPackage {
}
