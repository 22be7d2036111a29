/*
 * Touch events build a pen or eraser stroke, and each event draws it into strokesBitmap. A
 * finished stroke is wrapped in StrokeCommand and pushed onto undoStack. undo and clear rebuild
 * the bitmap by clearing it and replaying the remaining commands. Every change in stack size is
 * reported to the listener, which must be set before the first finished stroke, undo or clear,
 * because it is called without a null check.
 */
package com.norvira.drawingboard.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.norvira.drawingboard.data.CommonDef;
import com.norvira.drawingboard.interfaces.ISketchpadDraw;
import com.norvira.drawingboard.interfaces.IUndoRedoCommand;

import java.util.ArrayList;

/**
 * The drawing canvas. Strokes are painted into a bitmap of the view's size, drawn over the view's
 * background, so the eraser clears strokes and never the background. Each finished stroke is one
 * entry of the undo stack.
 */
public class SketchpadView extends View {
    public static final int STROKE_ERASER = 2;
    public static final int STROKE_PEN = 12;

    /**
     * These three are static, so every SketchpadView shares them, and a new view starts with the
     * last chosen values.
     */
    private static int strokeColor = Color.RED;
    private static int penSize = CommonDef.SMALL_PEN_WIDTH;
    private static int eraserSize = CommonDef.LARGE_ERASER_WIDTH;

    private int strokeType = STROKE_PEN;
    private final ArrayList<IUndoRedoCommand> undoStack = new ArrayList<IUndoRedoCommand>();
    private ISketchpadDraw curStroke;
    private Bitmap strokesBitmap;
    private Canvas strokesCanvas;
    private OnUndoStackSizeChangeListener listener;

    public interface OnUndoStackSizeChangeListener {
        void onChange(int size);
    }

    public SketchpadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void setStrokeColor(int color) {
        strokeColor = color;
    }

    /**
     * A type other than the two constants changes nothing.
     */
    public static void setStrokeSize(int size, int type) {
        switch (type) {
        case STROKE_PEN:
            penSize = size;
            break;
        case STROKE_ERASER:
            eraserSize = size;
            break;
        }
    }

    public void setStrokeType(int type) {
        strokeType = type;
    }

    public void setListener(OnUndoStackSizeChangeListener listener) {
        this.listener = listener;
    }

    /**
     * True while the undo stack holds strokes.
     */
    public boolean canRedo() {
        return !undoStack.isEmpty();
    }

    public void undo() {
        if (!undoStack.isEmpty()) {
            // Removal must come before undo(), because undo repaints from the stack, which must no
            // longer hold this stroke. Only then is the path reset.
            IUndoRedoCommand command = undoStack.remove(undoStack.size() - 1);
            command.undo();
            command.onDeleteFromUndoStack();
            listener.onChange(undoStack.size());
        }
    }

    public void clearAllStrokes() {
        // Each stroke's path is reset before the list is emptied; repaint then replays nothing,
        // leaving the layer transparent.
        for (IUndoRedoCommand command : undoStack) {
            command.onDeleteFromUndoStack();
        }
        undoStack.clear();
        repaint();
        listener.onChange(0);
    }

    /**
     * Paints the strokes' bitmap anew from the undo stack.
     */
    private void repaint() {
        // Clearing to transparent lets the view's background show through wherever no stroke
        // remains.
        strokesCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        for (IUndoRedoCommand command : undoStack) {
            command.redo();
        }
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // A new size gets a new bitmap. Strokes are replayed at their recorded coordinates, not
        // scaled to the new size.
        strokesBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        strokesCanvas = new Canvas(strokesBitmap);
        repaint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(strokesBitmap, 0, 0, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // The type, colour and size are read once, at touch down, so changing them mid-stroke
            // affects only the next stroke.
            curStroke = strokeType == STROKE_ERASER ? new SketchpadEraser(eraserSize)
                    : new SketchpadPen(penSize, strokeColor);
            curStroke.touchDown(x, y);
            break;
        case MotionEvent.ACTION_MOVE:
            curStroke.touchMove(x, y);
            break;
        case MotionEvent.ACTION_UP:
            curStroke.touchUp(x, y);
            // After touchUp's lineTo, a pen path holds a segment, so even a tap is kept as a
            // stroke.
            if (curStroke.hasDraw()) {
                undoStack.add(new StrokeCommand(curStroke));
                listener.onChange(undoStack.size());
            }
            break;
        }
        // The whole current path is drawn again on every event, including actions the switch
        // doesn't handle. This keeps the bitmap holding the stroke so far.
        curStroke.draw(strokesCanvas);
        invalidate();
        return true;
    }

    /**
     * Undo stack entry of one finished stroke; redo paints it onto the strokes' bitmap again.
     */
    private class StrokeCommand implements IUndoRedoCommand {
        private final ISketchpadDraw stroke;

        StrokeCommand(ISketchpadDraw stroke) {
            this.stroke = stroke;
        }

        @Override
        public void onDeleteFromUndoStack() {
            stroke.cleanAll();
        }

        @Override
        public void onDeleteFromRedoStack() {
            stroke.cleanAll();
        }

        @Override
        public boolean canUndo() {
            return stroke.hasDraw();
        }

        @Override
        public boolean canRedo() {
            return stroke.hasDraw();
        }

        /**
         * Called once this command is off the stack: the bitmap is painted from the strokes left.
         */
        @Override
        public void undo() {
            repaint();
        }

        @Override
        public void redo() {
            // This draws onto whichever strokesCanvas is current, so a replay after a size change
            // lands on the new bitmap.
            stroke.draw(strokesCanvas);
        }
    }
}
