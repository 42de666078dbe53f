package cn.prireno.toutiao;

import static org.junit.Assert.assertTrue;

import android.view.View;

import java.util.List;

import cn.prireno.toutiao.ui.activities.CommonDetailAct;

import org.junit.Test;

public class BenefitTest extends AppTest {

    @Test
    public void benefitPageShowsItsTypesAndListAndABenefitOpensItsPage() {
        openFeed();
        ((View) AppHost.findText(host.front(), "福利社").getParent()).performClick();
        assertTrue(host.runUntil(() -> AppHost.texts(host.front()).containsAll(List.of("全部", "美食", "購物", "玩樂", "人氣豆花買一送一")), 10_000));

        View title = AppHost.findText(host.front(), "人氣豆花買一送一");
        ((View) title.getParent()).findViewById(R.id.iv_benifit_content).performClick();
        assertTrue(host.runUntil(() -> host.top() instanceof CommonDetailAct, 5_000));
        assertTrue(host.top().getIntent().getStringExtra("loadurl").endsWith("benefit/4001.html"));
    }
}
