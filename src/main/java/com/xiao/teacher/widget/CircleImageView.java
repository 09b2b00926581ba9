/*
 * Clips the drawn image to the largest circle centred in the view, using a Path rebuilt on every
 * draw.
 */
package com.xiao.teacher.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView whose picture is drawn inside a circle (a replier's head picture).
 */
public class CircleImageView extends ImageView {

    private final Path path = new Path();

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        path.reset();
        // The radius is the smaller half side: a 100 by 60 view gets a circle of radius 30 centred
        // at (50, 30).
        path.addCircle(cx, cy, Math.min(cx, cy), Path.Direction.CW);
        // Restoring to the saved count removes the clip, so nothing drawn after the image is cut.
        int save = canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
