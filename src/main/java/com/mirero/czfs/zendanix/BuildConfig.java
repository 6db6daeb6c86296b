package com.mirero.czfs.zendanix;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
