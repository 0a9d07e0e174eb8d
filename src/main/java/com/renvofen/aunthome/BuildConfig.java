package com.renvofen.aunthome;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
