// Stand-in for a React Native library's package: it registers nothing on the JVM.
package io.github.traviskn.rnuuidgenerator;

import com.facebook.react.ReactPackage;

public class RNUUIDGeneratorPackage implements ReactPackage {
}
