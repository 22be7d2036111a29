package com.norvira.drawingboard.bean;

import java.util.Comparator;

/**
 * 按最后修改时间从新到旧排序
 */
public class FileComparator implements Comparator<Model> {
	@Override
	public int compare(Model file1, Model file2) {
		// Newer times return -1 so they sort first; equal times return 1.
		return (file1.getLastModified() > file2.getLastModified()) ? -1 : 1;
	}
}
