package com.oa.eastfirst;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.TextView;

import cn.prireno.toutiao.AppHost;
import cn.prireno.toutiao.R;

import com.cyralin.eastfirst.business.hotnews.data.model.TopNewsInfo;
import com.cyralin.eastfirst.business.reward.view.RewardActivity;
import com.cyralin.eastfirst.business.reward.view.RewardDynamicActivity;
import com.cyralin.eastfirst.business.reward.view.RewardRecordActivity;
import com.cyralin.eastfirst.common.bean.bean.User;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Rewards: tipping an article's author, my rewards (an order left unpaid), a reader's rewards. */
public class RewardsTest extends OlderTest {

    private static String toast() {
        return ShadowToast.getLatestToast() == null ? "" : String.join("", AppHost.texts(ShadowToast.getLatestToast().getView()));
    }

    private static List<String> texts(Activity screen, int id) {
        return AppHost.texts(screen.findViewById(id));
    }

    @Test
    public void aRewardIsOrderedAndStaysUnpaidWithoutThePaymentServices() {
        signIn();
        // the payment app is on the device (its payment services are not: the order stays unpaid)
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(app().getPackageManager()).installPackage(wechat);
        TopNewsInfo news = new TopNewsInfo();
        news.setUrl(server.baseUrl() + "news/1001.html");
        news.setTopic("捷運週末加開夜間班次 通勤族返家更方便");
        news.setDfh_uid("dfh101");
        news.setDfh_nickname("吃貨日常");
        Activity reward = host.launch(new Intent(app(), RewardActivity.class).putExtra(RewardActivity.EXTRA_TOP_NEWS_INFO, news));
        TextView name = reward.findViewById(R.id.tv_east_name);
        assertTrue(host.runUntil(() -> "吃貨日常".equals(name.getText().toString()), 5_000));
        assertEquals(View.VISIBLE, reward.findViewById(R.id.rl_subscribe).getVisibility());

        reward.findViewById(R.id.cb_choose_money_3).performClick();  // 10 yuan
        reward.findViewById(R.id.btn_east_reward).performClick();
        host.run(500);
        reward.findViewById(R.id.tv_east_my_reward).performClick();
        assertTrue(host.runUntil(() -> host.top() instanceof RewardRecordActivity, 2_000));
        Activity records = host.top();
        assertTrue(host.runUntil(() -> texts(records, R.id.recyclerview).contains("去支付"), 5_000));
        assertTrue(texts(records, R.id.recyclerview).contains(news.getTopic()));

        // back from my rewards, the order's state is asked: not paid
        records.finish();
        assertTrue(host.runUntil(() -> toast().equals(reward.getString(R.string.reward_unsure)), 5_000));
    }

    @Test
    public void aReadersRewardsListTheirAuthorsToSubscribe() {
        // as a user's page (PersonageCentreActivity) opens it for the user it shows
        User reader = new User();
        reader.setId("u-demo-1");
        Activity dynamics = host.launch(new Intent(app(), RewardDynamicActivity.class)
                .putExtra(RewardDynamicActivity.READER_EXTRA, reader));
        assertTrue(host.runUntil(() -> texts(dynamics, R.id.recyclerview).contains("訂閱"), 5_000));
        assertTrue(texts(dynamics, R.id.recyclerview).contains("春季賞花好去處 山區步道整修完成重新開放"));
        // a row's author subscribed from here
        AppHost.findText(dynamics.findViewById(R.id.recyclerview), "訂閱").performClick();
        assertTrue(host.runUntil(() -> texts(dynamics, R.id.recyclerview).contains("已訂閱"), 5_000));
    }
}
