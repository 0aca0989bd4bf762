// Stand-in for React Native's NativeViewHierarchyManager: the native views by their tags.
package com.facebook.react.uimanager;

import android.util.SparseArray;
import android.view.View;

import com.facebook.react.bridge.ReadableMap;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NativeViewHierarchyManager {
    private final SparseArray<View> mTagsToViews = new SparseArray<>();
    private final SparseArray<ViewManager> mTagsToViewManagers = new SparseArray<>();
    private final Map<String, ViewManager> mViewManagers = new HashMap<>();

    NativeViewHierarchyManager(List<ViewManager> viewManagers) {
        for (ViewManager viewManager : viewManagers) {
            mViewManagers.put(viewManager.getName(), viewManager);
        }
    }

    synchronized void createView(ThemedReactContext themedContext, int tag, String className, ReadableMap props) {
        // An unknown name gives a NullPointerException, not React Native's
        // IllegalViewOperationException.
        ViewManager viewManager = mViewManagers.get(className);
        mTagsToViews.put(tag, viewManager.createView(tag, themedContext, props));
        mTagsToViewManagers.put(tag, viewManager);
    }

    synchronized void updateProperties(int tag, ReadableMap props) {
        mTagsToViewManagers.get(tag).updateProperties(resolveView(tag), props);
    }

    public synchronized View resolveView(int tag) {
        View view = mTagsToViews.get(tag);
        if (view == null) {
            // React Native throws IllegalViewOperationException here; this stub throws
            // IllegalArgumentException instead.
            throw new IllegalArgumentException("Trying to resolve view with tag " + tag + " which doesn't exist");
        }
        return view;
    }
}
