package com.obdalor.zodiachoroscope;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
