/*
 * Small working replacement for the utils of zxing's Android capture module
 * (com.google.zxing.client.android.utils): converts dp to pixels for the screen's density.
 */
package com.google.zxing.client.android.utils;

import android.content.Context;

public class ScreenTools {
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
