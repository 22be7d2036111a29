package com.norvira.drawingboard.bean;

import java.util.Comparator;

/**
 * 按最后修改时间从新到旧排序
 */
public class FileComparator implements Comparator<Model> {
	@Override
	public int compare(Model file1, Model file2) {
		// Newer times return -1 so they sort first; equal times return 0.
		return Long.compare(file2.getLastModified(), file1.getLastModified());
	}
}
