/*
 * Checks under Robolectric that MellalixKitPackage gives a React Native host exactly one native
 * module, named "MellalixKit" and bound to the context it was given, builds a fresh module on each
 * call, and offers no view managers.
 */
package com.mellalix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;
import com.facebook.react.bridge.BaseJavaModule;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import java.lang.reflect.Method;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MellalixKitPackageTest {

    @Test
    public void handsTheHostOneBoundModuleAndNoViewManagers() throws Exception {
        ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        MellalixKitPackage reactPackage = new MellalixKitPackage();

        List<NativeModule> modules = reactPackage.createNativeModules(context);
        assertEquals(1, modules.size());
        assertEquals("MellalixKit", modules.get(0).getName());
        // getReactApplicationContext is protected on BaseJavaModule, so the test reaches it by
        // reflection, and setAccessible lets invoke call it from here.
        Method boundContext = BaseJavaModule.class.getDeclaredMethod("getReactApplicationContext");
        boundContext.setAccessible(true);
        assertSame(context, boundContext.invoke(modules.get(0)));
        // A second createNativeModules call must build a new module, not hand back the first one.
        assertNotSame(modules.get(0), reactPackage.createNativeModules(context).get(0));
        assertTrue(reactPackage.createViewManagers(context).isEmpty());
    }
}
