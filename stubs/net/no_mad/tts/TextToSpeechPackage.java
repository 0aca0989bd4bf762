// Stand-in for a React Native library's package: it registers nothing on the JVM.
package net.no_mad.tts;

import com.facebook.react.ReactPackage;

public class TextToSpeechPackage implements ReactPackage {
}
