package com.fenmevo.harshal.android;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
