package com.mellalix;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

/**
 * The native module that MellalixKitPackage hands React Native, bound to the host's context.
 */
public class MellalixKitModule extends ReactContextBaseJavaModule {

    /**
     * The name JavaScript looks the module up by; changing it breaks callers on the JavaScript
     * side.
     */
    public static final String NAME = "MellalixKit";

    public MellalixKitModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return NAME;
    }
}
