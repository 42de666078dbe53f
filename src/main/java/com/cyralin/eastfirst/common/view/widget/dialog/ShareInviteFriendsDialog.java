/*
 * Builds an invite-friends sharing dialog in one of two looks, chosen by a style string. Style "1"
 * gives a centered card showing the user's invite code and a copy button; style "2" gives a bottom
 * sheet with a bonus title. Both paths inflate a layout, fill a GridView through
 * SharePlatformAdapter with the same five invite platforms, send clicks to the listener given to
 * the Builder, and apply day or night colours from AppConfig.isNightMode. The Builder keeps the
 * inflated views in fields, so updateNightView and setTuerTitle work on whatever the latest create
 * call produced.
 */
package com.cyralin.eastfirst.common.view.widget.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.prireno.toutiao.R;

import com.cyralin.common.utils.text.StringUtils2;
import com.cyralin.eastfirst.AppConfig;
import com.cyralin.eastfirst.business.share.data.model.Platform;
import com.cyralin.eastfirst.business.share.view.adapter.SharePlatformAdapter;
import com.cyralin.eastfirst.common.domain.interactor.helper.LoginHelper;
import com.cyralin.eastfirst.common.domain.model.TaskListBean;
import com.cyralin.eastfirst.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class ShareInviteFriendsDialog extends Dialog {

    /**
     * Style value for the centered card with the invite code. create compares against the literal
     * "1", which equals this value.
     */
    public static String INVITE_FRIENDS_SHARE_DIALOG_STYLE = "1";
    /**
     * Style value that makes create hand the whole build to createMyTuErDialog.
     */
    public static String INVITE_FRIENDS_SHARE_DIALOG_STYLE_MY_TUER = "2";

    public ShareInviteFriendsDialog(Context context, int theme) {
        super(context,theme);
    }

    public ShareInviteFriendsDialog(Context context) {
        super(context);
    }

    /**
     * Collects a context, a click listener and display options, then create builds the dialog for
     * the requested style.
     */
    @SuppressLint("ResourceAsColor")
    public static class Builder {
        private Context context;
        View.OnClickListener listener;
        boolean hidenQzone = false;
        boolean hidenQQ = false;
        boolean hidenWX = false;
        boolean hidenWXZ = false;
        boolean hidenSina = false;
        boolean hidenClip = false;
        boolean hasAddressBook = false;
        boolean hasFacebook = false;

        /**
         * Style passed to the most recent create call. updateNightView branches on it.
         */
        private String mStyle;

        private TextView tv_invite;
        private TextView tv_invite_number;
        private TextView tv_copy;

        private View view_line;
        /**
         * Root view of the inflated layout, shared by both create paths.
         */
        private View layout;

        private ViewGroup ll_share;

        private GridView gridView;
        private String html;
        /**
         * Source of the bonus shown in the style "2" title. When it is null, the title shows "--".
         */
        private TaskListBean.DataBean.EachInfoBean mInfoBean;
        private LinearLayout ll_invite_h5;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder(Context context, String html) {
            this.context = context;
            this.html = html;
        }


        public void hidenQZone() {
            hidenQzone = true;
        }

        public void hidenQQ() {
            hidenQQ = false;
        }

        public void hidenWX() {
            hidenWX = true;
        }

        public void hidenWXZ() {
            hidenWXZ = true;
        }

        public void hidenSina() {
            hidenSina = true;
        }

        public void hidenClip() {
            hidenClip = true;
        }

        public void hasAddressBook() {
            hasAddressBook = true;
        }


        public void hasFacebook() {
            hasFacebook = true;
        }

        public void setOnClickListener(View.OnClickListener listener) {
            this.listener = listener;
        }

        /**
         * 创建dialog
         * @param style
         *              1：默认样式
         *              2：我的徒儿样式
         */
        public ShareInviteFriendsDialog create(String style) {

            //用于创建dialog里面的view
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // Applies the WeslyDialog theme. On the style "2" path this instance is not returned,
            // because createMyTuErDialog creates its own.
            ShareInviteFriendsDialog dialog = new ShareInviteFriendsDialog(context,R.style.WeslyDialog);

            // Stored before branching so that updateNightView, which runs later, picks the
            // matching colour set.
            mStyle = style;
            if("1".equals(mStyle)) {
                layout = inflater.inflate(R.layout.popup_window_share_invite_friends, null);
            }else if(INVITE_FRIENDS_SHARE_DIALOG_STYLE_MY_TUER.equals(mStyle)) {
                // Returns early and skips the invite-code views, which exist only in the style "1"
                // layout.
                return createMyTuErDialog();
            }

            gridView = (GridView) layout.findViewById(R.id.gridview);
            ll_share = (LinearLayout) layout.findViewById(R.id.ll_share);
            ll_invite_h5 = (LinearLayout) layout.findViewById(R.id.layout_h5);
            // The H5 block is set INVISIBLE rather than GONE, so it still takes up its space in
            // the layout.
            ll_invite_h5.setVisibility(View.INVISIBLE);
            view_line = layout.findViewById(R.id.view_line);

            // Five entries in display order. Each pairs a view id, a label, a platform key string
            // and an icon, and the adapter renders them in this order.
            List<Platform> mPlatformList = new ArrayList<Platform>();
            mPlatformList.add(new Platform(R.id.iv_share_weixinpengyou, ResourceUtils.getString(R.string.weixin_friends_invite), "WechatMoments", R.drawable.invite_friend_wechat_friendcicle));
            mPlatformList.add(new Platform(R.id.iv_share_weixin, ResourceUtils.getString(R.string.weixin_invite), "Wechat", R.drawable.invite_friend_wechat));
            mPlatformList.add(new Platform(R.id.iv_share_qq, ResourceUtils.getString(R.string.qq_invite), "QQ", R.drawable.invite_friend_qq));
            mPlatformList.add(new Platform(R.id.ll_address_book, ResourceUtils.getString(R.string.sms_invite), "AddressBook", R.drawable.invite_sms));
            mPlatformList.add(new Platform(R.id.iv_share_clipboard, ResourceUtils.getString(R.string.qrcode_invite), "invite_face_to_face", R.drawable.invite_face_to_face));

            tv_invite = (TextView) layout.findViewById(R.id.tv_invite);
            tv_invite_number = (TextView) layout.findViewById(R.id.tv_invite_number);
            tv_copy = (TextView) layout.findViewById(R.id.tv_copy);

            LoginHelper helper = LoginHelper.getInstance(context);

            // Stays null when no LoginHelper instance is returned, in which case
            // StringUtils2.formatCode receives null.
            String code = null;
            if(helper!=null){
                code = helper.getUserInfo().getAccId();
            }
            tv_invite_number.setText("我的邀请码："+ StringUtils2.formatCode(code));

            SharePlatformAdapter mPlatformAdapter = new SharePlatformAdapter(context, mPlatformList);
            // Without a listener, neither the grid cells nor the copy button react to taps. The
            // same listener receives both kinds of click, so it has to tell them apart itself.
            if(listener!=null) {
                mPlatformAdapter.setOnClickListener(listener);
                tv_copy.setOnClickListener(listener);
            }

            gridView.setAdapter(mPlatformAdapter);

            dialog.addContentView(layout,
                    new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));

            // Must run after the lookups above, because it sets colours on tv_invite,
            // tv_invite_number, tv_copy, ll_share and view_line.
            updateNightView();
            // Tapping outside the card closes it.
            dialog.setCanceledOnTouchOutside(true);
            dialog.setContentView(layout);


            Window window = dialog.getWindow();
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams lp = window.getAttributes();
            // Padding of 20 px on the left and right keeps the MATCH_PARENT card away from the
            // screen edges.
            window.getDecorView().setPadding(20, 0, 20, 0);
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);

            return dialog;
        }

        /**
         * 创建我的徒儿样式分享dialog
         */
        private ShareInviteFriendsDialog createMyTuErDialog() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            ShareInviteFriendsDialog dialog = new ShareInviteFriendsDialog(context,R.style.WeslyDialog);

            // Uses the bottom-sheet layout. Its ll_share is a RelativeLayout rather than the
            // LinearLayout used by style "1", and the field is typed ViewGroup so it can hold
            // either.
            layout = inflater.inflate(R.layout.popup_window_share_invite_friends_new, null);

            gridView = (GridView) layout.findViewById(R.id.gridview);
            ll_share = (RelativeLayout) layout.findViewById(R.id.ll_share);
            view_line = layout.findViewById(R.id.view_line);

            // The title is optional in this layout. When it is absent, no title text is set.
            View dialogTitle = layout.findViewById(R.id.dialog_title);
            if(dialogTitle!=null) {
                setTuerTitle((TextView) dialogTitle);
            }

            List<Platform> mPlatformList = new ArrayList<Platform>();
            mPlatformList.add(new Platform(R.id.iv_share_weixinpengyou, ResourceUtils.getString(R.string.weixin_friends_invite), "WechatMoments", R.drawable.invite_friend_wechat_friendcicle));
            mPlatformList.add(new Platform(R.id.iv_share_weixin, ResourceUtils.getString(R.string.weixin_invite), "Wechat", R.drawable.invite_friend_wechat));
            mPlatformList.add(new Platform(R.id.iv_share_qq, ResourceUtils.getString(R.string.qq_invite), "QQ", R.drawable.invite_friend_qq));
            mPlatformList.add(new Platform(R.id.ll_address_book, ResourceUtils.getString(R.string.sms_invite), "AddressBook", R.drawable.invite_sms));
            mPlatformList.add(new Platform(R.id.iv_share_clipboard, ResourceUtils.getString(R.string.qrcode_invite), "invite_face_to_face", R.drawable.invite_face_to_face));

            SharePlatformAdapter mPlatformAdapter = new SharePlatformAdapter(context, mPlatformList);
            // Only the grid cells get the listener, because this layout has no copy button.
            if(listener!=null) {
                mPlatformAdapter.setOnClickListener(listener);
            }

            gridView.setAdapter(mPlatformAdapter);

            dialog.addContentView(layout,
                    new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));

            // mStyle is "2" on this path, so only ll_share and view_line are recoloured.
            updateNightView();

            dialog.setCanceledOnTouchOutside(true);
            dialog.setContentView(layout);

            Window window = dialog.getWindow();
            // Anchored to the bottom with the AnimBottom animation at full width, unlike the
            // centered style "1" card.
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.AnimBottom);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);

            return dialog;
        }

        /**
         * 设置我的徒儿标題
         * @param titleView
         */
        private void setTuerTitle(TextView titleView) {
            // Falls back to "--" when mInfoBean is null or its bonus is null or empty.
            String money = "--";
            if(mInfoBean!=null){
                money = mInfoBean.getBonus();
            }

            if(money==null || money.equals("")){
                money = "--";
            }

            // The bonus is first formatted into an inner string, which is then formatted into the
            // full title. The highlight span covers only that inner string.
            String bold_message = String.format(ResourceUtils.getString(R.string.invite_friend_input_code_rule_money_str),money);
            String message = String.format(ResourceUtils.getString(R.string.invite_friend_share_title),bold_message);

            SpannableString styledText = new SpannableString(message);
            if (AppConfig.isNightMode) {
                // The span starts at the fixed offset 12, so it lines up with bold_message only if
                // the title template has exactly 12 characters before its placeholder; editing
                // that string resource shifts the highlight. Night mode uses a blue text style and
                // day mode a red one.
                styledText.setSpan(new TextAppearanceSpan(ResourceUtils.getAppContext(), R.style.main_blue_night), 12, 12 + bold_message.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                styledText.setSpan(new TextAppearanceSpan(ResourceUtils.getAppContext(), R.style.main_red_day), 12, 12 + bold_message.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            // Base text colour for the rest of the title, separate from the highlighted span.
            if (AppConfig.isNightMode) {
                titleView.setTextColor(ResourceUtils.getColor(R.color.tab_title_night));
            } else {
                titleView.setTextColor(ResourceUtils.getColor(R.color.font_list_item_title_day2));
            }

            if(titleView!=null){
                titleView.setText(styledText);
            }
        }

        /**
         * Recolours the views found by the last create path. Style "1" also recolours the
         * invite-code texts and the copy button, while any other style changes only the background
         * and the divider.
         */
        private void updateNightView() {
            //分享页面夜间模式
            if("1".equals(mStyle)) {
                if (AppConfig.isNightMode) {
                    ll_share.setBackgroundResource(R.drawable.bg_invite_friends_dialog_night);
                    view_line.setBackgroundResource(R.color.detail_line_night);

                    tv_invite.setTextColor(ResourceUtils.getColor(R.color.tab_title_night));
                    tv_invite_number.setTextColor(ResourceUtils.getColor(R.color.tab_title_night));
                    tv_copy.setBackgroundResource(R.drawable.bg_invite_btn_copy_sharp_night);
                } else {
                    ll_share.setBackgroundResource(R.drawable.bg_invite_friends_dialog);
                    view_line.setBackgroundResource(R.color.split_line);

                    tv_invite.setTextColor(ResourceUtils.getColor(R.color.font_login_black));
                    tv_invite_number.setTextColor(ResourceUtils.getColor(R.color.font_login_black));
                    tv_copy.setBackgroundResource(R.drawable.bg_invite_btn_copy_sharp);
                }
            }else {
                if (AppConfig.isNightMode) {
                    ll_share.setBackgroundResource(R.drawable.bg_enshrine_sharp_night);
                    view_line.setBackgroundResource(R.color.detail_line_night);
                } else {
                    ll_share.setBackgroundResource(R.drawable.bg_enshrine_sharp_day);
                    view_line.setBackgroundResource(R.color.split_line);
                }
            }
        }

    }

}
