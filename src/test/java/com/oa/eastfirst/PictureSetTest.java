package com.oa.eastfirst;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import cn.prireno.toutiao.R;

import com.cyralin.eastfirst.business.hotnews.data.model.TopNewsInfo;
import com.cyralin.eastfirst.business.newsdetail.view.activity.NewsDetailImageNewsActivity;
import com.cyralin.eastfirst.common.domain.model.NewsEntity;
import com.cyralin.eastfirst.common.view.activity.TestActivity;
import com.cyralin.eastfirst.utils.NewsJumpUtils;

import org.junit.Test;

/** The picture set's screen: its pictures with their captions, paged through, then what it recommends with its ads. */
public class PictureSetTest extends OlderTest {

    /** The picture set's screen, as the comment thread opens the news of a picture set's comment. */
    private Activity openSet() {
        Activity thread = host.launch(new Intent(app(), TestActivity.class));
        TopNewsInfo set = new TopNewsInfo();
        set.setUrl(server.baseUrl() + "news/3001.html");
        set.setType("tupian");
        NewsJumpUtils.openPictureNews(thread, set, "0", "tupian", "comment");
        assertTrue(host.runUntil(() -> host.top() instanceof NewsDetailImageNewsActivity, 2_000));
        return host.top();
    }

    @Test
    public void aPictureSetLinkShowsItsPicturesPageByPageThenTheRecommendationsWithAds() {
        Activity screen = openSet();
        ViewPager pager = screen.findViewById(R.id.image_news_viewpager);
        TextView indicator = screen.findViewById(R.id.tv_page_indicator);
        assertTrue(host.runUntil(() -> pager.getAdapter().getCount() == 3, 3_000));
        assertEquals("1/3", indicator.getText().toString());
        assertTrue("the share tip shows on a first set", screen.findViewById(R.id.iv_share_bottom).isShown());
        assertTrue(page(pager, 1).endsWith("入口的櫻花步道在傍晚亮起燈光"));

        pager.setCurrentItem(1);
        host.run(100);
        assertEquals("2/3", indicator.getText().toString());
        assertTrue(page(pager, 2).endsWith("湖畔的垂枝櫻倒映在水面"));

        // then the recommendations page: the other set first, the two ads of the set's end slot at their places
        assertTrue(host.runUntil(() -> pager.getAdapter().getCount() == 4, 3_000));
        pager.setCurrentItem(3);
        host.run(100);
        GridView grid = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            GridView g = pager.getChildAt(i).findViewById(R.id.gv_recommend_news);
            grid = g.getVisibility() == View.VISIBLE ? g : grid;
        }
        assertEquals(6, grid.getAdapter().getCount());
        assertEquals("老街修復完成 百年店屋重現風華", ((NewsEntity) grid.getAdapter().getItem(0)).getTopic());
        assertEquals("春季旅遊套票限時優惠", ((NewsEntity) grid.getAdapter().getItem(1)).getTopic());
        assertEquals("新款相機分期零利率", ((NewsEntity) grid.getAdapter().getItem(3)).getTopic());
    }

    @Test
    public void aTapOnAPictureHidesTheTitleBarAndTheBottomBarAndTheNextShowsThem() {
        Activity screen = openSet();
        ViewPager pager = screen.findViewById(R.id.image_news_viewpager);
        assertTrue(host.runUntil(() -> pager.getAdapter().getCount() == 3, 3_000));
        View back = screen.findViewById(R.id.back);
        View settings = screen.findViewById(R.id.iv_titlebar_config);
        View bottom = ((ViewGroup) screen.findViewById(R.id.ll_bottom_commentbar)).getChildAt(0);
        assertTrue(back.isShown() && settings.isShown() && bottom.isShown());
        picture(pager, 1).performClick();
        assertFalse(back.isShown() || settings.isShown() || bottom.isShown());
        picture(pager, 1).performClick();
        assertTrue(back.isShown() && settings.isShown() && bottom.isShown());
    }

    /** The picture of the pager's page n (1-based). */
    private static View picture(ViewPager pager, int n) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (((TextView) page.findViewById(R.id.image_news_text)).getText().toString().startsWith(n + "/")) {
                return page.findViewById(R.id.img);
            }
        }
        throw new AssertionError("no page " + n);
    }

    /** The caption of the pager's page n (1-based: "n/total title"). */
    private static String page(ViewPager pager, int n) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            String caption = ((TextView) pager.getChildAt(i).findViewById(R.id.image_news_text)).getText().toString();
            if (caption.startsWith(n + "/")) {
                return caption.trim();
            }
        }
        throw new AssertionError("no page " + n);
    }
}
