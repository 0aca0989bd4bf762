// Stand-in for React Native's Promise: what a native method settles for its JS caller.
package com.facebook.react.bridge;

public interface Promise {
    void resolve(Object value);

    void reject(String message);

    void reject(Throwable reason);
}
