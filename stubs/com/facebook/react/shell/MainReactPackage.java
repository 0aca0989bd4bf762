// Stand-in for React Native's core package: the core modules need the native bridge, so none is registered.
package com.facebook.react.shell;

import com.facebook.react.ReactPackage;

public class MainReactPackage implements ReactPackage {
}
