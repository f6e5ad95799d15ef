package net.zenvevik.evo;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
	public static final boolean DEBUG = false;
	public static final String APPLICATION_ID = "net.zenvevik.evo";
	public static final String BUILD_TYPE = "release";
	public static final String FLAVOR = "";
	public static final int VERSION_CODE = -1;
	public static final String VERSION_NAME = "";
	public static final String GIT_SHA="3f6213a";
	public static final String VERSION = "0.5.3";
	public static final String BUILD_TIME =  "2015-02-18 17:05";
	public static final String BUILD_USER = "builder";
}
