package com.cyralin.eastfirst.business.taskcenter.view.widget;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.prireno.toutiao.R;

import com.cyralin.eastfirst.business.taskcenter.helper.CoinsTreeNotifyHelper;
import com.cyralin.eastfirst.common.domain.interactor.helper.LoginHelper;
import com.cyralin.eastfirst.common.net.http.api.ApiService;
import com.cyralin.eastfirst.common.net.http.api.ServiceFactory;
import com.cyralin.eastfirst.config.ApiUrls;
import com.cyralin.eastfirst.utils.ResourceUtils;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The money tree floating over the task centre: it shows itself while the signed-in user's tree
 * holds ripe coins; a tap collects them, and the tree reminds the user when it is ripe again.
 */
public class TaskCenterFloatView extends FrameLayout {
    private TextView coinsText;

    public TaskCenterFloatView(Context context) {
        super(context);
    }

    public void init() {
        inflate(getContext(), R.layout.task_center_float_view, this);
        coinsText = (TextView) findViewById(R.id.tv_tree_coins);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(-2, -2);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        setLayoutParams(lp);
        setOnClickListener(v -> collect());
        refresh();
    }

    public void refresh() {
        if (!LoginHelper.getInstance(getContext()).isLogin()) {
            setVisibility(INVISIBLE);
            return;
        }
        ServiceFactory.create(ApiService.class).getCoinsTree(ApiUrls.coinsTreeUrl, params())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tree -> {
                    int coins = tree.get("coins").getAsInt();
                    coinsText.setText("+" + coins);
                    setVisibility(coins > 0 ? VISIBLE : INVISIBLE);
                }, error -> setVisibility(INVISIBLE));
    }

    private void collect() {
        final String accid = LoginHelper.getInstance(getContext()).getAccid();
        ServiceFactory.create(ApiService.class).collectCoinsTree(ApiUrls.coinsTreeCollectUrl, params())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tree -> {
                    setVisibility(INVISIBLE);
                    ResourceUtils.showToast(String.format(ResourceUtils.getString(R.string.coins_tree_collected),
                            tree.get("coins").getAsString()));
                    CoinsTreeNotifyHelper.remind(getContext(), accid, tree.get("next").getAsInt());
                }, error -> ResourceUtils.showToast(ResourceUtils.getString(R.string.net_connect_failed)));
    }

    private Map<String, String> params() {
        Map<String, String> params = new HashMap<>();
        params.put("accid", LoginHelper.getInstance(getContext()).getAccid());
        return params;
    }
}
