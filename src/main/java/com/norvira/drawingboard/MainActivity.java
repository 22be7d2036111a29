/*
 * Drawing screen built around sketchadView, with colour, pen, eraser, toolbar and
 * canvas-management buttons. Each click passes through four switch helpers, and each helper acts
 * only on the IDs it lists. sketchadView reports its undo stack size through onChange, which
 * enables or disables the clean, screenshot and retract buttons. A short press of the menu key
 * plays a sound and toggles the toolbar animation, and a long press opens the home screen. An
 * optional int extra under RESOUNCE_ID shows a colouring picture, and initData runs once, at the
 * first window focus.
 */
package com.norvira.drawingboard;

import static com.norvira.drawingboard.data.CommonDef.LARGE_PEN_WIDTH;
import static com.norvira.drawingboard.data.CommonDef.MIDDLE_PEN_WIDTH;
import static com.norvira.drawingboard.data.CommonDef.SMALL_PEN_WIDTH;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.norvira.drawingboard.ui.NeoBaseActivity;
import com.norvira.drawingboard.view.SketchpadView;

/**
 * The listener interface lets sketchadView push undo stack size changes into onChange.
 */
public class MainActivity extends NeoBaseActivity implements SketchpadView.OnUndoStackSizeChangeListener {

	private String MyTag = "MyTag";
	
	private Boolean bindTag = false;
	/**
	 * When true, the toolbar is shown; setAnim flips this flag only when no animation is running.
	 */
	boolean isShow = true;
	private boolean isFirst =true;
	/**
	 * This is set on the first key-down of the menu key and cleared by a long press, so the key-up
	 * knows whether to toggle the toolbar.
	 */
	private boolean shortPress =false;
	/**
	 * Intent extra key under which callers pass a drawable resource ID for the colouring picture.
	 */
	public static String RESOUNCE_ID ="RESOUNCE_ID";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		initView();
		// These buttons start in the same state as onChange(0), selected and disabled, until the
		// first stroke is reported.
		iv_clean_all.setSelected(true);
		iv_screenshot.setSelected(true);
		iv_retract.setSelected(true);
		iv_clean_all.setEnabled(false);
		iv_screenshot.setEnabled(false);
		iv_retract.setEnabled(false);
		sketchadView.setListener(this);
		initIntent();
	}

	/**
	 * 获取从涂色界面传递过来的资源
	 */
	private void initIntent() {
		
		Intent intent = getIntent();
		if (intent==null) {
			finish();
		}
		// The default is -1, and only positive IDs show the picture, so a missing extra or 0
		// leaves iv_tuse_img unchanged.
		resounceBitmapId = intent.getIntExtra(RESOUNCE_ID, -1);
		if (resounceBitmapId>0) {
			iv_tuse_img.setVisibility(View.VISIBLE);
			initTuse(resounceBitmapId);
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Focus can be gained many times, but isFirst limits initData to the first gain, after
		// onCreate has finished.
		if (hasFocus&&isFirst) {
			initData();
			isFirst = false;
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}
	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Every click runs through all four helpers in this order, and IDs a helper does not list
		// fall through it with no effect.
		setColors(v);
		setOtherBtn(v);
		setTools(v);
		setManager(v );
		
	}
	/**
	 * 隐藏，关闭 
	 * @param v
	 */
	private void setOtherBtn(View v) {
		switch (v.getId()) {
		case R.id.iv_close:
			// The exit confirmation appears only when canRedo returns true; otherwise the screen
			// closes at once.
			if (sketchadView.canRedo()) {
				exit();
			}else {
				finish();
			}
			break;
		case R.id.iv_hide:
			//隐藏
			hite();
			break;
		}
	}
	
	/**
	 * 设置颜色
	 * @param v
	 */
	private void setColors(View v) {
		switch (v.getId()) {
		case R.id.animI_color_red:
			// In this case v is the red button itself, because its ID matched the case.
			setColor(v, myGetColors(R.color.red));
			break;
		case R.id.animI_color_orange:
			setColor(animI_color_orange, myGetColors(R.color.orange));
			break;
		case R.id.animI_color_yellow:
			setColor(animI_color_yellow, myGetColors(R.color.yellow));
			break;
		case R.id.animI_color_green:
			setColor(animI_color_green, myGetColors(R.color.green));
			break;
		case R.id.animI_color_blue:
			setColor(animI_color_blue, myGetColors(R.color.blue));
			break;
		case R.id.animI_color_purple:
			setColor(animI_color_purple, myGetColors(R.color.purple));
			break;
		case R.id.animI_color_pink:
			setColor(animI_color_pink, myGetColors(R.color.pink));
			break;
		case R.id.animI_color_black:
			setColor(animI_color_black, myGetColors(R.color.black));
			break;
		default:
			break;
		}
	}
	
	/**
	 * 设置笔的粗细
	 * @param v
	 */
	private void setTools(View v) {
		switch (v.getId()) {
		case R.id.iv_rubber:
			OnEraserClick();
			break;
		case R.id.iv_pen_s:
			// All three pen sizes use the pen stroke type; only the width and the pen background
			// differ.
			setStrokeSize(SMALL_PEN_WIDTH);
			setStrokeType(SketchpadView.STROKE_PEN);
			iv_pen.setBackgroundResource(R.drawable.pen_container_1);
			break;
		case R.id.iv_pen_m:
			// 中画笔
			setStrokeSize(MIDDLE_PEN_WIDTH);
			setStrokeType(SketchpadView.STROKE_PEN);
			iv_pen.setBackgroundResource(R.drawable.pen_container_2);
			break;
		case R.id.iv_pen_l:
			// 大画笔
			setStrokeSize(LARGE_PEN_WIDTH);
			setStrokeType(SketchpadView.STROKE_PEN);
			iv_pen.setBackgroundResource(R.drawable.pen_container_3);
			break;
		default:
			break;
		}
	}
	/**
	 * 撤销/截屏/清空/展览 操作
	 * @param v
	 */
	private void setManager(View v ) {
		switch (v.getId()) {
		case R.id.iv_exhibition:
			// 弹出展览窗
			openShow();
			break;
		case R.id.iv_screenshot:
			// Save and clear run only when canRedo returns true, but undo is called directly,
			// since onChange disables its button when the stack size is 0.
			if (sketchadView.canRedo()) {
				save(sketchadView);
			}
			break;
		case R.id.iv_retract:
			sketchadView.undo();
			break;
		case R.id.iv_clean_all:
			if (sketchadView.canRedo()) {
				isCleanAll();
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onChange(int size){
		// For example, size 3 gives selected false and enabled true on all three buttons, while
		// size 0 gives selected true and enabled false.
		iv_clean_all.setSelected(size == 0);
		iv_screenshot.setSelected(size == 0);
		iv_retract.setSelected(size == 0);
		iv_clean_all.setEnabled(size > 0);
		iv_screenshot.setEnabled(size > 0);
		iv_retract.setEnabled(size > 0);
		
	}
	
	@Override
    public boolean onKeyLongPress(int keyCode,KeyEvent event) {
        // Only a long press of the menu key is consumed; any other key returns false.
        boolean isConsumed =false;
        if(keyCode == KeyEvent.KEYCODE_MENU)//长按菜单键
        {
            // Clearing shortPress here stops the key-up that follows a long press from also
            // toggling the toolbar.
            shortPress = false;
            //回到桌面
            Intent home = new Intent(Intent.ACTION_MAIN);
    		home.addCategory(Intent.CATEGORY_HOME);
    		startActivity(home);
            isConsumed = true;
        }
        
       return isConsumed;
    }
	
	@Override
    public boolean onKeyDown(int keyCode,KeyEvent event) {
        boolean isConsumed = true;
        // The menu key-down is always consumed, and startTracking is what allows onKeyLongPress to
        // fire for it. Only the first down event, with repeat count 0, sets shortPress.
        if(keyCode == KeyEvent.KEYCODE_MENU&&event.getAction() == KeyEvent.ACTION_DOWN) //按下菜单键
        {
            //开始跟踪按键，以便区分短按和长按
            event.startTracking();
            if (event.getRepeatCount() == 0) {
				shortPress =true;
			}
        }
        else //其他按键交给父类处理
        {
            isConsumed = super.onKeyDown(keyCode, event);
        }
       return isConsumed;
    }
	
	 @Override
	 public boolean onKeyUp(int keyCode,KeyEvent event) {
       boolean isConsumed =true;
       if(keyCode == KeyEvent.KEYCODE_MENU) //按下菜单键
       {   
    	   
    	   // A short press plays the click sound and toggles the toolbar; shortPress is then reset
    	   // for the next press.
    	   if (shortPress) {
    		   //显示隐藏画板
    		   playSound();
    		   hite();
		   }
           shortPress = false;
       }
       else //其他并不处理
       {
           isConsumed = super.onKeyUp(keyCode, event);
       }
       return isConsumed;
   }
	 
	 /**
	  * 退出对话框
	  */
		private void exit(){
			// Either button dismisses the dialog: the positive one plays a sound and finishes
			// without saving, while the negative one only plays a sound and logs.
			new AlertDialog.Builder(this)
			.setTitle("系统提示")//设置提示框的标题
			.setMessage("退出后，当前画板不会保存！")//设置要显示的信息
			.setPositiveButton("退出",//设置确定按钮
					new DialogInterface.OnClickListener(){
			  //设置确定按钮的响应事件
				@Override
				public void onClick(DialogInterface dialog, int which) {
					playSound();
					finish();
				}
			}).setNegativeButton("取消",//设置取消按钮
					new DialogInterface.OnClickListener(){
				@Override
				public void onClick(DialogInterface dialog, int which) {
					//点击取消后的响应事件
					Log.i("alertdialog"," 请保存数据！");
					//添加了声音播放
					playSound();
				}
			}).show();//显示此对话框

		}
		
		/**
		  * 清空对话框
		  */
			private void isCleanAll(){
				new AlertDialog.Builder(this)
				.setTitle("系统提示")//设置提示框的标题
				.setMessage("是否清空当前画布？")//设置要显示的信息
				.setPositiveButton("清除",//设置确定按钮
						new DialogInterface.OnClickListener(){
				  //设置确定按钮的响应事件
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Confirming clears every stroke; the cleared stack then reaches onChange
						// through the listener.
						sketchadView.clearAllStrokes();
					}
				}).setNegativeButton("取消",//设置取消按钮
						new DialogInterface.OnClickListener(){
					@Override
					public void onClick(DialogInterface dialog, int which) {
						//点击取消后的响应事件
						//添加了声音播放
						playSound();
					}
				}).show();//显示此对话框

			}
			/**
			 * 切换工具栏的显示与隐藏
			 */
			private void hite() {
				setAnim();
			}
			/**
			 * 动画效果
			 */
			private void setAnim() {

				// While an animation runs, the toggle is ignored and isShow stays unchanged, so
				// fast repeated presses cannot get the flag out of step with the toolbar.
				if (!isRuning) {
					if (isShow) {
						out();
						// While the toolbar is hidden, the close button cannot be clicked and
						// shows the nail icon, and the hide button shows its show background.
						iv_close.setClickable(false);
						iv_close.setBackgroundResource(R.drawable.nail_icon);
						iv_hide.setBackgroundResource(R.drawable.btn_show_bg);
					} else {
						enter();
						iv_close.setClickable(true);
						iv_close.setBackgroundResource(R.drawable.btn_close_bg);
						iv_hide.setBackgroundResource(R.drawable.btn_hide_bg);
					}
					isShow = !isShow;
				}
			}
			
			/**
			 * 初始化涂色图片
			 */
			private void initTuse(int resouceId) {
				iv_tuse_img.setBackgroundResource(resouceId);
			}
}
