package com.facebook.react;

import com.facebook.react.shell.MainReactPackage;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * What React Native's autolinking generates into the app's build: the packages of the linked libraries.
 */
public class PackageList {

    public PackageList(ReactNativeHost reactNativeHost) {
    }

    public ArrayList<ReactPackage> getPackages() {
        // Each call returns a new mutable list, so callers can append their own packages to it.
        return new ArrayList<>(Arrays.asList(new MainReactPackage()));
    }
}
