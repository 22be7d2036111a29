/*
 * Reuses the pen's path handling; only the paint changes, to a CLEAR transfer mode that wipes
 * every pixel the path covers.
 */
package com.norvira.drawingboard.view;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

/**
 * Eraser stroke: a pen path that clears the strokes' paint under it.
 */
public class SketchpadEraser extends SketchpadPen {

    public SketchpadEraser(int size) {
        super(size, Color.TRANSPARENT);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }
}
