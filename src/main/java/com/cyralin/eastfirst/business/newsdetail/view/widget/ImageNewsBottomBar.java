package com.cyralin.eastfirst.business.newsdetail.view.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import cn.prireno.toutiao.R;

import com.cyralin.eastfirst.business.commentary.view.widget.CommentBottomView;

/**
 * The picture set's bottom bar: the article's comment bar (write, comments, favourite, share) under
 * a row with the page indicator and the save button. It hides and shows as the pictures are
 * tapped; with the comments open the row goes and only writing stays; a swipe to the right across
 * a third of the bar closes the screen.
 */
public class ImageNewsBottomBar extends CommentBottomView {
    private final View pageRow;
    private final TextView pageIndicator;
    private final View saveButton;
    private boolean barShown = true;
    private float touchStartX;
    private BottomBarFinishListener finishListener;

    public ImageNewsBottomBar(Context context) {
        super(context);
        setOrientation(VERTICAL);
        pageRow = inflate(context, R.layout.image_news_bottom_bar, null);
        addView(pageRow, 0);
        pageIndicator = pageRow.findViewById(R.id.tv_page_indicator);
        saveButton = pageRow.findViewById(R.id.iv_save_image);
    }

    public void setPageIndicator(int page, String text) {
        pageIndicator.setText(text);
    }

    public void setSaveImageListener(final SaveImageListener listener) {
        saveButton.setOnClickListener(v -> listener.onSaveImage());
    }

    public void setBarShown(boolean shown) {
        barShown = shown;
        setVisibility(shown ? VISIBLE : GONE);
    }

    public boolean isBarShown() {
        return barShown;
    }

    public void setCommentMode(boolean commentOpen) {
        pageRow.setVisibility(commentOpen ? GONE : VISIBLE);
    }

    /** With the comments open the bar is for writing: the favourite and share buttons go. */
    public void setSendButtonVisible(boolean visible) {
        findViewById(R.id.layout_save).setVisibility(visible ? GONE : VISIBLE);
        findViewById(R.id.layout_share).setVisibility(visible ? GONE : VISIBLE);
    }

    public void setFavorite(boolean favorite, boolean commentOpen) {
        setSaved(favorite);
    }

    public void setCommentNumVisible(boolean visible) {
        if (!visible) {
            setCommentNum("0");
        }
    }

    public void setBottomBarOnTouchFinshListener(BottomBarFinishListener listener) {
        finishListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchStartX = event.getRawX();
        } else if (event.getAction() == MotionEvent.ACTION_UP && finishListener != null
                && event.getRawX() - touchStartX > getResources().getDisplayMetrics().widthPixels / 3f) {
            finishListener.onFinish();
            return true;
        }
        return super.dispatchTouchEvent(event);
    }

    public interface SaveImageListener {
        void onSaveImage();
    }

    public interface BottomBarFinishListener {
        void onFinish();
    }
}
