package com.transsion.idatamanager;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.transsion.idatamanager";
    public static final String BUILD_TYPE = "release";
}
