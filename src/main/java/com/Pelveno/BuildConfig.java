package com.Pelveno;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
