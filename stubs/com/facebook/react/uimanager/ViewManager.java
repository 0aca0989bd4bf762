// Stand-in for React Native's ViewManager: creates a view under its tag and applies JS props through the
// @ReactProp setters, then onAfterUpdateTransaction.
package com.facebook.react.uimanager;

import android.view.View;

import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.annotations.ReactProp;

import java.lang.reflect.Method;
import java.util.Map;

public abstract class ViewManager<T extends View> {

    public abstract String getName();

    protected abstract T createViewInstance(ThemedReactContext reactContext);

    public T createView(int reactTag, ThemedReactContext reactContext, ReadableMap props) {
        T view = createViewInstance(reactContext);
        view.setId(reactTag);
        updateProperties(view, props);
        return view;
    }

    public void updateProperties(T viewToUpdate, ReadableMap props) {
        try {
            for (Method setter : getClass().getMethods()) {
                ReactProp prop = setter.getAnnotation(ReactProp.class);
                if (prop == null || !props.hasKey(prop.name())) continue;
                Class<?> type = setter.getParameterTypes()[1];
                // A key holding null throws NullPointerException for boolean and float setters
                // here, where React Native applies the @ReactProp default.
                String name = prop.name();
                // the app's props are strings, booleans and floats
                Object value = type == String.class ? props.getString(name)
                        : type == boolean.class ? props.getBoolean(name)
                        : (Object) (float) props.getDouble(name);
                // A setter of any other parameter type gets a Float, and invoke rejects it; React
                // Native's property updater handles more types.
                setter.invoke(this, viewToUpdate, value);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        onAfterUpdateTransaction(viewToUpdate);
    }

    protected void onAfterUpdateTransaction(T view) {
    }

    public void onDropViewInstance(T view) {
    }

    public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        return null;
    }
}
