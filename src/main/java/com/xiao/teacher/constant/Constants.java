/*
 * Keeps app-wide mutable static state: a shared submit bean, two boolean flags that start false,
 * and two string keys.
 */
package com.xiao.teacher.constant;

import com.xiao.teacher.bean.SelfCheckProjectSubmitBean;

public class Constants {

    public static SelfCheckProjectSubmitBean selfCheckProjectSubmitBean;

    /**
     * These keys are not final, so any code can reassign them for every user of the class.
     */
    public static String STUDENTID = "STUDENTID";

    public static boolean IS_EDIT_SENDED = false;

    public static boolean IS_EDIT_RECEIVED = false;

    public static String LINKMAN = "LINKMAN";

}
