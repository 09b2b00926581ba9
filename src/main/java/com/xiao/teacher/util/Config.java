/*
 * Holds the API and image server base URLs; BASEURL and IMAGE_BASEURL start as the release values
 * and, being public non-final statics, can be reassigned at runtime.
 */
package com.xiao.teacher.util;

public class Config {

	private static final boolean isDebug = false;
	public static final boolean isShowLog = false;

	private static String BASEURL_RELEASE = "http://api.school-app.example:80";

	private static String IMAGE_BASEURL_RELEASE = "http://www.school-app.example:80";

	private static String BASEURL_DEBUG = "http://203.0.113.12:8092";
	private static String IMAGE_BASEURL_DEBUG = "http://203.0.113.12:80";

	public static String BASEURL = BASEURL_RELEASE;
	/**
	 * ImageLoaderUtils prepends this to relative image paths, so those paths must start with "/".
	 */
	public static String IMAGE_BASEURL = IMAGE_BASEURL_RELEASE;
}
