/*
 * Lays out adapter rows as direct children of a vertical LinearLayout, with no scrolling or view
 * recycling. Each row is a fresh getView(i, null, null) result. setAdapter rebuilds the children
 * at once. notifyDataSetChanged, insertNotifyDataSetChanged and updateNightView store the adapter
 * and call refresh, which runs an AsyncTask that collects new rows and then swaps them in for the
 * old ones.
 */
package com.cyralin.eastfirst.common.view.widget;

import android.content.Context;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.cyralin.eastfirst.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义的使用线性布局实现的ListView
 */
public class LinearLayoutListView extends LinearLayout {


    private BaseAdapter mAdapter;

    public LinearLayoutListView(Context context) {
        super(context);
        this.setOrientation(LinearLayout.VERTICAL);

    }

    public LinearLayoutListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setOrientation(LinearLayout.VERTICAL);

    }

    /**
     * A null adapter is stored but leaves the current children in place. Otherwise every row is
     * requested with no convertView and no parent, so all rows are created anew.
     */
    public void setAdapter(BaseAdapter adapter) {
        this.mAdapter = adapter;
        if (mAdapter != null) {
            removeAllViews();
            int count = mAdapter.getCount();
            for (int i = 0; i < count; i++) {
                View view = mAdapter.getView(i, null, null);
                this.addView(view, i);
            }
        }
    }

    /**
     * Behaves the same as insertNotifyDataSetChanged: it stores the adapter and rebuilds only when
     * the adapter is non-null.
     */
    public void notifyDataSetChanged(BaseAdapter adapter) {
        this.mAdapter = adapter;
        if (mAdapter != null) {
            refresh();
        }
    }

    /**
     * 刷新
     */
    public void refresh() {
        // Starts a new task per call, each with its own row list. If mAdapter is null when the
        // task runs, buildRows returns false, but the children are still cleared, leaving the view
        // empty.
        new LoadContentTask().execute();
    }

    public void insertNotifyDataSetChanged(BaseAdapter adapter){
    	 this.mAdapter = adapter;
         if (mAdapter != null) {
             refresh();
         }
    }

    /**
     * The views are built in onPreExecute, on the UI thread, then attached in onPostExecute.
     */
    private class LoadContentTask extends AsyncTask<Void, Integer, Boolean> {

        final List<View> list = new ArrayList<View>();

        private Boolean mResult;

        @Override
        protected void onPreExecute() {
            mResult = buildRows();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // No work happens here; this only hands back the result computed in onPreExecute.
            return mResult;
        }

        private Boolean buildRows() {

            // Read once, so every row comes from the adapter that was set when the task started.
            Adapter adapter = mAdapter;

            if (null == adapter) {
                return false;
            }

            for (int i = 0; i < adapter.getCount(); i++) {
                View view = adapter.getView(i, null, null);
                list.add(view);
            }
            return true;
        }


        @Override
        protected void onProgressUpdate(Integer... values) {
        }

        @Override
        protected void onPostExecute(Boolean success) {
            // The success flag is ignored: the old children are removed and the list is re-added
            // even when no rows were built.
            ResourceUtils.runOnUiThread(new Runnable() {
                public void run() {
                    doAfterExcute();
                }
            });
        }

        private void doAfterExcute() {

            removeAllViews();
            int size = list.size();
            for (int i = 0; i < size; i++) {
                addView(list.get(i), i);
            }
        }
    }

    /**
     * 更新夜间模式
     */
    public void updateNightView(){
        // Night mode is applied by rebuilding every row through the adapter; nothing happens while
        // no adapter is set.
        if (mAdapter != null)
            refresh();
    }
}
