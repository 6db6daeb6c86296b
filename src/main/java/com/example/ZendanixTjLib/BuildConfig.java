package com.example.ZendanixTjLib;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
