/*
 * Start screen that plays background music while it is open and sends each tap to a destination.
 * The close icon ends the process, one button opens the free drawing screen, another opens a grid
 * screen with ten outline drawables passed as an integer list extra, and the board area calls
 * openShow. The player volume is set to 0.6 on each resume, and the music is stopped in onDestroy.
 */
package com.norvira.drawingboard;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.norvira.drawingboard.ui.BaseActivity;
import com.norvira.drawingboard.ui.OpenXiankuangGridViewActivity;
import com.norvira.drawingboard.util.MediaPlay;

import java.util.ArrayList;

/**
 * 启动画板界面
 * 
 */
public class HomeActivity extends BaseActivity {

	ImageView iv_close;
	Button btn_tuya, btn_tuse;
	View v_hua_ban;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		initView();
		// The music starts only after the listeners are wired, and it keeps playing over the
		// screens started from here until onDestroy stops it.
		MediaPlay.startPlayBg(this, R.raw.fenzhitiaoyue);
	}

	private void initView() {

		iv_close = findViewById(R.id.iv_close);
		iv_close.setOnClickListener(this);
		btn_tuya = findViewById(R.id.btn_tuya);
		btn_tuya.setOnClickListener(this);
		btn_tuse = findViewById(R.id.btn_tuse);
		btn_tuse.setOnClickListener(this);
		v_hua_ban = findViewById(R.id.v_hua_ban);
		v_hua_ban.setOnClickListener(this);
	};

	@Override
	public void onClick(View v) {
		// The base class handles the click first, and then the switch routes by view ID.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.iv_close:
			finish();
			// Calling System.exit after finish ends the whole app process, not just this screen,
			// so any other open activities close with it.
			System.exit(0);
			break;
		case R.id.btn_tuya:
			Intent intent = new Intent(this, MainActivity.class);
			startActivity(intent);
			break;
		case R.id.btn_tuse:
			// The grid screen receives these resource IDs in this order under the key
			// "resounceIdList", and it must read that exact key string.
			ArrayList<Integer> mDatas = new ArrayList<Integer>();
			mDatas.add(R.drawable.neo);
			mDatas.add(R.drawable.xian_gou);
			mDatas.add(R.drawable.xian_houzi);
			mDatas.add(R.drawable.xian_konglong);
			mDatas.add(R.drawable.xian_mao);
			mDatas.add(R.drawable.xian_nainiu);
			mDatas.add(R.drawable.xian_shizi);
			mDatas.add(R.drawable.xian_tuzi);
			mDatas.add(R.drawable.xian_xiongmao);
			mDatas.add(R.drawable.xian_zhu);
			Intent intent1 = new Intent(this, OpenXiankuangGridViewActivity.class);
			intent1.putIntegerArrayListExtra("resounceIdList",mDatas);
			startActivity(intent1);
			break;
		case R.id.v_hua_ban:
			// 弹出展览窗
			openShow();
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The volume is applied again every time this screen returns to the foreground, including
		// after the drawing or grid screen closes.
		MediaPlay.setVolume(0.6f);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MediaPlay.stopMedia();
	}
}
