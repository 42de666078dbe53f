/*
 * Shows a push notification as a full-screen dialog-style activity. The title and text are read
 * from the JPush bundle in the intent. OK opens VideoCommonDetailAct for the news item in the push
 * extras, and Cancel just closes. With no bundle, or on any error while reading it, the activity
 * closes at once.
 */
package cn.prireno.toutiao.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import cn.prireno.toutiao.R;
import cn.prireno.toutiao.beans.ListBean;
import cn.prireno.toutiao.beans.PushMessageBean;
import cn.prireno.toutiao.utils.GsonUtil;
import cn.prireno.toutiao.utils.LogUtils;
import cn.prireno.toutiao.utils.UrlTranferUtil;

public class PushDialogAct extends Activity {
    private TextView tvTitle, tvMsg;
    private Button btnCancel, btnOk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.jpush_dialog_act);
        tvTitle = (TextView) findViewById(R.id.dialog_tv_title);
        tvMsg = (TextView) findViewById(R.id.dialog_tv_msg);
        btnCancel = (Button) findViewById(R.id.dialog_btn_cacle);
        btnOk = (Button) findViewById(R.id.dialog_btn_ok);
        btnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                PushDialogAct.this.finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The bundle is read on every resume rather than in onCreate, and a missing "pushBundle"
        // closes the activity.
        final Bundle bundle = getIntent().getBundleExtra("pushBundle");
        getIntent().getBundleExtra("yuyueBundle");
        if (bundle != null) {
            try {
                bundle.getInt("cn.jpush.android.NOTIFICATION_ID");//状态栏ID
                String title = bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
                // An empty or missing title falls back to a default heading.
                tvTitle.setText(TextUtils.isEmpty(title) ? "新消息" : title);
                String msg = bundle.getString("cn.jpush.android.ALERT");
                tvMsg.setText(msg);
                // The OK listener is set here because it needs the bundle, which is final so the
                // anonymous class can use it.
                btnOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String extra = bundle.getString("cn.jpush.android.EXTRA");
                        // The JSON extras become a PushMessageBean. If that gives null, the dialog
                        // just closes with nothing opened.
                        PushMessageBean messageBean = GsonUtil.parseJsonToBean(extra, PushMessageBean.class);
                        if (messageBean == null) {
                            PushDialogAct.this.finish();
                            return;
                        }
                        ListBean.VideolistBean videolistBean = new ListBean.VideolistBean();
                        videolistBean.setUrl(UrlTranferUtil.getFinalUrl(messageBean.getNewsurl()));
                        videolistBean.setNewsId(messageBean.getNewsid());
                        // This local bundle shadows the push bundle. It passes the built item as
                        // "DETAIL" with position 0 to the detail page.
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("DETAIL", videolistBean);
                        bundle.putInt("position", 0);
                        LogUtils.error("nowUrl====" + messageBean.getNewsurl());
                        Intent videoIntent = new Intent(PushDialogAct.this, VideoCommonDetailAct.class);  // 跳转到公共详情页面
                        videoIntent.putExtras(bundle);
                        startActivity(videoIntent);
                        PushDialogAct.this.finish();
                    }
                });
            } catch (Exception e) {
                // Any exception while filling the views closes the dialog rather than leaving it
                // half set up.
                finish();
            }
        } else {
            finish();
        }
    }

}
