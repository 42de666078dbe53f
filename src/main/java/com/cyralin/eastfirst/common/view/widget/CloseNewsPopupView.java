/*
 * Popup for closing a news item, in which the user picks reasons before dismissing the item.
 * initData fills mTabs from a NewsEntity, and the grid adapter reads that same list to draw
 * toggleable tabs. showPopupWindow dims the host Activity and opens the popup either below or
 * above an anchor view, depending on how much screen is left below it. Tapping the not-interested
 * area closes the popup and passes the comma-joined titles of the selected tabs to
 * DeleteNewsListener. mTabs, mSelectedNumber and popupWindow are shared across these steps, so
 * initData has to run before the popup is shown.
 */
package com.cyralin.eastfirst.common.view.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.prireno.toutiao.R;

import com.cyralin.common.utils.screen.ScreenUtils;
import com.cyralin.eastfirst.AppConfig;
import com.cyralin.eastfirst.common.domain.model.CloseTabInfo;
import com.cyralin.eastfirst.common.domain.model.NewsEntity;
import com.cyralin.eastfirst.utils.DensityUtils;
import com.cyralin.eastfirst.utils.DrawableUtils;

import java.util.ArrayList;
import java.util.List;

public class CloseNewsPopupView extends RelativeLayout {

    private TextView mTvDes;
    private TextView mTvConfirm;
    private View mView;
    private GridView mGridView;
    private LinearLayout mLayoutRoot,mNotInterestedLayout;
    private PopupWindow popupWindow;
    private Activity mContext;
    /**
     * Tabs for the current item; the grid adapter takes its count and its items from this list by
     * position.
     */
    private List<CloseTabInfo> mTabs;
    /**
     * Number of tabs toggled on since the last dismissal; it picks the confirm text and is reset
     * to 0 on dismiss.
     */
    private int mSelectedNumber;
    /**
     * Rebuilt from the tab selection flags on each not-interested tap.
     */
    private String mReason;
    private DeleteNewsListener mDeleteNewsListener;

    /**
     * Takes an Activity rather than a plain Context because setWindowAlpha needs its Window.
     */
    public CloseNewsPopupView(Activity context, AttributeSet attrs) {
        super(context, attrs);
        mTabs = new ArrayList<CloseTabInfo>();
        mReason = "";
        mContext = context;
        initView();
    }

    public CloseNewsPopupView(Activity context) {
        super(context);
        mTabs = new ArrayList<CloseTabInfo>();
        mReason = "";
        mContext = context;
        initView();
    }

    /**
     * Old tabs are cleared first. An ad with keywords a, b, c, d gives five tabs: the ad reason,
     * the source, then a, b and c. A non-ad item with two keywords also gives five: two reasons,
     * the source and both keywords.
     */
    public void initData(NewsEntity data) {
        mTabs.clear();
        //广告
        if("1".equals(data.getIsadv())){
            mTabs.add(new CloseTabInfo(mContext.getResources().getString(R.string.close_popup_tab3)));
        }else {
            mTabs.add(new CloseTabInfo(mContext.getResources().getString(R.string.close_popup_tab1)));
            mTabs.add(new CloseTabInfo(mContext.getResources().getString(R.string.close_popup_tab2)));
        }
        // The source tab is always added and joins a prefix string with the item's source.
        mTabs.add(new CloseTabInfo(mContext.getResources().getString(R.string.close_popup_tab_form) + data.getSource()));
        List<String> keywordList = data.getKwds();
        // A null or empty keyword list adds no keyword tabs.
        if (keywordList != null && keywordList.size() > 0) {
            //只取前三个关键字
            if (keywordList.size() > 3) {
                for (int i = 0; i < 3; i++) {
                    mTabs.add(new CloseTabInfo(keywordList.get(i)));
                }
            } else {
                for (String keyword : keywordList) {
                    mTabs.add(new CloseTabInfo(keyword));
                }
            }
        }
    }

    private void initView() {
        // Inflated with no parent and later handed to the PopupWindow; it is never added to this
        // RelativeLayout.
        mView = LayoutInflater.from(mContext).inflate(R.layout.popwindow_news_close, null);
        mTvDes = (TextView) mView.findViewById(R.id.tv_des);
        mTvConfirm = (TextView) mView.findViewById(R.id.tv_confirm);
        mLayoutRoot = (LinearLayout) mView.findViewById(R.id.layout_root);
        mNotInterestedLayout = (LinearLayout) mView.findViewById(R.id.layout_not_interested);
        // Dismissing first runs the dismiss listener, which resets mSelectedNumber. deleteNews
        // reads each tab's own selected flag instead, so that reset does not change the reason
        // text.
        mNotInterestedLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                deleteNews();
            }
        });
        mGridView = (GridView) mView.findViewById(R.id.gridView);
        // The adapter is created once and keeps reading the live mTabs list.
        mGridView.setAdapter(new GridAdapter());

        updateNightView();
    }

    /**
     * 夜间模式状态
     * 改变视图效果
     */
    private void updateNightView() {
        // The static night flag is read only from initView, so an existing instance keeps the
        // style it was built with.
        if (AppConfig.isNightMode) {
            mTvConfirm.setTextColor(mContext.getResources().getColor(R.color.text_night_color_three));
            mTvDes.setTextColor(mContext.getResources().getColor(R.color.color_6));

            GradientDrawable drawable = DrawableUtils.getRoundRectDrawable(mContext.getResources().getColor(R.color.main_blue_night), 20);
            DrawableUtils.setBackground(mNotInterestedLayout, drawable);
        } else {
            mTvConfirm.setTextColor(mContext.getResources().getColor(R.color.white));
            mTvDes.setTextColor(mContext.getResources().getColor(R.color.news_source_day));

            GradientDrawable drawable = DrawableUtils.getRoundRectDrawable(mContext.getResources().getColor(R.color.color_e73a24), 20);
            DrawableUtils.setBackground(mNotInterestedLayout, drawable);
        }
    }


    /**
     * 显示 popupwindow
     */
    public void showPopupWindow(final View view) {

        // A popup that is already showing is dismissed before a new one is built, which also
        // restores the window alpha.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }

        popupWindow = new PopupWindow(mView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mView.setLayoutParams(params);

        // Measured before showing, with the exact screen width and the height capped at the screen
        // height, so getMeasuredHeight below has a value to position with.
        mView.measure(View.MeasureSpec.makeMeasureSpec(ScreenUtils.getScreenWidth((Context) mContext), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(ScreenUtils.getScreenHeight(mContext), View.MeasureSpec.AT_MOST));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // Supplies a non-null background together with outside-touchable; older platform versions
        // need a background for a tap outside the PopupWindow to dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        //设置popupWindow出现和消失动画
        popupWindow.setAnimationStyle(R.style.close_popupAnimation);
        // Runs on every dismissal, including an outside tap or the not-interested tap, so the
        // window always returns to full alpha.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1.0f);
                mSelectedNumber = 0;
            }
        });
        // Dims the host window while the popup is open.
        setWindowAlpha(0.8f);

        int popHeight = mView.getMeasuredHeight();
        int[] location = new int[2];
        view.getLocationOnScreen(location);

        int padding = DensityUtils.dip2px(mContext, 10);

        // Shows the popup below the anchor when the space below the anchor's top edge exceeds the
        // popup height plus 100 px. With a 1920 px screen and a 300 px popup, an anchor at y 1500
        // leaves 420, which is more than 400, so the popup goes below; at y 1600 only 320 is left,
        // so it goes above.
        if (ScreenUtils.getScreenHeight(mContext) - location[1] >popHeight+100) {
            if (AppConfig.isNightMode) {
                mLayoutRoot.setBackgroundResource(R.drawable.news_close_pop_top_night);
            } else {
                mLayoutRoot.setBackgroundResource(R.drawable.news_close_pop_top_day);
            }

            popupWindow.showAsDropDown(view);

            // Padding is set after showing. The doubled padding is on the top edge in this branch
            // and on the bottom edge in the other, each matched with its own background.
            mLayoutRoot.setPadding(padding, padding * 2, padding, padding);
        } else {
            if (AppConfig.isNightMode) {
                mLayoutRoot.setBackgroundResource(R.drawable.news_close_pop_bottom_night);
            } else {
                mLayoutRoot.setBackgroundResource(R.drawable.news_close_pop_bottom_day);
            }

            // Placed with x 0 and y set to the anchor's top minus the popup height minus three
            // anchor heights; an anchor at y 1600 and 50 px tall with a 300 px popup gives y =
            // 1600 - 300 - 150 = 1150.
            popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, 0, location[1] - popHeight - view.getMeasuredHeight() * 3);

            mLayoutRoot.setPadding(padding, padding, padding, padding * 2);
        }
    }

    /**
     * 关闭 popupwindow
     */
    public void closePopupWindow() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * 设置添加屏幕透明度
     */
    private void setWindowAlpha(float alpha) {
        // An alpha of 1.0 clears the dim flag and any other value sets it; the edited attributes
        // only take effect once they are written back with setAttributes.
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = alpha;
        if (alpha == 1.0f) {
            mContext.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        mContext.getWindow().setAttributes(lp);
    }

    /**
     * Joins the titles of the selected tabs with commas and drops the trailing comma, so "a,b,"
     * becomes "a,b". mReason is reset at the start of each call, so earlier text is not kept.
     */
    private void deleteNews() {
        // With no listener, no reason is built and nothing is reported.
        if (mDeleteNewsListener != null) {

            mReason = "";
            for (CloseTabInfo tab : mTabs) {
                if (tab.isSelected())
                    mReason += tab.getTitle() + ",";
            }

            // With no tab selected, the reason stays empty and an empty string is passed on.
            if (!TextUtils.isEmpty(mReason)) {
                mReason = mReason.substring(0, mReason.length() - 1);
            }

            mDeleteNewsListener.deleteNews(mReason);
        }
    }

    /**
     * 对网格 tab 选中 未选中
     * 分别设置不同颜色样式
     */
    private void setTabBackgroundDrawable(CloseTabInfo data, RelativeLayout layoutRoot, TextView tvTab) {
        // Four styles: selected or unselected, each in night or day. In the selected styles the
        // text color matches the drawable's second color; in the unselected styles they differ.
        if (data.isSelected()) {
            if (AppConfig.isNightMode) {
                GradientDrawable drawable = DrawableUtils.createShapeDrawable(mContext.getResources().getColor(R.color.color_212121), mContext.getResources().getColor(R.color.main_blue_night), 5, 1);
                DrawableUtils.setBackground(layoutRoot, drawable);
                tvTab.setTextColor(mContext.getResources().getColor(R.color.main_blue_night));
            } else {
                GradientDrawable drawable = DrawableUtils.createShapeDrawable(mContext.getResources().getColor(R.color.white), mContext.getResources().getColor(R.color.color_e73a24), 5, 1);
                DrawableUtils.setBackground(layoutRoot, drawable);
                tvTab.setTextColor(mContext.getResources().getColor(R.color.color_e73a24));
            }
        } else {
            if (AppConfig.isNightMode) {
                GradientDrawable drawable = DrawableUtils.createShapeDrawable(mContext.getResources().getColor(R.color.color_212121), mContext.getResources().getColor(R.color.color_292929), 5, 1);
                DrawableUtils.setBackground(layoutRoot, drawable);
                tvTab.setTextColor(mContext.getResources().getColor(R.color.color_6));
            } else {
                GradientDrawable drawable = DrawableUtils.createShapeDrawable(mContext.getResources().getColor(R.color.white), mContext.getResources().getColor(R.color.common_line_day), 5, 1);
                DrawableUtils.setBackground(layoutRoot, drawable);
                tvTab.setTextColor(mContext.getResources().getColor(R.color.news_source_day));
            }
        }
    }

    /**
     * 网格 tab 的适配器
     */
    private class GridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mTabs.size();
        }

        @Override
        public Object getItem(int position) {
            return mTabs.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the holder kept in a recycled row's tag; a new row is inflated only when
            // convertView is null.
            ViewHolder mViewHolder = null;
            if (convertView == null) {
                mViewHolder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.popwindow_news_close_tab, parent, false);
                mViewHolder.tvTab = (TextView) convertView.findViewById(R.id.tv_tab);
                mViewHolder.layoutRoot = (RelativeLayout) convertView.findViewById(R.id.layout_root);
                convertView.setTag(mViewHolder);
            } else {
                mViewHolder = (ViewHolder) convertView.getTag();
            }

            final CloseTabInfo data = mTabs.get(position);
            final ViewHolder viewHolder = mViewHolder;
            viewHolder.tvTab.setText(data.getTitle());
            setTabBackgroundDrawable(data, viewHolder.layoutRoot, viewHolder.tvTab);
            // A new listener is set on every bind, replacing the recycled row's old one, so a
            // click always acts on the tab now bound to this row.
            viewHolder.layoutRoot.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Toggles the tab and keeps the count in step. Selecting two tabs gives 2 and
                    // the confirm label; deselecting both brings the count back to 0 and the
                    // not-interested label.
                    if (data.isSelected()) {
                        data.setSelected(false);
                        mSelectedNumber--;
                    } else {
                        data.setSelected(true);
                        mSelectedNumber++;
                    }

                    if (mSelectedNumber == 0) {
                        mTvConfirm.setText(mContext.getResources().getString(R.string.close_popup_not_interested));
                    } else {
                        mTvConfirm.setText(mContext.getResources().getString(R.string.close_popup_confirm));
                    }

                    // Restyles only this row at once instead of refreshing the whole grid.
                    setTabBackgroundDrawable(data, viewHolder.layoutRoot, viewHolder.tvTab);
                }
            });
            return convertView;
        }

        private class ViewHolder {
            TextView tvTab;
            RelativeLayout layoutRoot;
        }
    }

    /**
     * Receives the comma-joined reason, which is empty when no tab was selected.
     */
    public interface DeleteNewsListener {
        void deleteNews(String reason);
    }

    /**
     * Without a listener, the not-interested tap only closes the popup.
     */
    public void setDeleteNewsListener(DeleteNewsListener deleteNewsListener) {
        this.mDeleteNewsListener = deleteNewsListener;
    }

}
