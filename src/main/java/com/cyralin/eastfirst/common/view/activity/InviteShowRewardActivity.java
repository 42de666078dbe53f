/*
 * Shows a screen where the user shares their historical bonus total over a choice of background
 * pictures. onCreate reads the picture list from cache, or falls back to two bundled pictures. It
 * then sizes the header image and pager to the screen, applies day or night colours, and requests
 * the bonus total behind a progress dialog. A positive total fills the money text and enables the
 * share button, which copies the invite text, saves the scroll view as an image and opens a share
 * dialog. Arrow clicks and picture taps all move one currentIndex, which showPage wraps into range
 * to pick the selected thumbnail, header image and money colour.
 */
package com.cyralin.eastfirst.common.view.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.prireno.toutiao.R;

import com.cyralin.common.image.ImageLoader;
import com.cyralin.common.base.ApiSubscriber;
import com.cyralin.common.utils.screen.ScreenUtils;
import com.cyralin.eastfirst.AppConfig;
import com.cyralin.eastfirst.business.share.helper.PictureSaver;
import com.cyralin.eastfirst.business.share.view.dialog.ShareDialog2;
import com.cyralin.eastfirst.common.bean.temp.InvitePicture;
import com.cyralin.eastfirst.common.bean.temp.InvitePictureInfo;
import com.cyralin.eastfirst.common.domain.interactor.helper.LoginHelper;
import com.cyralin.eastfirst.common.domain.model.BonusMoney;
import com.cyralin.eastfirst.common.presentation.provider.bonus.BonusProvider;
import com.cyralin.eastfirst.common.presentation.adapter.PictPageAda;
import com.cyralin.eastfirst.common.view.activity.base.BaseActivity;
import com.cyralin.eastfirst.common.view.widget.DisallowInterceptTouchEventScrollView;
import com.cyralin.eastfirst.common.view.widget.ScrollViewPager;
import com.cyralin.eastfirst.common.view.widget.TitleBar;
import com.cyralin.eastfirst.common.view.widget.LightProgressDialog;
import com.cyralin.eastfirst.utils.CacheUtils;
import com.cyralin.eastfirst.utils.DrawableUtils;
import com.cyralin.eastfirst.utils.ResourceUtils;
import com.cyralin.eastfirst.utils.UserManager;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 邀请晒收入页面
 */

public class InviteShowRewardActivity extends BaseActivity implements View.OnClickListener, PictPageAda.OnPictureClickListener {

    /**
     * Intent extra read into rewardKey, which is later handed to ShareDialog2 unchanged.
     */
    public static final String ENTER_KEY = "enter_showreward_key";
    private TitleBar titleBar;
    private LightProgressDialog progressDialog;
    private ImageView topImage;
    private LinearLayout bottomLayout;
    private DisallowInterceptTouchEventScrollView scrollView;
    private TextView desText;
    private TextView moneyText;
    private TextView shareText;
    private TextView inviteDesText;
    private View lineView;
    private View nightView;
    private int currentIndex;
    /**
     * Starts at a value no real index can equal, so neither wrap-around test in showPage matches
     * on the first call and that first setCurrentItem scrolls smoothly.
     */
    private int lastIndex = -7;
    private ImageView toLeftArrow;
    private ImageView toRightArrow;
    private ScrollViewPager picturePager;
    private ImageView helpImage;
    private PictPageAda pagerAdapter;
    /**
     * Filled once by loadPictures before initPager passes it to the adapter; showPage and
     * selectPicture index into it with currentIndex.
     */
    private final List<InvitePictureInfo> pictures = new ArrayList<>();
    private String rewardKey;
    private int pictureCount;
    private boolean hasCustomPictures;
    private String rewardText;
    /**
     * Design dimensions of the header image; only their ratios are used, so a 596-wide artwork
     * scales to any screen width while keeping the 794 height proportion.
     */
    private static final int MARGIN_DP = 45;
    private static final int DESIGN_WIDTH = 596;
    private static final int DESIGN_HEIGHT = 794;
    /**
     * Offsets measured on the 794-high design and scaled to the real height in resizeViews: the
     * first places moneyText, the second is the top margin of desText, the third places the left
     * arrow.
     */
    private static final int DES_TOP_MARGIN = 262;
    private static final int DES_SIDE_MARGIN = 476;
    private static final int ARROW_TOP_MARGIN = 350;

    /**
     * Theme must be set before setContentView so the layout inflates with the day or night style.
     * readWakeAppType must run before initViews, because initPager hands the picture list to the
     * adapter and refreshPage wraps by pictureCount. adjustPagerWidth also relies on that count.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (AppConfig.isNightMode) {
            setTheme(R.style.night_invite);
        } else {
            setTheme(R.style.day_invite);
        }
        setContentView(R.layout.activity_show_reward);
        ResourceUtils.setStatusBar(this);
        readWakeAppType();
        initViews();
        adjustPagerWidth();
        applyTheme();
        showProgress();
        fetchBonusMoney();
    }

    /**
     * With no intent, rewardKey stays null and no pictures are loaded.
     */
    private void readWakeAppType() {
        Intent intent = getIntent();
        if (intent != null) {
            rewardKey = intent.getStringExtra(ENTER_KEY);
            loadPictures();
        }
    }

    private void initViews() {
        initTitleBar();
        topImage = (ImageView) findViewById(R.id.iv_top);
        bottomLayout = (LinearLayout) findViewById(R.id.bottom_layout);
        scrollView = (DisallowInterceptTouchEventScrollView) findViewById(com.facebook.R.id.scrollView);
        desText = (TextView) findViewById(R.id.tv_des);
        moneyText = (TextView) findViewById(R.id.tv_money);
        shareText = (TextView) findViewById(R.id.activity_show_reward_tv_share);
        inviteDesText = (TextView) findViewById(R.id.tv_invite_des);
        lineView = findViewById(R.id.line);
        nightView = findViewById(R.id.night_view);
        toLeftArrow = (ImageView) findViewById(R.id.to_left);
        toRightArrow = (ImageView) findViewById(R.id.to_right);
        picturePager = (ScrollViewPager) findViewById(R.id.vp_picture_small);
        helpImage = (ImageView)findViewById(R.id.iv_picture_help);
        toLeftArrow.setOnClickListener(this);
        toRightArrow.setOnClickListener(this);
        resizeViews();
        initPager();
    }

    /**
     * The invite text names the app in 【】 and includes the invite code. Both the bracketed name
     * and the trailing reward phrase are coloured red by highlightText.
     */
    private void initPager() {
        String title=ResourceUtils.getString(R.string.app_name);
        String content = String.format("可到应用市场搜【%1$s】并下载\n登录后输入邀请码 %2$s 领现金红包",
                title, LoginHelper.getInstance(this).getInviteCode());
        SpannableString html = highlightText(content,ResourceUtils.getColor(R.color.main_red_day),new String[]{"【"+title+"】","领现金红包"});

        desText.setText(html);
        pagerAdapter=new PictPageAda(this,pictures);
        picturePager.setAdapter(pagerAdapter);
        pagerAdapter.setListener(this);
        // Keeps up to four pages on each side of the current one attached, so small picture lists
        // never have pages torn down while paging.
        picturePager.setOffscreenPageLimit(4);

        // Draws the initial selection at index 0 and moves the pager to it.
        refreshPage();

    }

    /**
     * Example: a 1080 px screen at density 3 loses 135 px per side, giving width 810 and height
     * 810*794/596 = 1079. moneyText's top margin is then 1079*262/794 = 356, desText's is 646 and
     * the left arrow's is 475. Multiplying before dividing keeps integer truncation to the last
     * step.
     */
    private void resizeViews() {
        int width=ScreenUtils.getScreenWidth(this)-UIUtil.dip2px(this,MARGIN_DP)*2;
        int height=width*DESIGN_HEIGHT/DESIGN_WIDTH;
        FrameLayout.LayoutParams params=(FrameLayout.LayoutParams)topImage.getLayoutParams();
        params.width=width;
        params.height=height;
        topImage.setLayoutParams(params);
        params=(FrameLayout.LayoutParams)moneyText.getLayoutParams();
        params.setMargins(0,height*DES_TOP_MARGIN/DESIGN_HEIGHT,0,0);
        moneyText.setLayoutParams(params);
        params=(FrameLayout.LayoutParams)desText.getLayoutParams();
        // The side margins of 60 are raw pixels, not dp.
        params.setMargins(60,height*DES_SIDE_MARGIN/DESIGN_HEIGHT,60,0);
        desText.setLayoutParams(params);
        RelativeLayout.LayoutParams layoutParams=(RelativeLayout.LayoutParams)toLeftArrow.getLayoutParams();
        layoutParams.setMargins(0,height*ARROW_TOP_MARGIN/DESIGN_HEIGHT,0,0);
        toLeftArrow.setLayoutParams(layoutParams);
    }

    private void initTitleBar() {
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        titleBar.setTitelText("晒收入");
        titleBar.setLeftBtnOnClickListener(new TitleBar.LeftBtnOnClickListener() {
            @Override
            public void onClick() {
                finish();
            }
        });
        // The second left title-bar button appears only for user levels 3 and above.
        if (UserManager.getInstance().getLevel() > 2) {
            titleBar.showLeftSecondBtn(true);
        }
    }

    /**
     * The share button starts with a neutral background here; setupShareButton recolours it only
     * once a positive total arrives.
     */
    private void applyTheme() {
        if (AppConfig.isNightMode) {
            bottomLayout.setBackgroundColor(ResourceUtils.getColor(R.color.color_212121));
            inviteDesText.setTextColor(ResourceUtils.getColor(R.color.color_3));
            shareText.setTextColor(ResourceUtils.getColor(R.color.white));
            lineView.setBackgroundColor(ResourceUtils.getColor(R.color.color_292929));
            shareText.setBackgroundDrawable(DrawableUtils.getRoundRectDrawable(ResourceUtils.getColor(R.color.color_292929), 25));
            nightView.setVisibility(View.VISIBLE);

        } else {
            bottomLayout.setBackgroundColor(ResourceUtils.getColor(R.color.white));
            inviteDesText.setTextColor(ResourceUtils.getColor(R.color.color_4));
            shareText.setTextColor(ResourceUtils.getColor(R.color.white));
            lineView.setBackgroundColor(ResourceUtils.getColor(R.color.color_11));
            shareText.setBackgroundDrawable(DrawableUtils.getRoundRectDrawable(ResourceUtils.getColor(R.color.cccccc), 25));
            nightView.setVisibility(View.GONE);
        }
    }

    private void showProgress() {
        if (progressDialog == null) {
            progressDialog = LightProgressDialog.createDialog(this);
        }
        progressDialog.show();
    }

    private void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * When the SpUtils flag is false, the closed text is shown whatever the total. When it is
     * true, the cached rewardText wins if present and is coloured per theme. Otherwise a positive
     * cashMoney picks the closed string and zero picks the default one.
     */
    private void updateDescription(float cashMoney) {
        Boolean boo = com.cyralin.common.utils.cache.SpUtils.getBoolean(this, "zhuangbility", false);
        if(boo) {
            String text = rewardText;
            if (TextUtils.isEmpty(text)) {
                if (cashMoney > 0) {
                    inviteDesText.setText(getString(R.string.show_reward_des_cloud_point_close));
                } else {
                    inviteDesText.setText(getString(R.string.show_reward_des_cloud_point_default));
                }
            } else {
                int color = AppConfig.isNightMode
                        ? ResourceUtils.getColor(R.color.main_blue_night)
                        : ResourceUtils.getColor(R.color.main_red_day);
                inviteDesText.setText(ResourceUtils.getColoredText(text, color));
            }
        }else {
            inviteDesText.setText(getString(R.string.show_reward_des_cloud_point_close));
        }
    }

    /**
     * An empty string changes nothing on screen. An unparsable value falls back to 0 and shows
     * "0.00" with the yuan suffix, leaving the share button without a listener. Totals above 10000
     * are shown in units of ten thousand, e.g. "12345.6" becomes 1.23456 and displays as "1.23"
     * plus the wan suffix. "8.5" displays as "8.5" plus yuan, since "#0.##" drops trailing zeros.
     */
    private void showRedBagReceivedDialog(String historytotalmoney) {
        if (!TextUtils.isEmpty(historytotalmoney)) {
            float totalMoneyValue = 0;
            try {
                totalMoneyValue = Float.valueOf(historytotalmoney);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            if (totalMoneyValue > 0) {
                DecimalFormat df = new DecimalFormat("#0.##");
                if (totalMoneyValue > 10000) {
                    String wan = getString(R.string.money_wan);
                    totalMoneyValue = totalMoneyValue / 10000;
                    String money = df.format(totalMoneyValue) + wan;
                    moneyText.setText(money);
                } else {
                    String yuan = getString(R.string.yuan);
                    String money = df.format(totalMoneyValue) + yuan;
                    moneyText.setText(money);
                }
                setupShareButton();
            } else {
                moneyText.setText("0.00"+getString(R.string.yuan));
            }
            // For large totals this receives the divided value, which is still positive, so the
            // positive branch of updateDescription is kept.
            updateDescription(totalMoneyValue);
        }
    }

    /**
     * Only reached with a positive total; until then shareText has no click listener and keeps the
     * neutral background from applyTheme.
     */
    private void setupShareButton() {

        if (AppConfig.isNightMode) {
            shareText.setBackgroundDrawable(DrawableUtils.getRoundRectDrawable(ResourceUtils.getColor(R.color.main_blue_night), 25));
        } else {
            shareText.setBackgroundDrawable(DrawableUtils.getRoundRectDrawable(ResourceUtils.getColor(R.color.main_red_day), 25));
        }


        shareText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copies first, then saves the whole scroll view as a fixed-name PNG, then opens
                // the share dialog with the same trimmed invite text.
                copyToClipboard();
                PictureSaver.saveViewAsPicture(InviteShowRewardActivity.this, scrollView, "share_invite_reward.png");
                new ShareDialog2(InviteShowRewardActivity.this, "5", desText.getText().toString().trim(), rewardKey).showShare("9");
            }
        });
    }

    /**
     * Each word is compiled as a regular expression, and every match in content gets its own
     * colour span. SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed at either edge of a match from
     * inheriting the colour.
     */
    private SpannableString highlightText(String content, int colour, String[] words) {
        SpannableString spannable=new android.text.SpannableString(content);
        for(String word : words) {
            Pattern p = Pattern.compile(word);
            Matcher m = p.matcher(spannable);
            while (m.find()) {
                int start = m.start();
                int end = m.end();
                spannable.setSpan(new ForegroundColorSpan(colour), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }

    private void fetchBonusMoney() {
        // doInBackground only keeps the parsed BonusMoney; onCompleted decides what to show. A
        // null result or a nonzero stat is treated like a network failure.
        new BonusProvider().loadBonusMoney(this, new ApiSubscriber() {
            BonusMoney bonusMoney;

            @Override
            public boolean doInBackground(Object obj) {
                return storeBonusMoney((BonusMoney)obj);
            }

            public boolean storeBonusMoney(BonusMoney data) {
                bonusMoney=data;
                return false;
            }

            @Override
            public void onCompleted() {
                if (bonusMoney != null && bonusMoney.getStat() == 0) {
                    showRedBagReceivedDialog(bonusMoney.getHistorytotalmoney());
                } else {
                    Toast.makeText(InviteShowRewardActivity.this, "网络异常，请稍后重试", Toast.LENGTH_LONG).show();
                }
                // Both the completion and error paths dismiss the progress dialog shown in
                // onCreate.
                hideProgress();
            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(InviteShowRewardActivity.this, "网络异常，请稍后重试", Toast.LENGTH_LONG).show();
                hideProgress();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the dialog if the request is still running when the screen closes.
        hideProgress();
    }

    /**
     * Puts the trimmed invite description on the clipboard as plain text. Empty text is skipped,
     * and any failure is only printed.
     */
    private void copyToClipboard() {
        String des = desText.getText().toString().trim();
        if (!TextUtils.isEmpty(des)) {
            try {
                ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setPrimaryClip(ClipData.newPlainText("simple text", des));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The cached text is taken even when the cached picture list is empty. Only a non-empty cached
     * list replaces the two bundled defaults. The default colours are stored without '#', which
     * showPage adds before parsing.
     */
    private void loadPictures() {
        InvitePicture picture =(InvitePicture) CacheUtils.readObject(ResourceUtils.getContext(),"invite_show_picture_info");
        if(picture!=null) {
            rewardText =picture.getText();
        }
        if(picture!=null&&!picture.getBg().isEmpty()) {
            pictures.addAll(picture.getBg());
            hasCustomPictures =true;
        } else {
            InvitePictureInfo info;
            for(int i=0;i<2;i++) {
                info=new InvitePictureInfo();
                if(i==0) {
                    info.setResDrawable(R.drawable.invite_picture);
                    info.setResDrawableSmall(R.drawable.invite_picture_small);
                    info.setColour("ffffff");
                }else if(i==1){
                    info.setResDrawable(R.drawable.invite_picture2);
                    info.setResDrawableSmall(R.drawable.invite_picture_small2);
                    info.setColour("68290f");
                }
                pictures.add(info);
            }
            hasCustomPictures =false;
        }

        pictureCount=pictures.size();
    }

    /**
     * Only for two or three pictures, the pager is narrowed to fit them side by side. Example:
     * thumbnails 200 px wide, three pictures at density 3 give 3*200 + 2*15 = 630 px. If that
     * exceeds the screen width it is clamped and scrolling enabled. With one picture or four and
     * more, the pager keeps its layout width and scrolls.
     */
    private void adjustPagerWidth() {
        if(pictureCount >1&&pictureCount <4) {
            int w=View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int h=View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            helpImage.measure(w, h);
            int width=helpImage.getMeasuredWidth();
            int height=helpImage.getMeasuredHeight();
            int largeW=width* pictureCount;
            largeW+=UIUtil.dip2px(this,5)*(pictureCount -1);
            int screenWidth= ScreenUtils.getScreenWidth(this);
            if(largeW>screenWidth) {
                largeW= screenWidth;
                picturePager.setScroll(true);
            }
            ViewGroup.LayoutParams params=picturePager.getLayoutParams();
            params.width=largeW;
            params.height=height;
            picturePager.setLayoutParams(params);
        } else {
            picturePager.setScroll(true);
        }
    }

    /**
     * Arrows step the index by one without bounds checks; refreshPage wraps it, e.g. left from 0
     * with three pictures gives -1 and then 2.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.to_left:
                currentIndex--;
                break;
            case R.id.to_right:
                currentIndex++;
                break;
            default:
                break;
        }
        refreshPage();
    }

    /**
     * The pager is not moved here, but selection, header image and colour still follow the tapped
     * position.
     */
    @Override
    public void onPictureClick(InvitePictureInfo data, int position) {
        currentIndex=position;
        showPage(false);
    }

    public boolean isCustomPictures() {
        return hasCustomPictures;
    }

    private void refreshPage() {
        showPage(true);
    }

    /**
     * Indices at or above the count wrap by modulo (3 of 3 becomes 0); negatives get one count
     * added (-1 becomes 2). Wrapping between the last and first picture jumps without animation.
     */
    private void showPage(boolean scroll) {
        if (currentIndex >= 0) {
            currentIndex %= pictureCount;
        } else {
            currentIndex+=pictureCount;
        }

        selectPicture(currentIndex);
        // no smooth scrolling when wrapping around between the first and last picture
        boolean smoothScroll=!((lastIndex ==pictureCount-1&& currentIndex ==0)
                ||(lastIndex ==0&& currentIndex ==pictureCount-1));
        lastIndex = currentIndex;

        // Refreshes the adapter so thumbnails redraw with the new select flags.
        pagerAdapter.notifyDataSetChanged();
        if(scroll) {
            picturePager.setCurrentItem(currentIndex,smoothScroll);
        }

        if(currentIndex >-1&& currentIndex <pictureCount) {
            InvitePictureInfo info=pictures.get(currentIndex);

            // Cached pictures load their bg1 URL through ImageLoader, passing the bundled
            // invite_picture drawable. Defaults use their bundled resource directly.
            if(hasCustomPictures) {
                String url= info.getBg1();
                ImageLoader.loadImage(this,topImage,url,R.drawable.invite_picture);
            } else {
                topImage.setImageResource(info.getResDrawable());
            }

            String colour=info.getColour();
            if(!TextUtils.isEmpty(colour)) {
                try {
                    // The stored colour lacks '#'. A malformed value is printed and leaves the
                    // previous money colour in place.
                    moneyText.setTextColor(Color.parseColor("#"+ colour));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Clears every flag first, so exactly one picture is marked selected after each call.
     */
    private void selectPicture(int position) {
        for(InvitePictureInfo bean : pictures) {
            bean.setSelect(false);
        }
        InvitePictureInfo bean=pictures.get(position);
        bean.setSelect(true);
    }

}
