package com.example.zendanix_demo;

public final class BuildConfig {
  public final static boolean DEBUG = true;
}
