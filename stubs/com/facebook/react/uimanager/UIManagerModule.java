// Stand-in for React Native's UIManagerModule: creates and updates views by their manager's name, and runs
// UI blocks on the main thread.
package com.facebook.react.uimanager;

import android.os.Handler;
import android.os.Looper;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReadableMap;

import java.util.List;

public class UIManagerModule extends ReactContextBaseJavaModule {
    private final NativeViewHierarchyManager mNativeViewHierarchyManager;

    public UIManagerModule(ReactApplicationContext reactContext, List<ViewManager> viewManagers) {
        super(reactContext);
        mNativeViewHierarchyManager = new NativeViewHierarchyManager(viewManagers);
    }

    @Override
    public String getName() {
        return "UIManager";
    }

    public void createView(int tag, String className, int rootViewTag, ReadableMap props) {
        ReactApplicationContext context = getReactApplicationContext();
        // Unlike React Native, which queues view operations for the UI thread, the view is made at
        // once on the calling thread.
        mNativeViewHierarchyManager.createView(new ThemedReactContext(context, context), tag, className, props);
    }

    public void updateView(int tag, String className, ReadableMap props) {
        mNativeViewHierarchyManager.updateProperties(tag, props);
    }

    public void addUIBlock(UIBlock block) {
        new Handler(Looper.getMainLooper()).post(() -> block.execute(mNativeViewHierarchyManager));
    }
}
