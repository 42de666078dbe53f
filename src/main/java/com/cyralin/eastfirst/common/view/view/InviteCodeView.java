package com.cyralin.eastfirst.common.view.view;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prireno.toutiao.R;

import com.cyralin.common.utils.cache.SpUtils;
import com.cyralin.common.utils.text.StringUtils2;
import com.cyralin.eastfirst.AppConfig;
import com.cyralin.eastfirst.business.invite.view.activity.GroupActivity;
import com.cyralin.eastfirst.common.domain.interactor.helper.LoginHelper;
import com.cyralin.eastfirst.common.view.activity.InputInviteFriendCodeActivity;
import com.cyralin.eastfirst.common.view.activity.InviteShowRewardActivity;
import com.cyralin.eastfirst.common.view.activity.QrcodeInviteActivity;
import com.cyralin.eastfirst.common.view.widget.dialog.ShareInviteFriendsDialog;
import com.cyralin.eastfirst.config.AppConstants;
import com.cyralin.eastfirst.utils.ClickUtils;
import com.cyralin.eastfirst.utils.ResourceUtils;

/**
 * The invite friends screen's first page: the user's invite code (its account id; a tap copies
 * it), "invite now" (the share panel: WeChat and QQ through the device's apps, SMS, face to face by
 * QR code, the code copied; the tap's time is kept for the time-over reminder), and the rows to
 * enter a code, see the rewards and invite a group.
 */
public class InviteCodeView extends LinearLayout implements View.OnClickListener {
    private final Context context;
    private TextView codeText;
    private TextView inviteButton;
    private ShareInviteFriendsDialog shareDialog;

    public InviteCodeView(Context context) {
        this(context, null);
    }

    public InviteCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setOrientation(VERTICAL);
        inflate(context, R.layout.view_invite_code, this);
        codeText = (TextView) findViewById(R.id.tv_invite_code);
        inviteButton = (TextView) findViewById(R.id.tv_invite_now);
        codeText.setText(StringUtils2.formatCode(getInviteCode()));
        codeText.setOnClickListener(this);
        inviteButton.setOnClickListener(this);
        findViewById(R.id.ll_input_code).setOnClickListener(this);
        findViewById(R.id.ll_show_reward).setOnClickListener(this);
        findViewById(R.id.ll_group_invite).setOnClickListener(this);
        findViewById(R.id.ll_face_to_face).setOnClickListener(this);
    }

    /** The user's invite code: its account id (none when signed out). */
    public String getInviteCode() {
        return LoginHelper.getInstance().getInviteCode();
    }

    /** The address a friend gets the app at, with the code. */
    public String getShareUrl() {
        return AppConstants.SHARE_URL + "?code=" + Uri.encode(getInviteCode());
    }

    public void updateTheme() {
        setBackgroundColor(ResourceUtils.getColor(AppConfig.isNightMode ? R.color.layout_partbg_night_color : R.color.white));
        codeText.setTextColor(ResourceUtils.getColor(AppConfig.isNightMode ? R.color.main_red_night : R.color.main_red_day));
    }

    public void release() {
        if (shareDialog != null && shareDialog.isShowing()) {
            shareDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        if (!ClickUtils.canClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.tv_invite_code) {
            copyCode();
        } else if (id == R.id.tv_invite_now) {
            SpUtils.putLong(context, "click_invite_time", System.currentTimeMillis());
            showShareDialog();
        } else if (id == R.id.ll_input_code) {
            context.startActivity(new Intent(context, InputInviteFriendCodeActivity.class)
                    .putExtra(InputInviteFriendCodeActivity.EXTRA_NOT_FROM_MINE, true));
        } else if (id == R.id.ll_show_reward) {
            context.startActivity(new Intent(context, InviteShowRewardActivity.class));
        } else if (id == R.id.ll_group_invite) {
            context.startActivity(new Intent(context, GroupActivity.class));
        } else if (id == R.id.ll_face_to_face) {
            openQrcode();
        }
    }

    private void showShareDialog() {
        ShareInviteFriendsDialog.Builder builder = new ShareInviteFriendsDialog.Builder(context);
        builder.setOnClickListener(v -> {
            int id = v.getId();
            if (id == R.id.iv_share_clipboard) {
                openQrcode();
            } else if (id == R.id.ll_address_book) {
                Intent sms = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
                sms.putExtra("sms_body", shareWords());
                startQuietly(sms);
            } else if (id == R.id.tv_copy) {
                copyCode();
            } else {
                // WeChat and QQ are not rebuilt: the words go to the device's apps.
                startQuietly(Intent.createChooser(new Intent(Intent.ACTION_SEND).setType("text/plain")
                        .putExtra(Intent.EXTRA_TEXT, shareWords()), null));
            }
            if (shareDialog != null) {
                shareDialog.dismiss();
            }
        });
        shareDialog = builder.create(ShareInviteFriendsDialog.INVITE_FRIENDS_SHARE_DIALOG_STYLE);
        shareDialog.show();
    }

    private String shareWords() {
        return context.getString(R.string.invite_share_words, StringUtils2.formatCode(getInviteCode()), getShareUrl());
    }

    private void openQrcode() {
        context.startActivity(new Intent(context, QrcodeInviteActivity.class)
                .putExtra(QrcodeInviteActivity.SHARE_URL, getShareUrl()));
    }

    private void copyCode() {
        ClipboardManager clip = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clip.setPrimaryClip(ClipData.newPlainText("invite code", getInviteCode()));
        ResourceUtils.showToast(context.getString(R.string.invite_code_copied));
    }

    private void startQuietly(Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            ResourceUtils.showToast(context.getString(R.string.share_no_app));
        }
    }
}
