/*
 * Declares the name of the custom JPush message permission as a string constant.
 */
package com.xiao.teacher;

public final class Manifest {
  public static final class permission {
    public static final java.lang.String JPUSH_MESSAGE="com.xiao.teacher.permission.JPUSH_MESSAGE";
  }
}
