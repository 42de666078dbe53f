package com.oa.eastfirst;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import cn.prireno.toutiao.R;

import com.cyralin.eastfirst.business.nativeh5.view.activity.MallAndHuodongActivity;
import com.cyralin.common.utils.cache.SpUtils;
import com.cyralin.eastfirst.business.share.view.dialog.ShareDialog;
import com.cyralin.eastfirst.common.domain.model.ShareAdvPic;
import com.cyralin.eastfirst.common.view.activity.TestActivity;
import com.cyralin.eastfirst.common.view.widget.FontSizePopupWindow;
import com.cyralin.eastfirst.settings.AppSettings;
import com.cyralin.eastfirst.utils.CacheUtils;

import com.google.gson.Gson;

import org.junit.Test;

/** The article screens: the article, its share panel, comments, error report, topic, rewards. */
public class NewsDetailTest extends OlderTest {

    @Test
    public void theSharePanelShowsThePolledPictureWhichOpensItsPage() {
        // as the polled config (PollingConfigWorker, with the main screen) keeps a share picture
        String page = server.baseUrl() + "eastfirst/mall/?rurl=/bridge/share";
        CacheUtils.saveObject(app(), "share_adv_pic", new Gson().fromJson(
                "{is_show: '1', pic1: '" + server.baseUrl() + "img/share-adv.png', url: '" + page + "'}", ShareAdvPic.class));
        SpUtils.putBoolean(app(), "share_adv_pic_show", true);
        Activity screen = host.launch(new Intent(app(), TestActivity.class));
        ShareDialog panel = new ShareDialog(screen, "5");
        panel.showDialog("2");
        View strip = ((ViewGroup) panel.findViewById(R.id.share_ad_holder)).getChildAt(0);
        assertEquals(View.VISIBLE, strip.getVisibility());
        strip.performClick();
        Intent mall = awaitStart(MallAndHuodongActivity.class.getName(), 500);
        assertNotNull(mall);
        assertEquals(page, mall.getStringExtra("url"));
    }

    @Test
    public void theFontSizeIsSavedOnOkOnly() {
        Activity screen = host.launch(new Intent(app(), TestActivity.class));
        View root = screen.getWindow().getDecorView();
        FontSizePopupWindow popup = new FontSizePopupWindow(screen, root, Integer.MIN_VALUE, Integer.MIN_VALUE);
        popup.showCenter();
        popup.getContentView().findViewById(R.id.ll_font_size_4).performClick();
        popup.getContentView().findViewById(R.id.tv_cancel).performClick();
        assertEquals(1, AppSettings.getInstance(screen).getFontSize());
        popup = new FontSizePopupWindow(screen, root, Integer.MIN_VALUE, Integer.MIN_VALUE);
        popup.showCenter();
        popup.getContentView().findViewById(R.id.ll_font_size_3).performClick();
        popup.getContentView().findViewById(R.id.tv_ok).performClick();
        assertEquals(2, AppSettings.getInstance(screen).getFontSize());
    }
}
