/*
 * Stand-in for the Easemob UI kit's emoticon helper: the stand-in has no emoticon pictures, so
 * the text is returned as a Spannable unchanged.
 */
package com.easemob.chatuidemo.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;

public class SmileUtils {

    public static Spannable getSmiledText(Context context, CharSequence text) {
        return new SpannableString(text);
    }
}
