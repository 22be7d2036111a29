/*
 * Shows one saved drawing full screen, taken from the "path" extra of the launching intent, and
 * lets the user go back or delete it. Tapping the image slides the top bar and the delete bar out
 * of view or back in. isShow tracks which way the next tap goes, and isRuning blocks taps while an
 * animation plays. Deleting asks for confirmation first. Only a file that was actually removed
 * ends the screen with result 1211.
 */
package com.norvira.drawingboard.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.norvira.drawingboard.R;
import com.norvira.drawingboard.util.BitmapUtil;

import java.io.File;

public class BitmapShowActivity extends BaseActivity {

    ImageView iv_show, iv_left, iv_delete;
    RelativeLayout rl_top, rl_delete;
    /**
     * True from the start to the end of a show or hint animation; setAnim ignores taps while it is
     * set.
     */
    protected boolean isRuning = false;
    /**
     * Whether the bars are in view, so that the next tap hides them; it starts true.
     */
    boolean isShow = true;
    String path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bitmap_show);
        iv_show = findViewById(R.id.iv_show);
        iv_left = findViewById(R.id.iv_left);
        iv_delete = findViewById(R.id.iv_delete);
        rl_top = findViewById(R.id.rl_top);
        rl_delete = findViewById(R.id.rl_delete);
        iv_delete.setOnClickListener(this);
        iv_left.setOnClickListener(this);
        iv_show.setOnClickListener(this);
        // finish() in getData does not stop onCreate, so setDat still runs; its null check keeps
        // it from loading anything when the extra was missing.
        getData();
        setDat();
    }

    private void getData() {
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }

        if (intent.hasExtra("path")) {
            path = intent.getStringExtra("path");
        } else {
            finish();
        }

    }

    @Override
    protected void onRestart() {
        Log.i("gx---", "onRestart");
        super.onRestart();

    }

    @Override
    protected void onStop() {

        Log.i("gx---", "onStop");
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        Log.i("gx---", "onStop");
        super.onDestroy();
    }

    private void setDat() {
        if (path == null) {
            finish();
        } else {
            Bitmap bitmap = BitmapUtil.loadBitmap(path);
            iv_show.setImageBitmap(bitmap);
        }
    }

    @Override
    public void onClick(View v) {
        // super.onClick plays the click sound for each of the three buttons before the switch
        // acts.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_show:
                setAnim();
                break;
            case R.id.iv_left:
                this.finish();
                break;
            case R.id.iv_delete:
                // Only the positive button deletes; the negative button just logs and lets the
                // dialog close.
                AlertDialog.Builder adb = new AlertDialog.Builder(this);
                adb.setTitle("系统提示").setMessage("是否删除当前图画？").setPositiveButton("退出",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                delete();
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Log.i("alertdialog", " 请保存数据！");
                    }
                }).show();

                break;
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The camera focus key closes the screen just as iv_left does; the key event still passes
        // to the superclass afterwards.
        if (keyCode == KeyEvent.KEYCODE_FOCUS) {
            this.finish();
        }
        return super.onKeyUp(keyCode, event);
    }

    public void delete() {
        boolean isDelete = false;
        File file = new File(path);
        // A missing file leaves isDelete false, the same as a failed delete, so the screen stays
        // open in both cases.
        if (file.exists()) {
            isDelete = file.delete();
        }

        if (isDelete) {
            finisActivity();
        }

    }

    private void finisActivity() {
        // Returns the launching intent unchanged, so the caller gets back the same "path" extra it
        // sent, along with result code 1211.
        setResult(1211, getIntent());
        finish();
    }

    private void setAnim() {
        // isShow flips only when an animation actually starts, so a tap dropped during an
        // animation does not put the toggle out of step.
        if (!isRuning) {
            if (isShow) {
                hint();
            } else {
                show();
            }
            isShow = !isShow;
        }
    }

    protected void show() {

        // Each animator starts from the bar's current position, so show only undoes hint when the
        // bars sit where hint left them.
        ValueAnimator top_anim = initUpToDownAnimation(rl_top);
        ValueAnimator delete_anim = initDownToUpAnimation(rl_delete);

        AnimatorSet animSet = new AnimatorSet();
        animSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                isRuning = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isRuning = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animSet.play(top_anim).with(delete_anim);
        animSet.start();
    }


    protected void hint() {
        // The top bar moves up and the delete bar moves down, each by its own height over 400 ms;
        // show runs the opposite moves.
        ValueAnimator top_anim = initDownToUpAnimation(rl_top);
        ValueAnimator delete_anim = initUpToDownAnimation(rl_delete);

        AnimatorSet animSet = new AnimatorSet();
        animSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                isRuning = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isRuning = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animSet.play(top_anim).with(delete_anim);
        animSet.start();
    }
}
