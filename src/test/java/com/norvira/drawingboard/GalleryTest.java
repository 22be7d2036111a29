/*
 * Robolectric tests of the saved-drawings gallery. Setup writes seven small PNGs with spaced
 * modification times, plus a text file, into the drawings folder, then opens the gallery from home
 * and waits for its loading dialog. The tests page through the grid with buttons and a swipe,
 * check the page dots, and open a drawing at full size. They also toggle its top bar, delete it,
 * and see the gallery restart with a single page.
 */
package com.norvira.drawingboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.norvira.drawingboard.bean.FileComparator;
import com.norvira.drawingboard.bean.Model;
import com.norvira.drawingboard.ui.BitmapShowActivity;
import com.norvira.drawingboard.ui.OpenGridViewActivity;
import com.norvira.drawingboard.util.BitmapUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileWriter;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    File folder;
    OpenGridViewActivity gallery;
    ViewPager pager;

    /** Seven drawings, drawing i 100 + i wide and i minutes old, and one file that is no picture. */
    @Before
    public void sevenDrawings() throws Exception {
        Device.registerSounds();
        folder = new File(Environment.getExternalStorageDirectory(), "DrawingBoard");
        for (int i = 0; i < 7; i++) {
            // Widths are 100 + 2i, so drawing 6 is 112 px wide, the width checked later on the
            // full view.
            BitmapUtil.saveBitmap(Bitmap.createBitmap(100 + i * 2, 50, Bitmap.Config.ARGB_8888), i + ".png");
            // Each drawing is one minute older than the one before, so newest first runs from
            // 0.png to 6.png.
            new File(folder, i + ".png").setLastModified(1_000_000_000L - i * 60_000L);
        }
        // This file doesn't decode as a picture. The counts below show it takes no grid cell:
        // seven pictures make one page of six and one page of one.
        try (FileWriter broken = new FileWriter(new File(folder, "notes.txt"))) {
            broken.write("no picture");
        }
        HomeActivity home = (HomeActivity) Device.launch();
        home.findViewById(R.id.v_hua_ban).performClick();
        gallery = open(shadowOf(home).getNextStartedActivity());
        pager = gallery.findViewById(R.id.viewpager);
    }

    static OpenGridViewActivity open(Intent intent) throws InterruptedException {
        OpenGridViewActivity gallery = Device.start(OpenGridViewActivity.class, intent);
        Device.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        return gallery;
    }

    /** The page the pager shows once it has scrolled to its current item. */
    GridView shownPage() {
        for (int i = 0; i < pager.getChildCount(); i++) {
            // ViewPager lays pages side by side, so the shown page starts at currentItem × width;
            // page 1, for example, starts at one pager width.
            if (pager.getChildAt(i).getLeft() == pager.getCurrentItem() * pager.getWidth()) {
                return (GridView) pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page shown");
    }

    String nameAt(int position) {
        return new File(((Model) shownPage().getAdapter().getItem(position)).getPath()).getName();
    }

    void click(int id) {
        gallery.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    void assertLitDot(int page) {
        LinearLayout dots = gallery.findViewById(R.id.ll_dot);
        for (int i = 0; i < dots.getChildCount(); i++) {
            int background = shadowOf(dots.getChildAt(i).findViewById(R.id.v_dot).getBackground()).getCreatedFromResId();
            assertEquals(i == page ? R.drawable.point_on : R.drawable.point_bg, background);
        }
    }

    @Test
    public void pagesShowSixNewestFirstWithDots() {
        assertEquals(6, shownPage().getChildCount());
        for (int i = 0; i < 6; i++) {
            assertEquals(i + ".png", nameAt(i));
        }
        assertEquals(2, ((LinearLayout) gallery.findViewById(R.id.ll_dot)).getChildCount());
        assertLitDot(0);

        // btn_x moves to the next page and btn_s to the previous one. On the last page, btn_x
        // stays put.
        click(R.id.btn_x);
        assertEquals(1, shownPage().getChildCount());
        assertEquals("6.png", nameAt(0));
        assertLitDot(1);
        click(R.id.btn_x);
        assertEquals(1, pager.getCurrentItem());

        click(R.id.btn_s);
        assertEquals(0, pager.getCurrentItem());
        assertLitDot(0);

        // A leftward swipe of 280 px also turns to page 1.
        Device.drag(gallery, 300, 200, 20, 200);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("6.png", nameAt(0));
        assertLitDot(1);

        Model first = new Model(), second = new Model();
        // Two models with no data compare as equal.
        assertEquals(0, new FileComparator().compare(first, second));
    }

    @Test
    public void backAndFocusKeyClose() {
        click(R.id.iv_back);
        assertTrue(gallery.isFinishing());

        // A second gallery, started from an empty intent, checks the focus key on its own.
        OpenGridViewActivity again = Device.start(OpenGridViewActivity.class, new Intent());
        again.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_FOCUS));
        assertTrue(again.isFinishing());
    }

    @Test
    public void thumbnailOpensTheDrawingWhichCanBeDeleted() throws Exception {
        click(R.id.btn_x);
        GridView grid = shownPage();
        // Item 0 on page 1 is 6.png; clicking it starts the drawing view for a result.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent shown = shadowOf(gallery).getNextStartedActivityForResult().intent;
        BitmapShowActivity show = Device.start(BitmapShowActivity.class, shown);

        Bitmap picture = ((BitmapDrawable) ((ImageView) show.findViewById(R.id.iv_show)).getDrawable()).getBitmap();
        // The full view shows 6.png at its whole 112 px width.
        assertEquals(112, picture.getWidth());

        View top = show.findViewById(R.id.rl_top);
        // A tap on the picture slides the top bar up by its own height, out of sight; a second tap
        // brings it back to 0.
        show.findViewById(R.id.iv_show).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(-top.getHeight(), top.getY(), 1f);
        show.findViewById(R.id.iv_show).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, top.getY(), 1f);

        show.findViewById(R.id.iv_delete).performClick();
        Device.answer(Dialog.BUTTON_POSITIVE);
        assertFalse(new File(folder, "6.png").exists());
        // After the delete, result code 1211 reaches the gallery. The gallery then finishes and
        // starts itself again, now with six drawings on one page.
        assertEquals(1211, shadowOf(show).getResultCode());
        assertTrue(show.isFinishing());

        shadowOf(gallery).receiveResult(shown, 1211, shadowOf(show).getResultIntent());
        assertTrue(gallery.isFinishing());
        gallery = open(shadowOf(gallery).getNextStartedActivity());
        pager = gallery.findViewById(R.id.viewpager);
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals(6, shownPage().getChildCount());
    }

    @Test
    public void backClosesTheDrawing() {
        // The drawing view can be started directly with only a path extra.
        Intent intent = new Intent().putExtra("path", new File(folder, "0.png").getPath());
        BitmapShowActivity show = Device.start(BitmapShowActivity.class, intent);
        show.findViewById(R.id.iv_left).performClick();
        assertTrue(show.isFinishing());
    }
}
