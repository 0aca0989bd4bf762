// Stand-in for a React Native library's package: it registers nothing on the JVM.
package com.idehub.GoogleAnalyticsBridge;

import com.facebook.react.ReactPackage;

public class GoogleAnalyticsBridgePackage implements ReactPackage {
}
