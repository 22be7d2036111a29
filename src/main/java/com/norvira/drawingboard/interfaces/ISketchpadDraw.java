/*
 * Receives touch down, move and up points, clears itself, reports whether anything is drawn, and
 * paints onto a Canvas.
 */
package com.norvira.drawingboard.interfaces;

import android.graphics.Canvas;

public interface ISketchpadDraw {
    void touchDown(float x, float y);

    void touchMove(float x, float y);

    void touchUp(float x, float y);

    void cleanAll();

    boolean hasDraw();

    void draw(Canvas canvas);

}
