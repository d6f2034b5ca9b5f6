package com.rennonix.ga.app;

import java.io.File;

/**
 * The app as Robolectric hosts it (Robolectric picks this class by its name): Robolectric gives
 * the app no native library folder, which a device does and Fresco's SoLoader reads, so this
 * names the folder of the build's JNI stand-ins.
 */
public class TestGAApplication extends GAApplication {

    @Override
    public void onCreate() {
        if (getApplicationInfo().nativeLibraryDir == null) {
            String path = System.getProperty("java.library.path", "");
            getApplicationInfo().nativeLibraryDir = new File(path.split(File.pathSeparator)[0]).getAbsolutePath();
        }
        super.onCreate();
    }
}
