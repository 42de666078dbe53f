/*
 * Shows one usable voucher as a QR code, using the Voucher passed in the launching intent for the
 * code text, serial number, expiry and title. The code text is rendered to a PNG in app-private
 * storage and decoded back into codeBitmap. The activity owns that bitmap and recycles it in
 * onDestroy. The expiry string becomes a year-month-day date, and no view is filled when the
 * intent carries no voucher.
 */
package com.cyralin.eastfirst.business_new.voucher.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import cn.prireno.toutiao.R;

import com.cyralin.common.utils.date.DateUtils;
import com.cyralin.eastfirst.utils.ResourceUtils;
import com.cyralin.common.utils.text.StringUtils2;
import com.gx.easttv.core_framework.utils.text.StringUtils;
import com.cyralin.core.common.base._activity_fragment.BaseActivity;
import com.cyralin.eastfirst.common.bean.bean.Voucher;
import com.cyralin.eastfirst.common.view.widget.TitleBar;
import com.cyralin.eastfirst.utils.QrCodeUtils;

import java.util.Date;

/**
 * 小金券可使用时二维码页面
 */

public class VoucherOkActivity extends BaseActivity {
    private TitleBar titleBar;
    private TextView timeText;
    private ImageView codeImage;
    private TextView codeText;
    /**
     * Intent key the caller must fill with a Serializable Voucher; without it the screen shows
     * only its layout defaults.
     */
    public static final String EXTRA_VOUCHER_INFO = "voucher_info";
    private Voucher voucher;

    private Bitmap codeBitmap = null;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_voucher_ok;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        titleBar = (TitleBar) findView(R.id.title_bar);
        timeText = (TextView) findView(R.id.tvTime);
        codeImage = (ImageView) findView(R.id.ivCode);
        codeText = (TextView) findView(R.id.tvCode);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        voucher = (Voucher) getIntent().getSerializableExtra(EXTRA_VOUCHER_INFO);
        if(voucher != null){
            codeBitmap = createCodeBitmap(voucher.getTicketCode());
            // The recycled check keeps an undrawable bitmap out of the ImageView, and a null
            // bitmap leaves the image empty.
            if(codeBitmap != null && !codeBitmap.isRecycled()){
                codeImage.setImageBitmap(codeBitmap);
            }
            codeText.setText(String.format(getString(R.string.serial_number), voucher.getTicketSerno()));
            timeText.setText(String.format(getString(R.string.voucher_yxq), formatExpireTime(voucher.getExpireTime())));
            titleBar.setTitelText(voucher.getTicketTitle());
        }
    }

    @Override
    protected void initListeners() {
        titleBar.setLeftBtnOnClickListener(new TitleBar.LeftBtnOnClickListener() {
            @Override
            public void onClick() {
                finishActivity(true);
            }
        });
    }

    /**
     * 生成二维码图片
     */
    private Bitmap createCodeBitmap(String text) {
        if(!TextUtils.isEmpty(text)) {
            try {
                // The QR image goes through a fixed file name, so each call overwrites the
                // previous file before decoding it.
                String path = getFilesDir().getPath() + "/voucher_code.png";
                QrCodeUtils.createQRImage(text, ResourceUtils.dp2px(150.0F), ResourceUtils.dp2px(150.0F), null, path, 0);
                codeBitmap = BitmapFactory.decodeFile(path);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Returns the field, so after a failed write or decode the caller gets whatever
            // codeBitmap already held, which is null on first use.
            return codeBitmap;
        }
        return null;
    }

    /**
     * @param expireTime 过期时间
     */
    private String formatExpireTime(String expireTime){
        String format = "";
        if(StringUtils.isEmpty((CharSequence) expireTime))
            return format;
        try {
            long timestamp;
            // A ten-digit value is read as seconds and scaled to milliseconds, so 1234567890
            // becomes 1234567890000. Any other length is taken as milliseconds already.
            if(expireTime.length() == 10) {
                timestamp = StringUtils2.parseLong(expireTime) * 1000l;
            }else{
                timestamp = StringUtils2.parseLong(expireTime);
            }
            format = DateUtils.formatTime(String.valueOf(timestamp), "yyyy年MM月dd日");
        }catch (Exception e){
            e.printStackTrace();
        }
        return format;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(codeBitmap != null){
            codeBitmap.recycle();
            codeBitmap = null;
        }
    }
}
