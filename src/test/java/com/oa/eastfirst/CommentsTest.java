package com.oa.eastfirst;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import cn.prireno.toutiao.R;

import com.cyralin.eastfirst.common.view.activity.TestActivity;
import com.cyralin.eastfirst.common.view.widget.dialog.CommentDialog;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** The comment input and the comment rows. */
public class CommentsTest extends OlderTest {

    @Test
    public void theInputSendsNoBlankCommentAndTrimsTheRest() {
        Activity screen = host.launch(new Intent(app(), TestActivity.class));
        CommentDialog dialog = new CommentDialog(screen, R.style.WeslyDialog);
        List<String> sent = new ArrayList<>();
        dialog.setOnClickListener(new CommentDialog.OnClickListenerInterface() {
            @Override
            public void doConfirm(String text) {
                sent.add(text);
            }

            @Override
            public void doCancel() {
            }
        });
        dialog.show();
        EditText input = dialog.getmEtComment();
        input.setText("   ");
        dialog.findViewById(R.id.tv_post).performClick();
        assertEquals("a blank comment is not sent", 0, sent.size());
        input.setText("  好文章  ");
        dialog.findViewById(R.id.tv_post).performClick();
        assertEquals(List.of("好文章"), sent);
    }
}
