/*
 * Shows one page of a shared list in a grid: each position is offset by curIndex * pageSize into
 * the whole list. The list reference is kept as given, and all pages built over it read the same
 * models.
 */
package com.norvira.drawingboard.view.gridview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.norvira.drawingboard.R;
import com.norvira.drawingboard.bean.Model;

import java.util.List;

/**
 * One page of the list: at most pageSize items from curIndex * pageSize on.
 */
public class GridViewAdapter extends BaseAdapter {
    private List<Model> mDatas;
    private LayoutInflater inflater;
    private int curIndex;
    private int pageSize;

    public GridViewAdapter(Context context, List<Model> mDatas, int curIndex, int pageSize) {
        inflater = LayoutInflater.from(context);
        this.mDatas = mDatas;
        this.curIndex = curIndex;
        this.pageSize = pageSize;
    }

    @Override
    public int getCount() {
        // For example, with 7 items and pageSize 6, page 0 counts min(6, 7) = 6 and page 1 counts
        // min(6, 1) = 1.
        return Math.min(pageSize, mDatas.size() - curIndex * pageSize);
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position + curIndex * pageSize);
    }

    @Override
    public long getItemId(int position) {
        // The id is the index in the whole list, not in the page.
        return position + curIndex * pageSize;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The item layout's root must be an ImageView, as the cast below requires. A recycled
            // view is reused as it is and only gets a new bitmap.
            convertView = inflater.inflate(R.layout.item_gridview, parent, false);
        }
        ((ImageView) convertView).setImageBitmap(((Model) getItem(position)).getBitmap());
        return convertView;
    }
}
