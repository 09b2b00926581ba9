package com.xiao.teacher.baiduapi.face;

import android.graphics.RectF;
import android.view.TextureView;

public interface PreviewView {
    TextureView getTextureView();

    void setScaleType(ScaleType scaleType);

    ScaleType getScaleType();

    public enum ScaleType {
        FIT_WIDTH, // 根据宽度进行铺满，保持高宽比缩放图片
        FIT_HEIGHT, // 根据高度进行铺满，保持高宽比缩放图片
        /**
         * Only the two FIT_ values carry a note on how they scale. Nothing here fixes what
         * CROP_INSIDE does.
         */
        CROP_INSIDE,
    }

    /**
     * @param previewWidth the original preview width
     * @param previewHeight the original preview height
     */
    void setPreviewSize(int previewWidth, int previewHeight);

    /**
     * Maps the rect to the current preview coordinate.
     *
     * @param rect
     */
    void mapFromOriginalRect(RectF rect);

    /**
     * This returns nothing, like mapFromOriginalRect, so the result has to be read back from the
     * rect that was passed in.
     */
    void mapFromOriginalRectEx(RectF rect);

    /**
     * Maps the rect back to the original coordinate.
     *
     * @param rect
     */
    void mapToOriginalRect(RectF rect);
}
