/*
 * Holds one grid item: a decoded bitmap, a path and a timestamp. For saved drawings the path is a
 * file path; for colouring pictures it is a drawable resource id written as text.
 */
package com.norvira.drawingboard.bean;

import android.graphics.Bitmap;

/**
 * One picture of a grid page: its bitmap, its path and the file's last-modified time.
 */
public class Model {
	private Bitmap bitmap;
	private String path;
	private long lastModified;

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public long getLastModified() {
		return lastModified;
	}

	public void setLastModified(long lastModified) {
		this.lastModified = lastModified;
	}
}
