/*
 * Turns touch callbacks into one Path and draws it with a round-capped stroke paint. The paint is
 * protected so SketchpadEraser can change its transfer mode.
 */
package com.norvira.drawingboard.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.norvira.drawingboard.interfaces.ISketchpadDraw;

/**
 * Pen stroke: one smoothed path in one colour and width.
 */
public class SketchpadPen implements ISketchpadDraw {
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private float lastX, lastY;

    public SketchpadPen(int size, int color) {
        paint.setColor(color);
        paint.setStrokeWidth(size);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }

    @Override
    public void touchDown(float x, float y) {
        path.moveTo(x, y);
        lastX = x;
        lastY = y;
    }

    @Override
    public void touchMove(float x, float y) {
        // The previous touch is the control point and the curve ends at the midpoint. For example,
        // from (100,250), a touch at (110,250) ends the curve at (105,250).
        path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
        lastX = x;
        lastY = y;
    }

    @Override
    public void touchUp(float x, float y) {
        // A tap without moves leaves a dot, from the round cap.
        path.lineTo(x, y);
    }

    @Override
    public void cleanAll() {
        // After the reset, hasDraw is false and draw paints nothing.
        path.reset();
    }

    @Override
    public boolean hasDraw() {
        return !path.isEmpty();
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawPath(path, paint);
    }
}
