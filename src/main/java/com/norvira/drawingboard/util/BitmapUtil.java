/*
 * Static helpers around the drawings folder. A view, or a drawing merged with a picture, becomes a
 * bitmap; saveBitmap writes it as a PNG into FileOper's folder; the two loaders read files back at
 * half or full size.
 */
package com.norvira.drawingboard.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Captures, merges, saves and loads the drawings' pictures.
 */
public class BitmapUtil {

	public static String getCurrentName() {
		// The name is the clock in milliseconds. Two saves in the same millisecond share one name,
		// and the later one overwrites the earlier.
		return System.currentTimeMillis() + ".png";
	}

	public static Bitmap loadBitmapFromView(View view) {
		// The view must already be laid out, because createBitmap throws when the width or height
		// is zero.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	/**
	 * The picture is stretched over the whole drawing, as the colouring image is shown over the
	 * canvas.
	 */
	public static Bitmap first(Bitmap drawing, Bitmap picture) {
		// Working on a mutable copy leaves the caller's drawing untouched. A picture of any size
		// is scaled to cover the whole copy.
		Bitmap bitmap = drawing.copy(Bitmap.Config.ARGB_8888, true);
		new Canvas(bitmap).drawBitmap(picture, null, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), null);
		return bitmap;
	}

	public static void saveBitmap(Bitmap bitmap, String name) {
		File dir = FileOper.getDrawingDir();
		dir.mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
			// The quality value has no effect on PNG. Failures are only printed, so the caller
			// can't tell whether the file was written; an existing file of the same name is
			// overwritten.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Half size, for the gallery's thumbnails; null where the file can't be read.
	 */
	public static Bitmap loadBitmapFromSDCard(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// For example, a 112 px wide file decodes 56 px wide.
		options.inSampleSize = 2;
		return BitmapFactory.decodeFile(path, options);
	}

	public static Bitmap loadBitmap(String path) {
		return BitmapFactory.decodeFile(path);
	}
}
