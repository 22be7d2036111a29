/*
 * Finds the folder on external storage and lists every file in it, picture or not, in whatever
 * order File.listFiles returns. listFiles gives null when the folder is missing.
 */
package com.norvira.drawingboard.util;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;

/**
 * The drawings folder on external storage, where BitmapUtil.saveBitmap writes.
 */
public class FileOper {

	static File getDrawingDir() {
		return new File(Environment.getExternalStorageDirectory(), "DrawingBoard");
	}

	// 已保存图画的路径，没有时为空列表
	public ArrayList<String> getStrokeFilePaths() {
		ArrayList<String> paths = new ArrayList<String>();
		File[] files = getDrawingDir().listFiles();
		if (files != null) {
			for (File file : files) {
				paths.add(file.getPath());
			}
		}
		return paths;
	}
}
