/*
 * Each setViewAnim call flips the selection and animates the swatch to its new place over 200 ms.
 */
package com.norvira.drawingboard.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Colour swatch that slides a third of its width out of its panel while it is the selected one.
 */
public class AnimImage extends ImageView {
    private boolean isSelect = false;

    public AnimImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setViewAnim() {
        isSelect = !isSelect;
        // For example, a 90 px wide swatch slides to −30 px; the next call slides it back to 0.
        animate().translationX(isSelect ? -getWidth() / 3f : 0).setDuration(200);
    }
}
