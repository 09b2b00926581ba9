package com.lorreno.dsssdk;

/**
 * 功能名 : 资源文件
 */
public final class R {

    public static final class string {
        public static final int app_name = 2131165365;
    }
}
