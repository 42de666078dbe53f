/*
 * Builds a centered, full-width dialog that offers three sharing platforms and a description of
 * the reward. Builder.create sets the layout, looks up its views and fills the GridView through
 * SharePlatformAdapter. It then calls updateNightView, which applies day or night styling and
 * finally writes the description through setTitle. The bonus amount given to the Builder is
 * inserted into that description. If a click listener was set before create, it is passed to the
 * adapter.
 */
package com.cyralin.eastfirst.common.view.widget.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prireno.toutiao.R;

import com.animation.view.ViewAlphaUtils;
import com.cyralin.eastfirst.AppConfig;
import com.cyralin.eastfirst.business.share.view.adapter.SharePlatformAdapter;
import com.cyralin.eastfirst.business.share.data.model.Platform;
import com.cyralin.eastfirst.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class ShareWakeUpFriendsDialog extends Dialog {

    public ShareWakeUpFriendsDialog(Context context, int theme) {
        super(context,theme);
    }


    @SuppressLint("ResourceAsColor")
    public static class Builder {
        /**
         * create fills these view fields; updateNightView and setTitle read them afterwards, so
         * both must run after the lookups.
         */
        private Context context;
        View.OnClickListener listener;
        private LinearLayout ll_share;
        private GridView gridView;
        private View divider_left;
        private View divider_right;
        private TextView tv_desc;
        /**
         * Bonus text placed in the description. A null or empty value is shown as "- -".
         */
        private String oneBonus;
        private TextView tv_wake_up_method;
        private ImageView iv_title;

        public Builder(Context context,String oneBonus) {
            this.context = context;
            this.oneBonus = oneBonus;
        }

        /**
         * Must be called before create, because create passes the listener to the adapter only
         * once.
         */
        public void setOnClickListener(View.OnClickListener listener) {
            this.listener = listener;
        }

        public ShareWakeUpFriendsDialog create() {
            ShareWakeUpFriendsDialog dialog = new ShareWakeUpFriendsDialog(context, R.style.WeslyDialog);

            // The content is set by resource id, so the views below are looked up on the dialog
            // itself.
            dialog.setContentView(R.layout.popup_window_share_wake_up_friend);

            ll_share = (LinearLayout) dialog.findViewById(R.id.ll_share);
            iv_title = (ImageView) dialog.findViewById(R.id.iv_title);
            gridView = (GridView) dialog.findViewById(R.id.gridview);
            tv_desc = (TextView) dialog.findViewById(R.id.tv_desc);
            divider_left = dialog.findViewById(R.id.divider_left);
            divider_right = dialog.findViewById(R.id.divider_right);
            tv_wake_up_method = (TextView) dialog.findViewById(R.id.tv_wake_up_method);

            // Three entries in display order, each pairing a view id, a label, a platform key
            // string and an icon.
            List<Platform> mPlatformList = new ArrayList<Platform>();
            mPlatformList.add(new Platform(R.id.iv_share_weixin, ResourceUtils.getString(R.string.weixin_friends),
                    "Wechat", R.drawable.invite_friend_wechat));
            mPlatformList.add(new Platform(R.id.iv_share_qq, ResourceUtils.getString(R.string.qq_friends),
                    "QQ", R.drawable.invite_friend_qq));
            mPlatformList.add(new Platform(R.id.ll_address_book, ResourceUtils.getString(R.string.contact_invite),
                    "AddressBook", R.drawable.invite_sms));

            SharePlatformAdapter mPlatformAdapter = new SharePlatformAdapter(context, mPlatformList);
            if(listener!=null) {
                mPlatformAdapter.setOnClickListener(listener);
            }

            gridView.setAdapter(mPlatformAdapter);

            // Runs after every view lookup. It also sets the description text, so tv_desc would
            // stay empty without this call.
            updateNightView();

            dialog.setCanceledOnTouchOutside(true);

            Window window = dialog.getWindow();
            window.setGravity(Gravity.CENTER);
            // With no decor padding, MATCH_PARENT makes the card span the full screen width.
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);

            return dialog;
        }


        /**
         * 设置标題
         */
        private void setTitle() {

            // Colour for the two highlighted phrases: blue in night mode, red in day mode.
            String messageColor;
            if(AppConfig.isNightMode){
                messageColor = "#55aaec";
            }else {
                messageColor = "#f44b50";
            }

            String oneBonus = TextUtils.isEmpty(this.oneBonus)? "- -" : this.oneBonus;
            // The text is built as HTML with font tags. For example, with oneBonus "100" in day
            // mode, the amount phrase becomes <font color="#f44b50">100金币奖励</font>.
            String message = "只要徒儿在24小时内登录并认真阅读新闻，你和徒儿都可以获得" + "<font color=" + "\"" + messageColor + "\"" + ">" + oneBonus + "金币奖励" + "</font>" + "，" + "同时徒儿也会" +
                    "<font color=" + "\"" + messageColor + "\"" + ">" + "继续向你进贡金币" + "</font>";

            // Html.fromHtml turns the font tags into colour spans, which take priority over the
            // base text colour of tv_desc for those phrases.
            Spanned styledText = Html.fromHtml(message);
            tv_desc.setText(styledText);
        }

        private void updateNightView() {

            if(AppConfig.isNightMode){
                // The title image is dimmed to 80% opacity at night and restored to full opacity
                // in day mode.
                ViewAlphaUtils.setAlpha(iv_title, 0.8f);

                ll_share.setBackgroundResource(R.drawable.bg_invite_friends_dialog_night);
                divider_left.setBackgroundResource(R.color.detail_line_night);
                divider_right.setBackgroundResource(R.color.detail_line_night);

                tv_desc.setTextColor(ResourceUtils.getColor(R.color.tab_title_night));
            }else {
                ViewAlphaUtils.setAlpha(iv_title, 1.0f);

                ll_share.setBackgroundResource(R.drawable.bg_invite_friends_dialog);
                divider_left.setBackgroundResource(R.color.split_line);
                divider_right.setBackgroundResource(R.color.split_line);

                tv_desc.setTextColor(ResourceUtils.getColor(R.color.font_login_black));
            }
            // Called last, so the highlight colour chosen in setTitle matches the mode whose base
            // colours were just applied.
            setTitle();
        }
    }
}
