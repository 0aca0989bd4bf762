// Stand-in for a React Native library's package: it registers nothing on the JVM.
package com.rtmalone.volumecontrol;

import com.facebook.react.ReactPackage;

public class RNVolumeControlPackage implements ReactPackage {
}
