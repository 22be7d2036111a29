/*
 * Builds the grid's list from drawable ids passed in the starting intent, and turns a picked item
 * back into an id for the canvas activity. The id travels as the model's path text: it is written
 * when the list is built and parsed back when an item is picked.
 */
package com.norvira.drawingboard.ui;

import android.content.Intent;
import android.graphics.BitmapFactory;

import com.norvira.drawingboard.MainActivity;
import com.norvira.drawingboard.bean.Model;

/**
 * Chooser of the pictures to colour in, sent as drawable ids under "resounceIdList" and paged as
 * OpenGridViewActivity pages the saved drawings. A picked picture opens the canvas with it.
 */
public class OpenXiankuangGridViewActivity extends OpenGridViewActivity {

    /**
     * Keeps the list's order; each model's path is its picture's resource id.
     */
    @Override
    protected void initDatas() {
        // Clearing first keeps a second call from listing every picture twice.
        mDatas.clear();
        // The starting intent must carry this list. Without it the extra is null and the for-each
        // loop throws.
        for (int resounceId : getIntent().getIntegerArrayListExtra("resounceIdList")) {
            Model model = new Model();
            model.setBitmap(BitmapFactory.decodeResource(getResources(), resounceId));
            model.setPath(String.valueOf(resounceId));
            mDatas.add(model);
        }
    }

    @Override
    protected void openFile(String resounceId) {
        playSound();
        Intent intent = new Intent(this, MainActivity.class);
        // parseInt reverses the String.valueOf on the path, so the canvas receives the same int
        // id.
        intent.putExtra(MainActivity.RESOUNCE_ID, Integer.parseInt(resounceId));
        startActivity(intent);
    }
}
