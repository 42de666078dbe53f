/*
 * A TextView that, once setNeedReOnDraw(true) is called, cuts text longer than six laid-out lines
 * at the end of the sixth line and appends an ellipsis before drawing. The shortened string is
 * passed back through CommentTextHelper.setCommentText. This replaces the view's text itself, not
 * just what is drawn.
 */
package com.cyralin.eastfirst.business.commentary.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.util.AttributeSet;
import android.widget.TextView;

import com.cyralin.eastfirst.business.commentary.util.CommentTextHelper;

public class CustomEllipseEndTextView extends TextView {
    private static final String ELLIPSIS = "...";
    private boolean needReOnDraw;
    /**
     * Measured on first use and then reused; zero means it has not been measured yet.
     */
    private int ellipsisWidth;

    public CustomEllipseEndTextView(Context context) {
        super(context);
    }

    public CustomEllipseEndTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomEllipseEndTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setNeedReOnDraw(boolean needReOnDraw) {
        this.needReOnDraw = needReOnDraw;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 超过六行时在第六行末尾截断并补上省略号
        if (needReOnDraw) {
            Layout layout = super.getLayout();
            if (layout.getLineCount() > 6) {
                if (ellipsisWidth == 0) {
                    ellipsisWidth = (int) getPaint().measureText(ELLIPSIS);
                }
                CharSequence text = super.getText();
                int width = layout.getWidth();
                // Index 5 is the sixth line, counting from zero.
                int lineWidth = (int) layout.getLineWidth(5);
                int endIndex = layout.getLineEnd(5);
                // Drops a trailing newline so the ellipsis follows the sixth line's last visible
                // character.
                if (endIndex > 0 && text.charAt(endIndex - 1) == '\n') {
                    endIndex--;
                }
                // Uses the text size as a rough width per character and removes enough characters
                // for the ellipsis to fit, rounding up. With width 600, line width 590, ellipsis
                // width 30 and size 40, the overflow is 20, so one character goes. An overflow of
                // exactly 80 removes two.
                if (ellipsisWidth + lineWidth > width) {
                    int maxCanShowChars = (int) ((lineWidth + ellipsisWidth - width) / getTextSize());
                    endIndex -= (lineWidth + ellipsisWidth - width) % getTextSize() == 0
                            ? maxCanShowChars : maxCanShowChars + 1;
                }

                StringBuilder sb = new StringBuilder();
                sb.append(text.subSequence(0, endIndex)).append(ELLIPSIS);
                CommentTextHelper.setCommentText(this, sb.toString(), getContext());
            }
        }

        super.onDraw(canvas);
    }
}
