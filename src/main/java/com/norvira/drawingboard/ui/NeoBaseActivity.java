/*
 * Base for the drawing screens. It binds the tool bar, color swatches and manage bar, makes this
 * activity their click listener, and passes color, stroke type and size to SketchpadView. A
 * subclass sets its layout, calls initView and then initData, and handles the tool clicks in its
 * own onClick. Saving renders the sketch view to a bitmap on a background thread, optionally
 * merges it with a resource image, and writes it under drawFileName while a non-cancellable
 * progress dialog blocks input. enter and out slide the tool and color panels one way and the
 * manage panel the other way.
 */
package com.norvira.drawingboard.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.norvira.drawingboard.R;
import com.norvira.drawingboard.data.CommonDef;
import com.norvira.drawingboard.util.BitmapUtil;
import com.norvira.drawingboard.view.AnimImage;
import com.norvira.drawingboard.view.SketchpadView;

public class NeoBaseActivity extends BaseActivity {
    protected View in_tools;
    protected View in_colors;
    protected View in_manage;
    protected ImageView iv_pen, iv_pen_s, iv_pen_m, iv_pen_l, iv_rubber, iv_exhibition, iv_screenshot,
            iv_retract, iv_clean_all, iv_close, iv_hide;
    protected RelativeLayout rl_down_hite;
    protected ImageView iv_tuse_img;
    protected SketchpadView sketchadView;
    protected AnimImage animI_color_black, animI_color_blue, animI_color_green,
            animI_color_orange, animI_color_pink, animI_color_purple, animI_color_red,
            animI_color_yellow;
    private static final int REQUEST_TYPE_A = 1;

    private final int REQUEST_CODE_ASK_PERMISSIONS = 1;
    /**
     * Created in initView and shown for the whole of a save; onDestroy cancels it if it is still
     * up.
     */
    protected ProgressDialog progressDialog = null;
    /**
     * Resource id of an image to merge into the saved bitmap; the default of -1 keeps save from
     * decoding anything.
     */
    protected int resounceBitmapId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Must run after setContentView, because every view is looked up by id. iv_pen and iv_tuse_img
     * get no click listener here.
     */
    protected void initView() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.dialog_save));
        progressDialog.setCancelable(false);

        in_colors = findViewById(R.id.in_colors);
        in_tools = findViewById(R.id.in_tools);
        in_manage = findViewById(R.id.in_manage);
        animI_color_red = findViewById(R.id.animI_color_red);
        animI_color_orange = findViewById(R.id.animI_color_orange);
        animI_color_yellow = findViewById(R.id.animI_color_yellow);
        animI_color_green = findViewById(R.id.animI_color_green);
        animI_color_blue = findViewById(R.id.animI_color_blue);
        animI_color_purple = findViewById(R.id.animI_color_purple);
        animI_color_pink = findViewById(R.id.animI_color_pink);
        animI_color_black = findViewById(R.id.animI_color_black);
        rl_down_hite = findViewById(R.id.rl_down_hite);
        iv_tuse_img = findViewById(R.id.iv_tuse_img);
        iv_hide = findViewById(R.id.iv_hide);
        iv_hide.setOnClickListener(this);
        iv_close = findViewById(R.id.iv_close);
        iv_close.setOnClickListener(this);

        iv_pen = findViewById(R.id.iv_pen);
        iv_pen_s = findViewById(R.id.iv_pen_s);
        iv_pen_s.setOnClickListener(this);
        iv_pen_m = findViewById(R.id.iv_pen_m);
        iv_pen_m.setOnClickListener(this);
        iv_pen_l = findViewById(R.id.iv_pen_l);
        iv_pen_l.setOnClickListener(this);
        iv_rubber = findViewById(R.id.iv_rubber);
        iv_rubber.setOnClickListener(this);
        iv_exhibition = findViewById(R.id.iv_exhibition);
        iv_exhibition.setOnClickListener(this);
        iv_screenshot = findViewById(R.id.iv_screenshot);
        iv_screenshot.setOnClickListener(this);
        iv_retract = findViewById(R.id.iv_retract);
        iv_clean_all = findViewById(R.id.iv_clean_all);

        iv_retract.setOnClickListener(this);
        iv_clean_all.setOnClickListener(this);
        animI_color_red.setOnClickListener(this);
        animI_color_orange.setOnClickListener(this);
        animI_color_yellow.setOnClickListener(this);
        animI_color_green.setOnClickListener(this);
        animI_color_blue.setOnClickListener(this);
        animI_color_purple.setOnClickListener(this);
        animI_color_pink.setOnClickListener(this);
        animI_color_black.setOnClickListener(this);

        // Used by setStrokeType and OnEraserClick; color and size go through static SketchpadView
        // methods instead.
        sketchadView = findViewById(R.id.sketchadView);
    }

    /**
     * Requires initView first. Red is preselected and the stroke size starts at the small pen's
     * width. The file name is taken once here, so every save from this screen passes the same name.
     */
    protected void initData() {
        setColor(animI_color_red, myGetColors(R.color.red));
        setStrokeSize(CommonDef.SMALL_PEN_WIDTH);
        drawFileName = BitmapUtil.getCurrentName();
    }

    /**
     * The view must be one of the AnimImage swatches, or the cast below fails. Each swatch whose
     * isSelect is true gets setViewAnim before the chosen one does, so a swatch that is already
     * selected and chosen again gets setViewAnim twice.
     */
    protected void setColor(View view, int color) {
        if (animI_color_red.isSelect()) {
            animI_color_red.setViewAnim();
        }
        if (animI_color_orange.isSelect()) {
            animI_color_orange.setViewAnim();
        }
        if (animI_color_yellow.isSelect()) {
            animI_color_yellow.setViewAnim();
        }
        if (animI_color_green.isSelect()) {
            animI_color_green.setViewAnim();
        }
        if (animI_color_blue.isSelect()) {
            animI_color_blue.setViewAnim();
        }
        if (animI_color_purple.isSelect()) {
            animI_color_purple.setViewAnim();
        }
        if (animI_color_pink.isSelect()) {
            animI_color_pink.setViewAnim();
        }

        if (animI_color_black.isSelect()) {
            animI_color_black.setViewAnim();
        }
        ((AnimImage) view).setViewAnim();
        setColor(color);
    }

    /**
     * Applied through a static SketchpadView method rather than the sketchadView instance, so it
     * does not need initView to have run.
     */
    protected void setColor(int color) {
        SketchpadView.setStrokeColor(color);
    }

    protected void setStrokeType(int type) {
        sketchadView.setStrokeType(type);
        // Choosing any stroke type puts the eraser button back to its normal look. OnEraserClick
        // sets the eraser type directly, so it keeps its own highlight.
        iv_rubber.setBackgroundResource(R.drawable.rubber_nor);

    }

    /**
     * Always applies the size to the pen type, whatever stroke type is current.
     */
    protected void setStrokeSize(int size) {
        SketchpadView.setStrokeSize(size, SketchpadView.STROKE_PEN);

    }

    /**
     * Highlights the rubber and resets the pen icon's background to its container drawable while
     * the eraser is the stroke type.
     */
    protected void OnEraserClick() {
        sketchadView.setStrokeType(SketchpadView.STROKE_ERASER);
        iv_rubber.setBackgroundResource(R.drawable.rubber_on);
        iv_pen.setBackgroundResource(R.drawable.pen_container);
    }

    /**
     * The parameter shadows the sketchadView field, so whichever view is passed in is the one
     * rendered.
     */
    protected void save(final View sketchadView) {
        progressDialog.show();
        // Rendering, decoding and writing the file happen off the UI thread; only the dialog is
        // touched back on it, through runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = BitmapUtil.loadBitmapFromView(sketchadView);
                // Any id above zero is decoded and combined with the sketch through
                // BitmapUtil.first before saving; with the default of -1, only the sketch is
                // saved.
                if (resounceBitmapId > 0) {
                    Bitmap bitmap1 = BitmapFactory.decodeResource(getResources(), resounceBitmapId);
                    bitmap = BitmapUtil.first(bitmap, bitmap1);
                }
                BitmapUtil.saveBitmap(bitmap, drawFileName);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.cancel();
                    }
                });
            }
        }).start();
    }

    @Override
    public void onClick(View v) {
        // Only plays the click sound from BaseActivity; subclasses switch on the view id after
        // calling this.
        super.onClick(v);


    }

    /**
     * Set true when enter or out starts and false when it ends. Neither method checks it, so
     * callers must test it before starting another slide.
     */
    protected boolean isRuning = false;

    /**
     * Tools and colors slide left by their widths while manage slides right, all together over 600
     * ms. Positions are read when the call is made, so two enter calls in a row move a tools panel
     * at x=1000 with width 200 to 800 and then to 600.
     */
    protected void enter() {

        ValueAnimator tools_anim = initEnterAnimation(in_tools);
        ValueAnimator manage_anim = initOutAnimation(in_manage);
        ValueAnimator color_anim = initEnterAnimation(in_colors);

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
        animSet.play(tools_anim).with(manage_anim).with(color_anim);
        animSet.start();
    }

    /**
     * Exact reverse of enter: tools and colors slide right and manage slides left, each starting
     * from wherever it is now.
     */
    protected void out() {
        ValueAnimator tools_anim = initOutAnimation(in_tools);
        ValueAnimator manage_anim = initEnterAnimation(in_manage);
        ValueAnimator color_anim = initOutAnimation(in_colors);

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
        animSet.play(tools_anim).with(manage_anim).with(color_anim);
        animSet.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards against onDestroy running before initView has created the dialog.
        if (progressDialog != null) {
            progressDialog.cancel();
        }
    }

    public static boolean isPlygon_Click() {
        return true;
    }

    public static void setPlygon_Click(boolean plygon_Click) {

    }
}
