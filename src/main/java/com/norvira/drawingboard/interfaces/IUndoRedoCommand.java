/*
 * A command held on undo and redo stacks, with a callback for when it is dropped from either
 * stack.
 */
package com.norvira.drawingboard.interfaces;

public interface IUndoRedoCommand {


    public void onDeleteFromUndoStack();

    public void onDeleteFromRedoStack();

    public boolean canUndo();

    public boolean canRedo();

    public void undo();

    public void redo();
}
