// Stand-in for a React Native library's package: it registers nothing on the JVM.
package com.reactnativecommunity.imageeditor;

import com.facebook.react.ReactPackage;

public class ImageEditorPackage implements ReactPackage {
}
