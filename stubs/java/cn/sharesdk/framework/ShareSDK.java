/*
 * Stand-in for ShareSDK (cn.sharesdk.framework): there are no share platforms to set up; sharing
 * goes through Android's own share chooser (see OnekeyShare).
 */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
    public static void initSDK(Context context) {
    }
}
