package com.welvorix.amazfitwatchface.miband6;

/** What the Android build would generate for the miband6 flavour. */
public final class BuildConfig {
    public static final String FLAVOR = "miband6";
}
