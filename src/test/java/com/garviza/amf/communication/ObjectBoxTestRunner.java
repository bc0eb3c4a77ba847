package com.garviza.amf.communication;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import java.util.Arrays;

import io.objectbox.internal.NativeLibraryLoader;
import standin.objectbox.NativeObjectBox;

/**
 * Runner for every test that opens an ObjectBox store. Where ObjectBox's native library loads
 * (x86-64 Linux), it is loaded once here and the io.objectbox classes are shared with the
 * Robolectric sandbox, so the library is never loaded twice. Elsewhere (Arm, for which no native
 * library is served), or with -Dobjectbox.standin=true, the sandbox runs the same classes with the
 * stand-in of the native layer from stubs/.
 */
public class ObjectBoxTestRunner extends RobolectricTestRunner {
    public static final boolean NATIVE = !Boolean.getBoolean("objectbox.standin") && nativeLoads();

    private static boolean nativeLoads() {
        try {
            NativeLibraryLoader.ensureLoaded();
            return true;
        } catch (LinkageError e) {
            return false;
        }
    }

    public ObjectBoxTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        InstrumentationConfiguration config = super.createClassLoaderConfig(method);
        if (!NATIVE) return config;
        // The class entry is redundant with the package one but keeps this sandbox apart from the
        // default one: sandboxes are shared by configuration, and packages are not compared.
        return new InstrumentationConfiguration.Builder(config)
                .doNotAcquirePackage("io.objectbox").doNotAcquireClass("io.objectbox.BoxStore").build();
    }

    @Override
    protected Class<?>[] getExtraShadows(FrameworkMethod method) {
        Class<?>[] shadows = super.getExtraShadows(method);
        if (NATIVE) return shadows;
        Class<?>[] all = Arrays.copyOf(shadows, shadows.length + NativeObjectBox.SHADOWS.length);
        System.arraycopy(NativeObjectBox.SHADOWS, 0, all, shadows.length, NativeObjectBox.SHADOWS.length);
        return all;
    }
}
