/*
 * Shared base for the app's screens. It requests storage and camera permissions when created,
 * plays a click sound on every click it receives, and pauses and resumes MediaPlay along with the
 * activity. It also builds slide animations for tool bars. Subclasses route their clicks through
 * super.onClick to keep the sound. They call the init*Animation methods to get a ValueAnimator,
 * which they start themselves or combine in an AnimatorSet. Each animator reads the view's screen
 * position and size when it is built, moves the view by one width or height, and writes the
 * interpolated point back with setX and setY on every frame.
 */
package com.norvira.drawingboard.ui;

import android.Manifest;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.norvira.drawingboard.R;
import com.norvira.drawingboard.util.MediaPlay;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BaseActivity extends Activity implements View.OnClickListener {
    /**
     * Request code sent with the OpenGridViewActivity launch in openShow.
     */
    private static final int REQUEST_TYPE_A = 1;
    private final int REQUEST_CODE_ASK_PERMISSIONS = 1;
    /**
     * Name under which a drawing is saved; it stays null until a subclass assigns it.
     */
    protected String drawFileName = null;
    Context mcontext;
    SoundPool sp;
    HashMap<Integer, Integer> sounddata;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs for every screen that extends this class, so the permission check happens each time
        // one of them is created.
        checkPermission();

    }

    protected void playSound() {
        MediaPlay.startMedia(this, R.raw.unlock_click, null);
    }


    /**
     * The runtime request happens only on API 23 and up; older versions grant these permissions at
     * install. Missing write-storage and camera permissions are gathered so that one
     * requestPermissions call covers both, and no request is made when both are already granted.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public void checkPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissionStrs = new ArrayList<>();
            int hasWriteSdcardPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (hasWriteSdcardPermission != PackageManager.PERMISSION_GRANTED) {
                permissionStrs.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            int hasCameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
            if (hasCameraPermission != PackageManager.PERMISSION_GRANTED) {
                permissionStrs.add(Manifest.permission.CAMERA);
            }
            String[] stringArray = permissionStrs.toArray(new String[0]);
            if (permissionStrs.size()>0){
                this.requestPermissions(stringArray, REQUEST_CODE_ASK_PERMISSIONS);
            }
        }
    }

    /**
     * Resolves a color resource id to its packed color int, as used by setColor in the drawing
     * screens.
     */
    public int myGetColors(int resouceId) {
        return ContextCompat.getColor(this, resouceId);

    }

    @Override
    public void onClick(View v) {
        playSound();

    }

    protected void openShow() {
        Intent it = new Intent(this, OpenGridViewActivity.class);
        startActivityForResult(it, REQUEST_TYPE_A);
    }

    /**
     * Slides the view left by its own width over 600 ms, starting from where it is on screen now.
     * For a view at x=1000 with width 200, the animator runs x from 1000 to 800 while y stays
     * fixed. The animator is returned unstarted.
     */
    protected ValueAnimator initEnterAnimation(final View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        final int toolX = location[0];
        final int toolY = location[1];
        final int width = view.getWidth();
        ValueAnimator rightEnter = ValueAnimator.ofObject(new BezierEvaluator(),
                new Point(toolX, toolY),
                new Point(toolX - width, toolY));
        rightEnter.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Point pointF = (Point) animation.getAnimatedValue();
                view.setY(pointF.y);
                view.setX(pointF.x);
            }
        });
        rightEnter.setTarget(view);
        rightEnter.setDuration(600);
        rightEnter.setRepeatCount(0);
        rightEnter.setRepeatMode(ValueAnimator.REVERSE);
        return rightEnter;
    }

    /**
     * Mirror of initEnterAnimation: moves the view right by its width over 600 ms, so a view at
     * x=1000 with width 200 ends at 1200.
     */
    protected ValueAnimator initOutAnimation(final View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        final int toolX = location[0];
        final int toolY = location[1];
        final int width = view.getWidth();
        ValueAnimator rightOut = ValueAnimator.ofObject(new BezierEvaluator(),
                new Point(toolX, toolY),
                new Point(toolX + width, toolY));
        rightOut.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Point pointF = (Point) animation.getAnimatedValue();
                view.setY(pointF.y);
                view.setX(pointF.x);
            }
        });


        rightOut.setTarget(view);
        rightOut.setDuration(600);
        rightOut.setRepeatCount(0);
        rightOut.setRepeatMode(ValueAnimator.REVERSE);
        return rightOut;
    }

    /**
     * Moves the view up by its own height over 400 ms; a view at y=50 with height 120 ends at
     * y=-70.
     */
    protected ValueAnimator initDownToUpAnimation(final View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        final int toolX = location[0];
        final int toolY = location[1];
        int height = view.getHeight();
        ValueAnimator rightEnter = ValueAnimator.ofObject(new BezierEvaluator(),
                new Point(toolX, toolY),
                new Point(toolX, toolY - height));
        rightEnter.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Point pointF = (Point) animation.getAnimatedValue();
                view.setY(pointF.y);
                view.setX(pointF.x);
            }
        });
        rightEnter.setTarget(view);
        rightEnter.setDuration(400);
        rightEnter.setRepeatCount(0);
        rightEnter.setRepeatMode(ValueAnimator.REVERSE);
        return rightEnter;
    }

    /**
     * Moves the view down by its own height over 400 ms, the reverse of initDownToUpAnimation.
     */
    protected ValueAnimator initUpToDownAnimation(final View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        final int toolX = location[0];
        final int toolY = location[1];
        int height = view.getHeight();
        ValueAnimator rightOut = ValueAnimator.ofObject(new BezierEvaluator(),
                new Point(toolX, toolY),
                new Point(toolX, toolY + height));
        rightOut.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Point pointF = (Point) animation.getAnimatedValue();
                view.setY(pointF.y);
                view.setX(pointF.x);
            }
        });


        rightOut.setTarget(view);
        rightOut.setDuration(400);
        rightOut.setRepeatCount(0);
        rightOut.setRepeatMode(ValueAnimator.REVERSE);
        return rightOut;
    }

    /**
     * Interpolates each coordinate on a straight line between the two points. At fraction 0.25
     * from (1000, 300) to (800, 300) it returns (950, 300). The float result is cast to int, which
     * drops any fractional part.
     */
    static class BezierEvaluator implements TypeEvaluator<Point> {
        public Point evaluate(float fraction, Point startValue, Point endValue) {


            float x = startValue.x + fraction * (endValue.x - startValue.x);
            float y = startValue.y + fraction * (endValue.y - startValue.y);

            return new Point((int) x, (int) y);
        }
    }

    public static boolean isPlygon_Click() {
        return true;
    }

    public static void setPlygon_Click(boolean plygon_Click) {

    }

    @Override
    protected void onPause() {
        // Pausing and restarting MediaPlay with the activity's own lifecycle keeps its playback in
        // step with whether the screen is in front.
        MediaPlay.pause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        MediaPlay.start();
        super.onResume();
    }

}
