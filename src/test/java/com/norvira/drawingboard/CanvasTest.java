/*
 * Robolectric tests of the drawing screen. Each test opens the canvas from home, drags strokes
 * with Device.drag, and checks pixels, the state and backgrounds of the tool buttons, dialogs, the
 * saved file and the panel animation. Pixels are read by rendering the sketchpad into a fresh
 * bitmap, so its background and strokes are checked together.
 */
package com.norvira.drawingboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;

import com.norvira.drawingboard.util.BitmapUtil;
import com.norvira.drawingboard.view.AnimImage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CanvasTest {
    MainActivity canvas;
    View sketchpad;

    @Before
    public void openCanvas() throws Exception {
        // Sounds are registered before any activity starts, so MediaPlayer has a playable source
        // under Robolectric.
        Device.registerSounds();
        HomeActivity home = (HomeActivity) Device.launch();
        home.findViewById(R.id.btn_tuya).performClick();
        // Robolectric only records the intent that the home button starts, so the test starts that
        // activity itself through Device.start.
        canvas = Device.start(MainActivity.class, shadowOf(home).getNextStartedActivity());
        sketchpad = canvas.findViewById(R.id.sketchadView);
    }

    int pixel(int x, int y) {
        // Renders the sketchpad as it is now, background included, and reads one pixel.
        return BitmapUtil.loadBitmapFromView(sketchpad).getPixel(x, y);
    }

    void click(int id) {
        canvas.findViewById(id).performClick();
        Device.idle();
    }

    void assertButtonsOn(boolean on) {
        // Undo, clear-all and save change together: enabled and unselected while strokes exist,
        // disabled and selected when there are none.
        for (int id : new int[] {R.id.iv_retract, R.id.iv_clean_all, R.id.iv_screenshot}) {
            assertEquals(on, canvas.findViewById(id).isEnabled());
            assertEquals(!on, canvas.findViewById(id).isSelected());
        }
    }

    int backgroundOf(int id) {
        // Returns the resource id that the view's current background drawable was created from.
        return shadowOf(canvas.findViewById(id).getBackground()).getCreatedFromResId();
    }

    @Test
    public void strokeDrawsInRedAndTurnsTheButtonsOn() {
        assertButtonsOn(false);
        assertEquals(View.GONE, canvas.findViewById(R.id.iv_tuse_img).getVisibility());

        // Draws a horizontal line at y=250 from x=100 to x=200. x=150 lies on it; 10 px above, the
        // small default pen leaves white.
        Device.drag(canvas, 100, 250, 200, 250);

        assertEquals(canvas.getColor(R.color.red), pixel(150, 250));
        assertEquals(Color.WHITE, pixel(150, 240));
        assertButtonsOn(true);
    }

    @Test
    public void swatchMovesOutAndColoursTheNextStroke() {
        AnimImage red = canvas.findViewById(R.id.animI_color_red);
        AnimImage blue = canvas.findViewById(R.id.animI_color_blue);
        click(R.id.animI_color_blue);
        // 300 ms covers AnimImage's 200 ms slide.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        assertTrue(blue.isSelect());
        assertFalse(red.isSelect());
        assertTrue(blue.getTranslationX() < 0);
        assertEquals(0f, red.getTranslationX(), 0f);

        // the selected swatch chosen again stays the one selected
        click(R.id.animI_color_blue);
        assertTrue(blue.isSelect());

        Device.drag(canvas, 100, 250, 200, 250);
        assertEquals(canvas.getColor(R.color.blue), pixel(150, 250));
    }

    @Test
    public void penSizesSetTheStrokeWidth() {
        // The probes bound each width. The large pen reaches 13 px below the line, so it is wider
        // than 26 px. The medium pen reaches 6 px but not 13. The small pen doesn't reach 6 px.
        click(R.id.iv_pen_l);
        assertEquals(R.drawable.pen_container_3, backgroundOf(R.id.iv_pen));
        assertEquals(R.drawable.rubber_nor, backgroundOf(R.id.iv_rubber));
        Device.drag(canvas, 100, 250, 200, 250);
        assertEquals(canvas.getColor(R.color.red), pixel(150, 263));

        click(R.id.iv_pen_m);
        Device.drag(canvas, 100, 150, 200, 150);
        assertEquals(canvas.getColor(R.color.red), pixel(150, 156));
        assertEquals(Color.WHITE, pixel(150, 163));

        click(R.id.iv_pen_s);
        assertEquals(R.drawable.pen_container_1, backgroundOf(R.id.iv_pen));
        Device.drag(canvas, 100, 350, 200, 350);
        assertEquals(Color.WHITE, pixel(150, 356));
    }

    @Test
    public void eraserRemovesPaint() {
        Device.drag(canvas, 100, 250, 200, 250);
        click(R.id.iv_rubber);
        assertEquals(R.drawable.rubber_on, backgroundOf(R.id.iv_rubber));
        assertEquals(R.drawable.pen_container, backgroundOf(R.id.iv_pen));

        // A vertical eraser drag crosses the red line at x=150 and clears it there, leaving x=110
        // red. The pixel shows white because only the strokes' layer is cleared.
        Device.drag(canvas, 150, 200, 150, 300);

        assertEquals(Color.WHITE, pixel(150, 250));
        assertEquals(canvas.getColor(R.color.red), pixel(110, 250));
    }

    @Test
    public void undoTakesTheLastStroke() {
        Device.drag(canvas, 100, 150, 200, 150);
        Device.drag(canvas, 100, 250, 200, 250);

        // The first undo removes the later line at y=250 and keeps the one at y=150. The buttons
        // stay on while a stroke is left and turn off after the second undo.
        click(R.id.iv_retract);
        assertEquals(Color.WHITE, pixel(150, 250));
        assertEquals(canvas.getColor(R.color.red), pixel(150, 150));
        assertButtonsOn(true);

        click(R.id.iv_retract);
        assertEquals(Color.WHITE, pixel(150, 150));
        assertButtonsOn(false);
    }

    @Test
    public void clearAllAsksFirst() {
        Device.drag(canvas, 100, 250, 200, 250);

        click(R.id.iv_clean_all);
        // Answering no keeps the stroke; the next attempt, answered yes, clears it and turns the
        // buttons off.
        Device.answer(Dialog.BUTTON_NEGATIVE);
        assertEquals(canvas.getColor(R.color.red), pixel(150, 250));

        click(R.id.iv_clean_all);
        Device.answer(Dialog.BUTTON_POSITIVE);
        assertEquals(Color.WHITE, pixel(150, 250));
        assertButtonsOn(false);
    }

    @Test
    public void saveWritesOneFileOfTheCanvas() throws Exception {
        Device.drag(canvas, 100, 250, 200, 250);
        canvas.findViewById(R.id.iv_screenshot).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        // Saving shows a progress dialog while a thread of the app works, and waitFor runs the
        // looper until the dialog closes.
        assertTrue(progress.isShowing());
        Device.waitFor(() -> !progress.isShowing());

        Device.drag(canvas, 100, 150, 200, 150);
        // A second save, after a second stroke, must still leave a single file holding both lines
        // at the canvas's full width.
        click(R.id.iv_screenshot);
        Device.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());

        File[] files = new File(Environment.getExternalStorageDirectory(), "DrawingBoard").listFiles();
        assertEquals(1, files.length);
        Bitmap saved = BitmapFactory.decodeFile(files[0].getPath());
        assertEquals(sketchpad.getWidth(), saved.getWidth());
        assertEquals(canvas.getColor(R.color.red), saved.getPixel(150, 150));
        assertEquals(canvas.getColor(R.color.red), saved.getPixel(150, 250));
    }

    @Test
    public void hideSlidesThePanelsAndMenuKeysWork() {
        View tools = canvas.findViewById(R.id.in_tools);
        View close = canvas.findViewById(R.id.iv_close);
        float shown = tools.getX();

        // Hiding slides the tools panel right by its own width within 700 ms, makes close
        // unclickable and swaps the hide button's background. A short menu press brings the panel
        // back.
        click(R.id.iv_hide);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        assertEquals(shown + tools.getWidth(), tools.getX(), 1f);
        assertFalse(close.isClickable());
        assertEquals(R.drawable.btn_show_bg, backgroundOf(R.id.iv_hide));

        long now = SystemClock.uptimeMillis();
        canvas.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU, 0));
        canvas.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        assertEquals(shown, tools.getX(), 1f);
        assertTrue(close.isClickable());

        canvas.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU, 0));
        // A repeat event 600 ms later with FLAG_LONG_PRESS makes this a long menu press. It starts
        // the home screen and leaves the panel shown.
        canvas.dispatchKeyEvent(new KeyEvent(now, now + 600, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU, 1,
                0, 0, 0, KeyEvent.FLAG_LONG_PRESS));
        canvas.dispatchKeyEvent(new KeyEvent(now, now + 700, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU, 0));
        Device.idle();
        assertTrue(shadowOf(canvas).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        assertEquals(shown, tools.getX(), 1f);
    }

    @Test
    public void closeAsksOnlyWhenThereAreStrokes() {
        Device.drag(canvas, 100, 250, 200, 250);
        // With a stroke on the canvas, close asks first: no keeps the activity, yes finishes it.
        click(R.id.iv_close);
        Device.answer(Dialog.BUTTON_NEGATIVE);
        assertFalse(canvas.isFinishing());
        click(R.id.iv_close);
        Device.answer(Dialog.BUTTON_POSITIVE);
        assertTrue(canvas.isFinishing());
    }

    @Test
    public void closeWithoutStrokesClosesAtOnce() {
        click(R.id.iv_close);
        // With no strokes, close finishes the activity without a dialog.
        assertTrue(canvas.isFinishing());
    }
}
