package com.oa.eastfirst;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.prireno.toutiao.AppHost;
import cn.prireno.toutiao.R;

import com.cyralin.eastfirst.business.hotnews.data.model.TopNewsInfo;
import com.cyralin.eastfirst.business.message.view.activity.MessageActivity;
import com.cyralin.eastfirst.business.newsdetail.view.activity.NewsDetailHardwareActivity;
import com.cyralin.eastfirst.common.domain.interactor.message.LocalMessageStore;
import com.cyralin.eastfirst.common.view.activity.FeedbackCommonProblemActivity;
import com.cyralin.eastfirst.common.view.activity.FoundActivity;
import com.cyralin.eastfirst.common.view.activity.HistoryReadActivity;
import com.cyralin.eastfirst.common.view.activity.OfflineFeedbackActivity;
import com.cyralin.eastfirst.common.view.activity.PushNewsActivity;
import com.cyralin.eastfirst.common.view.widget.xlistview.XListView;
import com.cyralin.eastfirst.config.ApiUrls;
import com.cyralin.eastfirst.utils.NewsJumpUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The message centre, the found page, feedback with its common problems, reading and push history. */
public class MineTest extends OlderTest {
    private static final String NEWS_DETAIL = NewsDetailHardwareActivity.class.getName();

    /** The list of a message tab, that tab shown. */
    private XListView tab(Activity messages, int tab) {
        ViewPager pager = messages.findViewById(R.id.viewPager);
        pager.setCurrentItem(tab, false);
        host.run(200);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView().findViewById(R.id.listView);
    }

    /** The row of a system message, by its title. */
    private static View row(XListView list, String title) {
        return (View) AppHost.findText(list, title).getParent().getParent();
    }

    @Test
    public void messageCentreShowsTheLikesAndLoadsTheCommentsPageByPage() {
        signIn();
        Activity messages = host.launch(new Intent(app(), MessageActivity.class));
        assertEquals("[讚, 評論, 消息]", AppHost.texts(messages.findViewById(R.id.magic_indicator)).toString());
        XListView likes = tab(messages, 0);
        assertTrue("the likes", await(() -> AppHost.texts(likes).contains("讚了你的評論"), 5_000));

        XListView comments = tab(messages, 1);
        // the list's adapter counts its header and footer too
        assertTrue(await(() -> comments.getAdapter().getCount() == 10 + 2, 5_000));
        assertTrue(AppHost.texts(comments).contains("說得很有道理"));
        comments.setSelection(comments.getAdapter().getCount() - 1);
        assertTrue("the second page, as the list reaches its end", await(() -> comments.getAdapter().getCount() == 12 + 2, 5_000));
    }

    @Test
    public void systemMessagesAreEditedAndDeleted() {
        Activity messages = host.launch(new Intent(app(), MessageActivity.class));
        tab(messages, 2).autoRefresh();
        assertTrue("the refresh keeps the server's messages", await(() -> LocalMessageStore.getInstance(app()).getMessages().size() == 3, 5_000));
        // the page shows them when the screen comes again, with its edit button
        messages.finish();
        messages = host.launch(new Intent(app(), MessageActivity.class));
        XListView list = tab(messages, 2);
        View edit = messages.findViewById(R.id.tv_titleBarWidget_rightBtn);
        assertEquals(View.VISIBLE, edit.getVisibility());
        messages.findViewById(R.id.ll_widgetTitleBar_right).performClick();
        assertEquals("取消", ((TextView) edit).getText().toString());

        host.run(100);
        row(list, "邀請好友一起讀新聞").performClick();
        ((View) list.getParent()).findViewById(R.id.tv_delete).performClick();
        host.run(100);
        assertEquals(2, LocalMessageStore.getInstance(app()).getMessages().size());
        assertFalse(AppHost.texts(list).contains("邀請好友一起讀新聞"));
        assertTrue(AppHost.texts(list).contains("簽到入口搬家了 去任務中心看看"));
    }

    @Test
    public void aSystemMessageOpensItsPageForTheUser() {
        Activity messages = host.launch(new Intent(app(), MessageActivity.class));
        tab(messages, 2).autoRefresh();
        assertTrue(await(() -> LocalMessageStore.getInstance(app()).getUnreadCount() == 3, 5_000));
        messages.finish();
        XListView list = tab(host.launch(new Intent(app(), MessageActivity.class)), 2);
        row(list, "春季活動開跑 每日簽到領金幣").performClick();
        Intent page = awaitStart("com.cyralin.eastfirst.business.nativeh5.view.activity.MallAndHuodongActivity", 1_000);
        assertEquals(server.baseUrl() + "eastfirst/mall/spring.html", page.getStringExtra("url"));
        assertEquals("activity", page.getStringExtra("from"));
        assertEquals("read once tapped", 2, LocalMessageStore.getInstance(app()).getUnreadCount());
    }

    @Test
    public void foundPageShowsTheMallsActivities() {
        Activity found = host.launch(new Intent(app(), FoundActivity.class));
        host.run(500);
        assertEquals("[活動]", AppHost.texts(found.findViewById(R.id.magic_indicator)).toString());
        found.findViewById(R.id.img_back).performClick();
        assertTrue(found.isFinishing());
    }

    @Test
    public void feedbackIsSentAndItsCommonProblemsPageOpens() throws Exception {
        Activity feedback = host.launch(new Intent(app(), OfflineFeedbackActivity.class));
        feedback.findViewById(R.id.tv_submit).performClick();
        assertEquals("empty words are refused", "請輸入反饋內容", ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.et_content)).setText("離線下載能選更多頻道嗎");
        feedback.findViewById(R.id.tv_submit).performClick();
        assertTrue(await(feedback::isFinishing, 5_000));
        assertEquals("感謝你的反饋", ShadowToast.getTextOfLatestToast());

        feedback = host.launch(new Intent(app(), OfflineFeedbackActivity.class));
        feedback.findViewById(R.id.ll_widgetTitleBar_right).performClick();
        Intent problems = awaitStart(FeedbackCommonProblemActivity.class.getName(), 500);
        assertEquals(ApiUrls.commonProblemUrl, problems.getStringExtra("url"));
        Activity page = host.launch(problems);
        assertEquals(ApiUrls.commonProblemUrl, shadowOf((android.webkit.WebView) page.findViewById(R.id.curlWebView)).getLastLoadedUrl());
        assertTrue(served(ApiUrls.commonProblemUrl).contains("如何收藏新聞？"));
    }

    @Test
    public void readingHistoryListsTheOpenedNewsAndIsCleared() {
        TopNewsInfo news = new TopNewsInfo();
        news.setUrl(server.baseUrl() + "news/1003.html");
        news.setTopic("花東海岸單車路線攻略 一次看懂補給點");
        NewsJumpUtils.openNewsDetail(app(), news, "0", "lvyou", "list", null);
        shadowOf(app()).clearNextStartedActivities();

        Activity history = host.launch(new Intent(app(), HistoryReadActivity.class));
        assertTrue(AppHost.texts(history.getWindow().getDecorView()).contains("花東海岸單車路線攻略 一次看懂補給點"));
        ListView list = history.findViewById(R.id.listview);
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent again = awaitStart(NEWS_DETAIL, 500);
        assertEquals(news.getUrl(), ((TopNewsInfo) again.getSerializableExtra("topNewsInfo")).getUrl());
        history.findViewById(R.id.ll_widgetTitleBar_right).performClick();
        assertTrue(AppHost.texts(history.getWindow().getDecorView()).contains("還沒有閱讀記錄"));
    }

    @Test
    public void pushHistoryListsTheWeeksPushes() {
        Activity pushes = host.launch(new Intent(app(), PushNewsActivity.class));
        ListView list = pushes.findViewById(R.id.listview);
        assertTrue(await(() -> list.getAdapter().getCount() == 3, 5_000));
        assertEquals("捷運週末加開夜間班次 通勤族返家更方便", ((TopNewsInfo) list.getAdapter().getItem(0)).getTopic());
        assertFalse("a push of three weeks ago", AppHost.texts(list).contains("春季賞花好去處 山區步道整修完成重新開放"));
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertNotNull(awaitStart(NEWS_DETAIL, 500));
    }
}
