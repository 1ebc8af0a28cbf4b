package com.mellalix.example;

import android.app.Application;
import org.robolectric.RuntimeEnvironment;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.mellalix.MellalixKitPackage;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Does React Native's part: loads the package on the application's context. */
@RunWith(RobolectricTestRunner.class)
public class Example {

    @Test
    public void run() {
        Application application = RuntimeEnvironment.getApplication();
        ReactApplicationContext reactContext = new ReactApplicationContext(application);
        MellalixKitPackage reactPackage = new MellalixKitPackage();
        for (NativeModule module : reactPackage.createNativeModules(reactContext)) {
            System.out.println("module: " + module.getName());
        }
        System.out.println("view managers: " + reactPackage.createViewManagers(reactContext).size());
    }
}
