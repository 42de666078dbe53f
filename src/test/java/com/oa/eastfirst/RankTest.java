package com.oa.eastfirst;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import cn.prireno.toutiao.AppHost;
import cn.prireno.toutiao.R;

import com.cyralin.eastfirst.business.hotnews.view.fragment.NewsRankFragment;
import com.cyralin.eastfirst.business.sensastion.view.fragment.UserRankFragment;
import com.cyralin.eastfirst.common.bean.bean.User;
import com.cyralin.eastfirst.common.domain.model.NewsEntity;
import com.cyralin.eastfirst.common.domain.model.NotifyMsgEntity;
import com.cyralin.eastfirst.common.view.activity.PersonageCentreActivity;
import com.cyralin.eastfirst.utils.notify.NotifyCenter;

import org.junit.Test;

/** The rankings: the hot news, the popular users. */
public class RankTest extends OlderTest {

    private static String topic(ListView list, int position) {
        return ((NewsEntity) list.getAdapter().getItem(position)).getTopic();
    }

    @Test
    public void theHotNewsRankByReadersAndShareTheRanking() throws Exception {
        NewsRankFragment page = NewsRankFragment.newInstance();
        ChannelsTest.showPage(this, page);
        ListView list = page.getView().findViewById(R.id.lv_rank);
        assertTrue(await(() -> list.getAdapter().getCount() == 10, 5000));
        assertEquals("the most commented first", "換季容易過敏 居家清潔重點整理", topic(list, 0));

        for (int i = 0; i < 50; i++) {
            served(server.baseUrl() + "eastfirst/news/vote?rowkey=f001&vote=like");
        }
        NotifyCenter.getInstance().sendMessage(new NotifyMsgEntity(-3, null));
        assertTrue("liked news climb", await(() -> "捷運週末加開夜間班次 通勤族返家更方便".equals(topic(list, 0)), 5000));

        list.getAdapter().getView(0, null, list).findViewById(R.id.tv_share).performClick();
        assertNotNull("the share panel", AppHost.findText(AppHost.dialog().getWindow().getDecorView(), "今日熱榜"));
    }

    @Test
    public void thePopularUsersRankByFansAndOpenTheirCentre() {
        UserRankFragment page = UserRankFragment.newInstance();
        ChannelsTest.showPage(this, page);
        ListView list = page.getView().findViewById(R.id.lv_rank);
        assertTrue(await(() -> list.getAdapter().getCount() == 3, 5000));
        assertEquals("城市觀察家", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_title)).getText().toString());
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent centre = awaitStart(PersonageCentreActivity.class.getName(), 1000);
        assertNotNull(centre);
        assertEquals("u102", ((User) centre.getParcelableExtra("loginInfo")).getId());
    }
}
