/*
 * Exposes comScore analytics to JavaScript as a React Native module registered as "Comscore". init
 * reads an options map, builds a publisher configuration with a publisher id and persistent
 * labels, registers it with the shared Analytics singleton, then starts Analytics.
 * onEnterForeground and onExitForeground forward app lifecycle changes to that same singleton.
 * Each bridge method settles its Promise, resolving with null on success or rejecting with the
 * caught exception.
 */
package com.evvinex.comscore;

import android.util.Log;

import androidx.annotation.NonNull;

import com.comscore.Analytics;
import com.comscore.PublisherConfiguration;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.bridge.ReadableType;

import java.util.HashMap;
import java.util.Map;

public class ComscoreModule extends ReactContextBaseJavaModule {
    private final ReactApplicationContext reactContext;



    public ComscoreModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;
    }

    @ReactMethod
    public void init(ReadableMap options, final Promise promise) {
        String comScoreId = options.getString("comScoreId");
        // An absent app name becomes "", which later skips setApplicationName; an absent labels
        // map becomes null, which getPersistentLabels turns into an empty map.
        String comScoreAppName = options.hasKey("comScoreAppName") ? options.getString("comScoreAppName") : "";
        ReadableMap persistentLabels = options.hasKey("persistentLabels") ? options.getMap("persistentLabels") : null;
        // A missing or empty id rejects before any Analytics configuration is touched, so nothing
        // is registered or started.
        if (comScoreId == null || comScoreId.isEmpty()) {
            promise.reject(new Exception("comScoreId id is empty"));
        } else {
            // The secret is read but not used by the configuration
            options.getString("comScorePublisherSecret");
            Log.d(getName(), "comScoreId: " + comScoreId);
            try {
                PublisherConfiguration.Builder publisherBuilder = (PublisherConfiguration.Builder) new PublisherConfiguration.Builder()
                        .publisherId(comScoreId)
                        .persistentLabels(getPersistentLabels(persistentLabels));

                PublisherConfiguration publisherConfiguration = publisherBuilder.build();
                // The client is added before Analytics.start, so the publisher configuration is in
                // place when collection begins.
                Analytics.getConfiguration().addClient(publisherConfiguration);
                // Only a non-empty name replaces the application name; "" leaves whatever
                // Analytics already uses.
                if(comScoreAppName != null && !comScoreAppName.equals("")) {
                    Analytics.getConfiguration().setApplicationName(comScoreAppName);
                }
                Analytics.start(reactContext);
                promise.resolve(null);
            } catch (Exception ex) {
                promise.reject(ex);
            }
        }
    }

    /**
     * Converts the JS labels map into a String map, keeping only non-null string values. For
     * example, {section: "news", page: 3, tag: null} yields {section=news}, because numbers,
     * booleans, nested maps and nulls are dropped. A null map gives an empty map. A
     * NullPointerException is printed, and the labels copied up to that point are returned.
     */
    private Map<String, String> getPersistentLabels(ReadableMap persistentLabels) {

        Map<String,String> hashMap = new HashMap<>();

        try {
            if (persistentLabels != null) {
                ReadableMapKeySetIterator it = persistentLabels.keySetIterator();
                while (it.hasNextKey()) {
                    String key = it.nextKey();
                    ReadableType type = persistentLabels.getType(key);
                    if (type == ReadableType.String && !persistentLabels.isNull(key)) {
                        String value = persistentLabels.getString(key);
                        hashMap.put(key, value);
                    }
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return hashMap;
    }

    @ReactMethod
    public void onEnterForeground(final Promise promise) {
        try {
            // Tells Analytics the app is now in the foreground; any exception goes to the Promise
            // instead of crashing the bridge call.
            Analytics.notifyEnterForeground();
            Log.d(getName(), "enter foreground");
            promise.resolve(null);
        } catch (Exception ex) {
            promise.reject(ex);
        }
    }

    @ReactMethod
    public void onExitForeground(final Promise promise) {
        try {
            // Counterpart of onEnterForeground, reporting that the app has left the foreground.
            Analytics.notifyExitForeground();
            Log.d(getName(), "exit foreground");
            promise.resolve(null);
        } catch (Exception ex) {
            promise.reject(ex);
        }
    }

    /**
     * The returned name is how JavaScript finds this module, and it also serves as the log tag
     * above.
     */
    @Override
    public @NonNull
    String getName() {
        return "Comscore";
    }
}
