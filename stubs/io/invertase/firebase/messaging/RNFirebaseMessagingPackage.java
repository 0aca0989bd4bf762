// Stand-in for a React Native library's package: it registers nothing on the JVM.
package io.invertase.firebase.messaging;

import com.facebook.react.ReactPackage;

public class RNFirebaseMessagingPackage implements ReactPackage {
}
