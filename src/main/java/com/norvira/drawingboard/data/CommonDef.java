/*
 * Stroke widths for the three pen and eraser sizes; the small and large erasers reuse the pen
 * widths, 5 and 30.
 */
package com.norvira.drawingboard.data;

public class CommonDef {

	// 画笔宽度
	public static final int SMALL_PEN_WIDTH = 5;

	public static final int MIDDLE_PEN_WIDTH = 15;

	public static final int LARGE_PEN_WIDTH = 30;

	// 橡皮擦宽度
	public static final int SMALL_ERASER_WIDTH = SMALL_PEN_WIDTH;

	public static final int MIDDLE_ERASER_WIDTH = 10;

	public static final int LARGE_ERASER_WIDTH = LARGE_PEN_WIDTH;

}
