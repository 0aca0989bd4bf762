// Stand-in for React Native's Arguments: maps are plain Java maps.
package com.facebook.react.bridge;

public class Arguments {
    public static WritableMap createMap() {
        return new JavaOnlyMap();
    }
}
