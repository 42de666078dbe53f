package cn.prireno.toutiao;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.prireno.toutiao.ui.activities.SearchActivity;

import org.junit.Test;

public class SearchTest extends AppTest {

    @Test
    public void allTabShowsTheMatchingSourceWithItsFollowButton() {
        openFeed();
        host.top().findViewById(R.id.et_search).performClick();
        assertTrue(host.runUntil(() -> host.top() instanceof SearchActivity, 5_000));

        SearchActivity search = (SearchActivity) host.top();
        ((EditText) search.findViewById(R.id.et_search_key)).setText("島嶼");
        search.findViewById(R.id.tv_search).performClick();
        assertTrue("綜合 shows the source row", host.runUntil(() -> {
            View follow = search.findViewById(R.id.top_zhuizong_add);
            return follow != null && follow.isShown() && "追蹤".equals(((TextView) follow).getText().toString());
        }, 10_000));
        assertTrue(AppHost.texts(search.getWindow().getDecorView()).contains("島嶼週刊·旅遊"));
    }
}
