/*
 * Maps a picker's gravity and direction to an animation resource id. Only Gravity.BOTTOM yields an
 * animation: bottom slide-in when showing, slide-out when hiding.
 */
package com.xiao.teacher.view.datetimepick;

import android.view.Gravity;

import com.xiao.teacher.R;

/**
 * Animation Utility for pickerview.
 */
public class PickerViewAnimateUtil {
    private static final int INVALID = -1;

    public static int getAnimationResource(int gravity, boolean isInAnimation) {
        int animationResource = INVALID;

        switch (gravity) {
            // 底部 默认处理 底部对话框动画
            case Gravity.BOTTOM:
                animationResource = isInAnimation
                        ? R.anim.pickerview_slide_in_bottom
                        : R.anim.pickerview_slide_out_bottom;
                break;
            // Any other gravity, for example Gravity.TOP, leaves INVALID, so the caller gets -1
            // instead of a resource id.
            default:
                break;
        }
        return animationResource;
    }
}
