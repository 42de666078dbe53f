/*
 * First step of the group-invite flow. It lays out an invite picture sized from the screen width,
 * fills in the money text from the cached GroupInviteInfo, draws a QR code for
 * AppConstants.SHARE_URL, and lets the user save the picture to the camera folder. Saving goes
 * through PictureSaver, which is given saveHandler. When that handler gets a message it restyles
 * both buttons, sets saved, and stores a flag through SpUtils. The stored flag, not the in-memory
 * saved field, gates the next button, which replaces the container contents with CopyTextFragment
 * on the back stack. applyTheme reads the same flag, so button styling reflects a save from an
 * earlier visit.
 */
package com.cyralin.eastfirst.business.invite.view.fragment;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.prireno.toutiao.R;

import com.cyralin.common.utils.cache.SpUtils;
import com.cyralin.common.utils.screen.ScreenUtils;
import com.cyralin.eastfirst.AppConfig;
import com.cyralin.eastfirst.business.invite.bean.GroupInviteInfo;
import com.cyralin.eastfirst.business.share.helper.PictureSaver;
import com.cyralin.eastfirst.common.view.widget.MToast;
import com.cyralin.eastfirst.config.AppConstants;
import com.cyralin.eastfirst.utils.CacheUtils;
import com.cyralin.eastfirst.utils.ClickUtils;
import com.cyralin.eastfirst.utils.DrawableUtils;
import com.cyralin.eastfirst.utils.QrCodeUtils;
import com.cyralin.eastfirst.utils.ResourceUtils;

/**
 * 生成并保存邀请图片页面
 */
public class SavePictureFragment extends Fragment implements View.OnClickListener {

    private View rootView;
    private RelativeLayout pictureLayout;

    private ImageView qrCodeView;
    private TextView moneyView;

    private TextView promptView;
    private TextView savePictureButton;
    private TextView nextButton;

    private ScrollView scrollView;
    private View lineView;
    private LinearLayout bottomLayout;
    private FrameLayout pictureFrame;
    private View nightMask;

    /**
     * nextDrawable and saveDrawable are built in applyTheme and reused by saveHandler, so
     * applyTheme must run before any save result arrives; it runs during onCreateView.
     */
    private GradientDrawable nextDrawable;
    private GradientDrawable saveDrawable;
    /**
     * Guards against saving twice within this instance; it starts false on every new instance even
     * when the stored flag is already true.
     */
    private boolean saved = false;

    /**
     * The message contents are ignored; the null check skips the update if the views were never
     * created.
     */
    private Handler saveHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (savePictureButton != null) {
                // The two styles swap: the save button takes the inactive next style with white
                // "saved" text, and the next button takes the active save style.
                savePictureButton.setBackgroundDrawable(nextDrawable);
                savePictureButton.setText(ResourceUtils.getString(R.string.saved));
                savePictureButton.setTextColor(ResourceUtils.getColor(R.color.white));
                nextButton.setBackgroundDrawable(saveDrawable);
                saved = true;
                //保存状态到SP
                SpUtils.putBoolean(ResourceUtils.getContext(), "group_invite_has_save_picture", true);
            }
        }
    };

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            // Inflated once per instance, so a return from the back stack reuses the laid-out
            // picture and QR code.
            rootView = inflater.inflate(R.layout.fragment_save_picture, null);
            initViews();
            applyTheme();
        }
        return rootView;
    }

    private void initViews() {
        savePictureButton = (TextView) rootView.findViewById(R.id.fragment_group_invite_tv_save_picture);
        nextButton = (TextView) rootView.findViewById(R.id.fragment_group_invite_tv_next);
        pictureLayout = (RelativeLayout) rootView.findViewById(R.id.fragment_save_picture_rl);
        qrCodeView = (ImageView) rootView.findViewById(R.id.fragment_group_invite_iv_qrcode);
        moneyView = (TextView) rootView.findViewById(R.id.fragment_group_invite_tv_money);
        promptView = (TextView) rootView.findViewById(R.id.fragment_save_picture_tv_prompt);
        scrollView = (ScrollView) rootView.findViewById(R.id.fragment_save_picture_sc);
        nightMask = rootView.findViewById(R.id.fragment_save_picture_v_night);
        bottomLayout = (LinearLayout) rootView.findViewById(R.id.fragment_group_invite_rl_bottom);
        pictureFrame = (FrameLayout) rootView.findViewById(R.id.fragment_save_picture_fl);
        lineView = rootView.findViewById(R.id.fragment_group_invite_v_line);

        //生成图片布局调整
        adjustLayout();

        GroupInviteInfo inviteInfo = (GroupInviteInfo) CacheUtils.readObject(ResourceUtils.getContext(), "group_invite_info");
        if (inviteInfo != null) {
            // With no cached info, the money text keeps whatever the layout gives it.
            moneyView.setText(inviteInfo.getMoney_desc());
        }
        savePictureButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
    }

    /**
     * 调整生成图片各部分的大小以及金额、二维码的位置
     */
    private void adjustLayout() {
        // Everything below scales from this width: the screen width minus 55dp. For example, a
        // 1080px screen at 3x density gives 1080-165=915.
        int rootWidth = ScreenUtils.getScreenWidth(ResourceUtils.getContext()) - ResourceUtils.dip2px(55);
        //提示栏文字的宽高
        RelativeLayout.LayoutParams promptParams = (RelativeLayout.LayoutParams) promptView.getLayoutParams();
        promptParams.width = rootWidth;
        // With a width of 915, the prompt height is (int)(0.18645833333333334*915)=170.
        promptParams.height = (int) (0.18645833333333334 * rootWidth);
        promptView.setLayoutParams(promptParams);
        //生成图片的宽高
        FrameLayout.LayoutParams pictureParams = (FrameLayout.LayoutParams) pictureLayout.getLayoutParams();
        pictureParams.width = rootWidth;
        // With a width of 915, the picture height is (int)(1.35*915)=1235.
        pictureParams.height = (int) (1.35 * rootWidth);
        pictureLayout.setLayoutParams(pictureParams);
        //设置遮罩的宽高：和生成图片宽高一样
        FrameLayout.LayoutParams maskParams = (FrameLayout.LayoutParams) nightMask.getLayoutParams();
        maskParams.width = rootWidth;
        // The mask copies the picture's size, so the night dimming covers the picture exactly.
        maskParams.height = pictureParams.height;
        nightMask.setLayoutParams(maskParams);

        //金额位置调整
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) moneyView.getLayoutParams();
        // The offsets are proportional, so the money text lands at the same relative spot on any
        // screen. With a 915x1235 picture, the top margin is (int)(1235*0.44212962962962965)=546
        // and the left margin is (int)(915*0.540625)=494.
        params.topMargin = (int) (pictureParams.height * 0.44212962962962965);
        params.leftMargin = (int) (pictureParams.width * 0.540625);
        moneyView.setLayoutParams(params);

        //二维码的位置调整
        params = (RelativeLayout.LayoutParams) qrCodeView.getLayoutParams();
        // With the same 915x1235 picture, the QR code's top margin is
        // (int)(1235*0.6076388888888888)=750 and its left margin is (int)(915*0.3125)=285.
        params.topMargin = (int) (pictureParams.height * 0.6076388888888888);
        params.leftMargin = (int) (pictureParams.width * 0.3125);
        qrCodeView.setLayoutParams(params);

        //生成二维码，更新大小
        generateQrCode(rootWidth);
    }

    /**
     * 生成二维码
     */
    private void generateQrCode(int rootWidth) {
        // The QR side is three eighths of the width; for 915 that is (int)(915*0.375)=343.
        int qrCodeSize = (int) (rootWidth * 0.375);
        // The image is written to qrcode.png in the app's internal files directory and then
        // decoded back from that path.
        String qrCodePath = getActivity().getFilesDir().getPath() + '/' + "qrcode.png";
        String shareUrl = AppConstants.SHARE_URL;
        QrCodeUtils.createQRImage(shareUrl, qrCodeSize, qrCodeSize, null, qrCodePath, 0);
        Bitmap bitmap = BitmapFactory.decodeFile(qrCodePath);
        // BitmapFactory.decodeFile returns null when the file cannot be read, and passing null
        // leaves the image view empty.
        qrCodeView.setImageBitmap(bitmap);
    }

    /**
     * 设置主题相关
     */
    private void applyTheme() {
        Resources resources = getResources();
        GradientDrawable savedDrawable;
        GradientDrawable frameDrawable;

        if (AppConfig.isNightMode) {
            scrollView.setBackgroundColor(resources.getColor(R.color.color_151515));
            bottomLayout.setBackgroundColor(resources.getColor(R.color.color_151515));
            promptView.setBackgroundResource(R.drawable.save_picture_bg_night);
            moneyView.setTextColor(resources.getColor(R.color.main_blue_night));

            saveDrawable = DrawableUtils.getRoundRectDrawable(resources.getColor(R.color.main_blue_night), 25);
            nextDrawable = DrawableUtils.getRoundRectDrawable(resources.getColor(R.color.color_2), 25);
            // savedDrawable is the outlined style that marks the save button as already used.
            savedDrawable = DrawableUtils.createStrokeDrawable(resources.getColor(R.color.color_2), resources.getColor(R.color.main_blue_night), 25, 1,
                    255);

            frameDrawable = DrawableUtils.createShapeDrawable(resources.getColor(R.color.color_151515), resources.getColor(R.color.color_292929), 0, ResourceUtils.dip2px(1));
            lineView.setBackgroundColor(resources.getColor(R.color.color_292929));

            // The mask is shown only at night, where it dims the picture; by day it is GONE.
            nightMask.setVisibility(View.VISIBLE);
        } else {
            scrollView.setBackgroundColor(resources.getColor(R.color.white));
            bottomLayout.setBackgroundColor(resources.getColor(R.color.white));
            moneyView.setTextColor(resources.getColor(R.color.main_red_day));

            saveDrawable = DrawableUtils.getRoundRectDrawable(resources.getColor(R.color.main_red_day), 25);
            nextDrawable = DrawableUtils.getRoundRectDrawable(resources.getColor(R.color.color_10), 25);
            promptView.setBackgroundResource(R.drawable.save_picture_bg);
            savedDrawable = DrawableUtils.createStrokeDrawable(resources.getColor(R.color.white), resources.getColor(R.color.main_red_day), 25, 1,
                    255);
            frameDrawable = DrawableUtils.createShapeDrawable(resources.getColor(R.color.white), resources.getColor(R.color.color_11), 0, ResourceUtils.dip2px(1));
            lineView.setBackgroundColor(resources.getColor(R.color.color_11));

            nightMask.setVisibility(View.GONE);
        }

        nextButton.setBackgroundDrawable(nextDrawable);
        pictureFrame.setBackgroundDrawable(frameDrawable);

        // Reading the stored flag here means a picture saved on an earlier visit starts with the
        // next button active and the save button outlined with coloured text.
        boolean hasSave = SpUtils.getBoolean(ResourceUtils.getContext(), "group_invite_has_save_picture", false);
        if (hasSave) {
            nextButton.setBackgroundDrawable(saveDrawable);
            savePictureButton.setBackgroundDrawable(savedDrawable);
            if (AppConfig.isNightMode) {
                savePictureButton.setTextColor(ResourceUtils.getColor(R.color.main_blue_night));
            } else {
                savePictureButton.setTextColor(ResourceUtils.getColor(R.color.main_red_day));
            }
        } else {
            nextButton.setBackgroundDrawable(nextDrawable);
            savePictureButton.setBackgroundDrawable(saveDrawable);
            savePictureButton.setTextColor(ResourceUtils.getColor(R.color.white));
        }
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.canClick()) {
            switch (v.getId()) {
                case R.id.fragment_group_invite_tv_save_picture:
                    // Skips repeat saves in this instance; the toast appears before the save is
                    // started.
                    if (!saved) {
                        MToast.showToastSavePicture(ResourceUtils.getContext());
                        // The target folder is DCIM/Camera on external storage, and the saved file
                        // is the rendered pictureLayout named group_invite.png.
                        String savePath = Environment.getExternalStorageDirectory() + "/DCIM/Camera";
                        PictureSaver.saveViewToFile(getActivity(), pictureLayout, savePath, "group_invite.png", saveHandler);
                    }
                    break;
                case R.id.fragment_group_invite_tv_next:
                    //点击了保存才能跳转到下一个Fragment
                    if (SpUtils.getBoolean(ResourceUtils.getContext(), "group_invite_has_save_picture", false)) {
                        MToast.showToast(ResourceUtils.getContext(), ResourceUtils.getString(R.string.next_prompt), 1);
                        FragmentTransaction transaction = getFragmentManager().beginTransaction();
                        CopyTextFragment fragment = new CopyTextFragment();
                        // Replaces content in the container owned by GroupActivity; the back stack
                        // entry lets the title bar's back button return to this step.
                        transaction.replace(R.id.activity_group_fragment, fragment);
                        transaction.addToBackStack(null);
                        transaction.commitAllowingStateLoss();
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
