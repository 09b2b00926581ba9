/*
 * Holds base URLs for the H5 side: BASEURL_H5 points at the StudyTeach path on the web host. Both
 * public URLs start as the release values and are non-final, so they can be reassigned.
 */
package com.xiao.teacher.util;

public class Config_H5 {

	private static final boolean isDebug_H5 = false;
	public static final boolean isShowLog_H5 = false;

	private static String BASEURL_RELEASE_H5 = "http://www.school-app.example/StudyTeach";

	private static String IMAGE_BASEURL_RELEASE_H5 = "http://www.school-app.example:80";

	private static String BASEURL_DEBUG_H5 = "http://203.0.113.12/StudyTeach";
	private static String IMAGE_BASEURL_DEBUG_H5 = "http://203.0.113.12";

	public static String BASEURL_H5 = BASEURL_RELEASE_H5;
	public static String IMAGE_BASEURL_H5 = IMAGE_BASEURL_RELEASE_H5;
}
