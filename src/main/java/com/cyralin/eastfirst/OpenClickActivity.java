/*
 * An activity that reads a click string from the "parm1" extra and parses it with OpenClickData.
 * When parsing yields non-empty data, it hands the type and data to ActionRouter, then finishes at
 * once in both onCreate and onNewIntent.
 */
package com.cyralin.eastfirst;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.prireno.toutiao.R;

import com.cyralin.eastfirst.utils.ActionRouter;
import com.cyralin.eastfirst.utils.parser.OpenClickData;

public class OpenClickActivity extends Activity {

    private static final String TAG = "OpenClickActivity";
    /**
     * 存储点击信息的字符串；
     */
    private static final String EXTRA_PARAM = "parm1";

    /** 自开串解析类型 */
    private OpenClickData parser = new OpenClickData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.empty_live_item);
        handleOpenClick();
        // 把自身窗体finish掉
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleOpenClick();
        finish();
    }

    private void handleOpenClick() {
        if (getIntent().getStringExtra(EXTRA_PARAM) != null){
            String openStr = getIntent().getStringExtra(EXTRA_PARAM);
            if (!TextUtils.isEmpty(openStr)) {
                try {
                    parser.parse(this, openStr);
                    // Routing happens only when parsing produced non-empty data. Any exception
                    // from parsing or routing is caught here, so the activity still finishes.
                    if (!TextUtils.isEmpty(parser.data)) {
                        ActionRouter.getInstance(this).open(parser.type, parser.data);
                    }
                    parser.reset();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
