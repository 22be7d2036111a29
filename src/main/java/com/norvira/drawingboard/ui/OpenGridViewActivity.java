/*
 * Shows saved stroke images as pages of thumbnails and opens a tapped one in BitmapShowActivity.
 * On creation a worker thread loads and sorts every readable image from the stroke file paths into
 * mDatas. The UI thread then builds one GridView per group of pageSize items inside a ViewPager,
 * plus a row of page dots. curIndex, the current page, is shared by the page listener, the
 * previous and next buttons and the item click handler, which uses it to turn a grid position into
 * an mDatas index. A result code of 1211 from the viewer restarts the activity so the list is
 * reloaded.
 */
package com.norvira.drawingboard.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.norvira.drawingboard.R;
import com.norvira.drawingboard.bean.FileComparator;
import com.norvira.drawingboard.bean.Model;
import com.norvira.drawingboard.util.BitmapUtil;
import com.norvira.drawingboard.util.FileOper;
import com.norvira.drawingboard.view.gridview.GridViewAdapter;
import com.norvira.drawingboard.view.gridview.ViewPagerAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OpenGridViewActivity extends BaseActivity implements
        View.OnClickListener {
    private ViewPager mPager;// 页卡内容
    private List<View> mPagerList;// Tab页面列表
    private LayoutInflater inflater;// 视图容器
    private int pageCount;
    private LinearLayout mLlDot;
    /**
     * Filled by initDatas on the worker thread and read by the grids only after initGridView runs
     * in the UI-thread callback.
     */
    ArrayList<Model> mDatas = new ArrayList<Model>();
    protected ProgressDialog progressDialog = null;
    private FileOper fileOper = new FileOper();
    /**
     * Thumbnails per page; it sets both the page count and the offset from a grid position to an
     * mDatas index.
     */
    private int pageSize = 6;// 每页显示的最大的数量
    /**
     * Zero-based index of the page shown, updated by the page-change listener.
     */
    private int curIndex = 0;
    private static final int REQUEST_TYPE_A = 0;

    // 返回
    ImageView iv_back;

    // 上一页
    Button btn_s;

    // 下一页
    Button btn_x;

    int selected = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.open_dialog);
        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        btn_s = findViewById(R.id.btn_s);
        btn_s.setOnClickListener(this);
        btn_x = findViewById(R.id.btn_x);
        btn_x.setOnClickListener(this);
        mPager = findViewById(R.id.viewpager);
        mLlDot = findViewById(R.id.ll_dot);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.dialog_loading));
        progressDialog.setCancelable(false);
        setViewPageLisener();
        // Must come after the views and dialog are set up, since loading shows the dialog and its
        // callback fills mPager and mLlDot.
        getBitemapList();
    }

    protected void getBitemapList() {
        progressDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                initDatas();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Dismissing the dialog and building the grids both touch views, so they
                        // run through runOnUiThread rather than on the loader thread.
                        progressDialog.cancel();
                        // 初始化GridView的内容
                        initGridView();
                    }
                });
            }
        }).start();
    }

    protected void initDatas() {
        mDatas.clear();
        ArrayList<String> pathList = fileOper.getStrokeFilePaths();
        for (int i = 0; i < pathList.size(); i++) {
            // A path whose bitmap fails to load gives null and is skipped, so mDatas can be
            // shorter than pathList.
            Bitmap bitmap = BitmapUtil.loadBitmapFromSDCard(pathList.get(i));
            if (bitmap != null) {
                Model model = new Model();
                model.setBitmap(bitmap);
                model.setPath(pathList.get(i));
                File file = new File(model.getPath());
                long lastModified = file.lastModified();
                // File.lastModified returns 0 for a missing file, so the time is stored only when
                // the file exists.
                if (file.exists()) {
                    model.setLastModified(lastModified);
                }
                mDatas.add(model);
            }
        }
        // Sorted once here; the grid pages and the click index both rely on this order.
        Collections.sort(mDatas, new FileComparator());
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
        mDatas.clear();
    }

    private void setViewPageLisener() {
        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int positon) {
                // setOvalLayout replaces this listener when there is at least one page.
                curIndex = positon;

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    private void initGridView() {
        inflater = LayoutInflater.from(this);
        // 总的页数=总数/每页数量，并取整
        pageCount = (int) Math.ceil(mDatas.size() * 1.0 / pageSize);

        mPagerList = new ArrayList<View>();

        for (int i = 0; i < pageCount; i++) {

            final GridView gridView = (GridView) inflater.inflate(
                    R.layout.gridview, mPager, false);
            // Each adapter gets the whole list plus its page number i and pageSize.
            gridView.setAdapter(new GridViewAdapter(OpenGridViewActivity.this,
                    mDatas, i, pageSize));
            // 每一个GridView作为一个View对象添加到ViewPager集合中
            mPagerList.add(gridView);

            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                        int position, long id) {
                    // Grid positions restart at 0 on each page, so the page offset is added:
                    // position 3 on page 2 gives 3 + 2 * 6 = 15. This relies on curIndex matching
                    // the page the tap came from.
                    int pos = position + curIndex * pageSize;
                    String path = mDatas.get(pos).getPath();
                    openFile(path);
                }
            });

        }

        // 设置ViewPager适配器
        mPager.setAdapter(new ViewPagerAdapter(mPagerList));
        setOvalLayout();
    }

    protected void openFile(String sdCardPath) {
        playSound();
        // The click sound plays even for a null path; only a non-null path opens the viewer.
        if (sdCardPath != null) {
            Intent intent = new Intent(OpenGridViewActivity.this,
                    BitmapShowActivity.class);
            intent.putExtra("path", sdCardPath);
            startActivityForResult(intent, REQUEST_TYPE_A);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code is not checked, so any result of 1211 restarts the list.
        if (resultCode == 1211) {
            reStartActivity();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void reStartActivity() {
        // Finishing and starting a new instance rebuilds the screen through onCreate, which
        // reloads the images from storage.
        finish();
        Intent intent = new Intent(this, OpenGridViewActivity.class);
        startActivity(intent);
    }

    public void setOvalLayout() {
        mLlDot.removeAllViews();

        for (int i = 0; i < pageCount; i++) {
            // One dot is added per page in page order, so child i marks page i.
            mLlDot.addView(inflater.inflate(R.layout.dot, null));
        }
        View view = mLlDot.getChildAt(0);
        // With zero pages there is no first dot, so no dot is lit and the earlier listener stays
        // in place.
        if (view != null) {
            mLlDot.getChildAt(0).findViewById(R.id.v_dot)
                    .setBackgroundResource(R.drawable.point_on);
            mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageSelected(int position) {
                    // curIndex still holds the old page here, so its dot is turned off before the
                    // new one is lit and curIndex is updated.
                    mLlDot.getChildAt(curIndex).findViewById(R.id.v_dot)
                            .setBackgroundResource(R.drawable.point_bg);
                    mLlDot.getChildAt(position).findViewById(R.id.v_dot)
                            .setBackgroundResource(R.drawable.point_on);
                    curIndex = position;
                    Log.i("gx--", "position: " + position + "    size:"
                            + mPager.getChildCount() + "    getCurrentItem:"
                            + mPager.getCurrentItem());
                }

                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {

                }

                @Override
                public void onPageScrollStateChanged(int arg0) {

                }
            });
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The focus key closes the screen, but the event is still passed to the superclass.
        if (keyCode == KeyEvent.KEYCODE_FOCUS) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        case R.id.iv_back:
            finish();
            break;
        case R.id.btn_s:
        // Keeps the target page at 0 or above.
        if (curIndex >= 1) {
        	mPager.setCurrentItem(curIndex - 1);
		}
            Log.i("gx--", "curIndex: " + curIndex + "    size:" + mPager.getChildCount() + "    getCurrentItem:" + mPager.getCurrentItem());
        	break;
        case R.id.btn_x:
    		if (curIndex < pageCount) {
        	mPager.setCurrentItem(curIndex + 1);
			}
	        Log.i("gx--", "curIndex: " + curIndex  + "    size:" + mPager.getChildCount() + "    getCurrentItem:" + mPager.getCurrentItem());
        	break;
        default:
            break;
        }
    }

}
