/*
 * Tests colouring end to end. Home's colouring button opens the chooser, which has two pages and
 * six pictures on the first. Picking the third opens the canvas with that picture shown, and a
 * save writes a file that holds both the stroke and the picture.
 */
package com.norvira.drawingboard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;

import com.norvira.drawingboard.ui.OpenXiankuangGridViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ColouringTest {

    @Test
    public void pickedPictureIsShownAndSavedWithTheStrokes() throws Exception {
        Device.registerSounds();
        HomeActivity home = (HomeActivity) Device.launch();
        home.findViewById(R.id.btn_tuse).performClick();
        OpenXiankuangGridViewActivity chooser = Device.start(OpenXiankuangGridViewActivity.class,
                shadowOf(home).getNextStartedActivity());
        // The chooser shows a dialog while it loads; the test waits until the dialog closes.
        Device.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());

        ViewPager pager = chooser.findViewById(R.id.viewpager);
        assertEquals(2, pager.getAdapter().getCount());
        GridView first = (GridView) pager.getChildAt(0);
        assertEquals(6, first.getChildCount());
        // Position 2 on page 0 must be the xian_houzi drawable, which the canvas receives as
        // RESOUNCE_ID and shows as the picture view's background.
        first.performItemClick(first.getChildAt(2), 2, 2);

        Intent picked = shadowOf(chooser).getNextStartedActivity();
        assertEquals(R.drawable.xian_houzi, picked.getIntExtra(MainActivity.RESOUNCE_ID, -1));
        MainActivity canvas = Device.start(MainActivity.class, picked);
        View picture = canvas.findViewById(R.id.iv_tuse_img);
        assertEquals(View.VISIBLE, picture.getVisibility());
        assertEquals(R.drawable.xian_houzi, shadowOf(picture.getBackground()).getCreatedFromResId());

        // The stroke starts at x=20, so x=30 in the saved file must be red.
        Device.drag(canvas, 20, 250, 200, 250);
        canvas.findViewById(R.id.iv_screenshot).performClick();
        Device.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());

        File saved = new File(Environment.getExternalStorageDirectory(), "DrawingBoard").listFiles()[0];
        Bitmap bitmap = BitmapFactory.decodeFile(saved.getPath());
        assertEquals(canvas.getColor(R.color.red), bitmap.getPixel(30, 250));
        // The centre lies away from the stroke, so this pixel checks the picture's part of the
        // saved file against a fixed value.
        assertEquals(0xFFFDD835, bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2));
    }
}
