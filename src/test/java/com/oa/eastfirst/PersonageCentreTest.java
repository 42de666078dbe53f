package com.oa.eastfirst;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import cn.prireno.toutiao.AppHost;
import cn.prireno.toutiao.R;

import com.cyralin.eastfirst.business.commentary.bean.CommentInfo;
import com.cyralin.eastfirst.common.bean.bean.User;
import com.cyralin.eastfirst.common.view.activity.PersonageCentreActivity;
import com.cyralin.eastfirst.common.view.widget.dialog.CommentSynchronyDialog;

import org.junit.Test;

/** A user's centre (PersonageCentreActivity): what the user wrote, with its articles; a reply from there. */
public class PersonageCentreTest extends OlderTest {

    private Activity openCentre(String id, String name) {
        User user = new User();
        user.setId(id);
        user.setNickName(name);
        return host.launch(new Intent(app(), PersonageCentreActivity.class).putExtra(PersonageCentreActivity.EXTRA_LOGIN_INFO, user));
    }

    private static CommentInfo row(ListView list, int position) {
        return (CommentInfo) list.getAdapter().getItem(position);
    }

    @Test
    public void aUsersCommentsAreListedNewestFirstAndAReplyIsPosted() throws Exception {
        signIn();
        Activity centre = openCentre("u-demo-2", "阿美");
        ListView list = centre.findViewById(R.id.lv_personal_dynamic);
        // the list's header and footer around the two rows
        assertTrue(host.runUntil(() -> list.getAdapter().getCount() == 4, 5_000));
        assertEquals("週末去市區方便多了", row(list, 1).getContent());
        assertEquals("下班不用再趕末班車", row(list, 2).getContent());
        assertEquals("捷運週末加開夜間班次 通勤族返家更方便", row(list, 1).pageret.getTopic());

        list.getAdapter().getView(1, null, list).performClick();
        assertTrue(host.runUntil(() -> AppHost.dialog() instanceof CommentSynchronyDialog, 2_000));
        CommentSynchronyDialog input = (CommentSynchronyDialog) AppHost.dialog();
        input.getmEtComment().setText("我也常搭這班車");
        input.findViewById(R.id.tv_post).performClick();
        assertTrue(host.runUntil(() -> row(list, 1).getRev() == 1, 5_000));
        assertTrue(served(server.baseUrl() + "eastfirst/comment/replies?url=news/1001.html&rowkey=c1001-2").contains("我也常搭這班車"));
    }
}
