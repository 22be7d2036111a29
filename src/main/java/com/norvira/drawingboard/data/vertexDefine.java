package com.norvira.drawingboard.data;

/**
 * Element stored by vertexStack.
 */
public class vertexDefine {
}
