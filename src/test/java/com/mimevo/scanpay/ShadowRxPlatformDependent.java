package com.mimevo.scanpay;

import android.os.Build;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * RxJava 1.1.x (the line rxlifecycle 0.6.1 needs) asks the system class loader for android.os.Build$VERSION.
 * There it finds the plain android-all jar on the test class path, whose static initializer fails on a native
 * method, and the Error escapes PlatformDependent's static initializer. In Robolectric's sandbox the SDK level
 * is known: answer with it, as a device would.
 */
@Implements(className = "rx.internal.util.PlatformDependent", isInAndroidSdk = false)
public class ShadowRxPlatformDependent {
    @Implementation
    protected static int resolveAndroidApiVersion() {
        return Build.VERSION.SDK_INT;
    }
}
