/*
 * A TextView that caps its display at maxLine lines, can toggle between capped and full text, and
 * reports whether the text is folded to a listener. The initial text and cap come from the
 * FoldTextView styled attributes read at construction. The text is kept in its own field, so
 * getText returns that field and switchLen re-sets it with the new line cap. isLimit is first set
 * from the line count on the first draw after construction or setText, and every onDraw reports
 * its current value to the listener.
 */
package com.xiao.teacher.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

import com.xiao.teacher.R;

public class FoldTextView extends TextView {
    /**
     * Set from the line count on the first draw, then flipped by switchLen, where true means the
     * text is capped at maxLine.
     */
    private boolean isLimit;
    /**
     * Defaults to Integer.MAX_VALUE when the attribute is absent, which means no cap.
     */
    private int maxLine;
    /**
     * Becomes null when the text attribute is absent, because getString returns null then.
     */
    private String text = "";
    /**
     * Held only until init recycles it, so it must not be read after construction.
     */
    private TypedArray typedArray;
    private boolean isFirstDraw = true;
    private FoldTextViewInterface foldTextViewInterface;

    public FoldTextView(Context context) {
        super(context);
        typedArray = context.obtainStyledAttributes(null, R.styleable.FoldTextView);
        init();
    }

    public FoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        typedArray = context.obtainStyledAttributes(attrs, R.styleable.FoldTextView);
        init();
    }

    public FoldTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        typedArray = context.obtainStyledAttributes(attrs, R.styleable.FoldTextView);
        init();
    }

    private void init(){
        // styleable indexes: 1 text, 0 max lines
        this.text = typedArray.getString(1);
        this.maxLine = typedArray.getInt(0, Integer.MAX_VALUE);
        super.setMaxLines(maxLine);
        super.setText(text);
        typedArray.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The line count is taken only on the first draw for each text. getLineCount returns 0
        // while no layout exists yet.
        if (isFirstDraw){
            isFirstDraw = false;
            if (getLineCount() > maxLine){
                isLimit = true;
            }else{
                isLimit = false;
            }
        }
        if (foldTextViewInterface != null){
            // Called on every draw, so the listener may receive the same value many times.
            foldTextViewInterface.isHalfBakedTv(isLimit);
        }
    }

    /**
     * get text
     */
    @Override
    public String getText(){
        // Returns the stored String, not the displayed CharSequence. The narrower return type is a
        // valid covariant override.
        return text;
    }

    /**
     * set text
     */
    public void setText(String text){
        this.text = text;
        super.setText(this.text);
        // Recomputes the fold state for the new text and reports it; the next draw, after layout,
        // takes it again from the new layout.
        isFirstDraw = true;
        // If no layout exists yet, getLineCount returns 0 here, and isLimit stays false until the
        // next draw takes the count again.
        if (getLineCount() > getMaxLine()){
            isLimit = true;
        }else{
            isLimit = false;
        }
        if (foldTextViewInterface != null){
            foldTextViewInterface.isHalfBakedTv(isLimit);
        }
    }

    public int getMaxLine(){
        return maxLine;
    }

    /**
     * Changes only the cap and does not recompute isLimit or notify the listener.
     */
    public void setMaxLine(int maxLine){
        this.maxLine = maxLine;
        super.setMaxLines(maxLine);
    }

    /**
     * whether the text is folded
     */
    public boolean isLimit(){
        return isLimit;
    }

    public FoldTextViewInterface getFoldTextViewInterface() {
        return foldTextViewInterface;
    }

    public void setFoldTextViewInterface(FoldTextViewInterface foldTextViewInterface) {
        this.foldTextViewInterface = foldTextViewInterface;
    }

    /**
     * switch between folded and full length
     */
    public void switchLen(){
        // For example, with maxLine 3 and a folded five-line text, the first call shows all lines
        // and clears isLimit. The next call restores the 3-line cap and sets isLimit to true
        // whether or not the text is longer than three lines.
        if (isLimit){
            super.setMaxLines(Integer.MAX_VALUE);
            super.setText(text);
            isLimit = false;
        }else{
            super.setMaxLines(maxLine);
            super.setText(text);
            isLimit = true;
        }
    }

    public interface FoldTextViewInterface{
        void isHalfBakedTv(boolean isLimit);
    }
}
