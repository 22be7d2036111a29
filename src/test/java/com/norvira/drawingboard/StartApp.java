/*
 * Captures the whole decor view of the launched activity as a bitmap and saves it. Sounds are
 * registered first, as in HomeTest, so the launch sees the same media setup.
 */
package com.norvira.drawingboard;

import android.app.Activity;
import android.graphics.Bitmap;

import com.norvira.drawingboard.util.BitmapUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.FileOutputStream;

/**
 * Starts the app on Robolectric as a device does and writes what the screen shows to
 * target/screen.png. Run by the README's start command, not by the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Device.registerSounds();
        Activity activity = Device.launch();
        Bitmap bitmap = BitmapUtil.loadBitmapFromView(activity.getWindow().getDecorView());
        // FileOutputStream throws if the target directory does not exist yet.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so the quality value 100 has no effect here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen of " + activity.getClass().getSimpleName() + " written to target/screen.png");
    }
}
