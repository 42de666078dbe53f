// Stand-in for the davidsu HorizontalDragMoreView library (cn.davidsu.library, not served by any registry): the members this app calls, written from its callers.
package cn.davidsu.library;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * 默认的"更多"视图: 竖排文字, 拉到可以松手时提示释放
 */
public class DefaultDragMoreView {

    private static final String TEXT_DRAG = "查看更多";
    private static final String TEXT_RELEASE = "释放查看";

    private TextView mTextView;

    View createView(Context context) {
        mTextView = new TextView(context);
        mTextView.setEms(1); // 每行一个字, 文字竖排
        mTextView.setGravity(Gravity.CENTER);
        mTextView.setTextSize(12);
        mTextView.setTextColor(Color.GRAY);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        mTextView.setPadding(padding, 0, padding, 0);
        mTextView.setText(TEXT_DRAG);
        return mTextView;
    }

    void setReleaseToLoad(boolean release) {
        if (mTextView != null) {
            mTextView.setText(release ? TEXT_RELEASE : TEXT_DRAG);
        }
    }
}
