/*
 * Shows a four-column grid of share targets, built from what the device supports, and shares the
 * current content to the target the user last tapped. Share content is collected through the
 * setters into one ShareParams, while the news type, log link and logging flag go to the share
 * logger. Tapping a cell records the platform and passes it to the ItemClickListener. The caller
 * then calls doShare(), which logs the channel, hands the params to ShareHelper and clears the
 * selection. The platform list is fixed when the view is constructed.
 */
package com.cyralin.eastfirst.common.view.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import cn.prireno.toutiao.R;

import com.cyralin.eastfirst.business.share.logic.platform.ShareHelper;
import com.cyralin.eastfirst.business.share.presentation.helper.ShareLogger;
import com.cyralin.eastfirst.business.share.data.model.Platform;
import com.cyralin.eastfirst.business.share.data.model.ShareParams;
import com.cyralin.eastfirst.business.share.view.adapter.SharePlatformAdapter;
import com.cyralin.eastfirst.common.view.ItemClickListener;
import com.cyralin.eastfirst.utils.thirdplatfom.login.QQLoginActivity;
import com.cyralin.eastfirst.utils.thirdplatfom.login.LoginManager;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 分享界面
 */
public class CustomShareView extends LinearLayout {

    //QQ
    private static final int QQ = 3;
    //QQ空间
    private static final int QZONE = 4;
    //微信
    private static final int WEIXIN = 1;
    //朋友圈
    private static final int WEIXIN_FRIEND = 2;

    /**
     * Platform id of the More cell. doShare() has no case for it, so it falls to the default
     * branch and shares nothing.
     */
    public static final int MORE = 5;

    private OtherGridView mGridView;
    private List<Platform> platformData;
    private SharePlatformAdapter mAdapter;
    private Context mContext;
    private Platform mCurSharePlatform;
    private ItemClickListener mShareViewClickListener;
    private ShareParams mShareParams;
    private String mNewsType = null;            // 新闻类型，用于分享日志
    private String mLogShareUrl = null;         // 分享日志上报的链接
    private boolean mNeedLog = true;            // 是否统计分享日志

    // 微信登陆
    private LoginManager mWxLogin;
    private Tencent mTencent;

    public CustomShareView(Activity context) {
        super(context);
        initView(context);
    }

    public CustomShareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        mShareParams = new ShareParams();
        platformData = new ArrayList<>();
        inflate(context, R.layout.custom_share, this);
        mContext = context;
        //微信初始化
        mWxLogin = LoginManager.getInstance(mContext);
        // The WeChat and QQ helpers must be set before the platform list is built, because that
        // step queries both of them.
        mTencent = QQLoginActivity.getTencent(mContext);
        //初始化Grid数据
        initPlatformData();
        // The grid adapter takes platformData as it was filled just above; the list is never
        // rebuilt afterwards.
        initGridView();
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.mShareViewClickListener = listener;
    }

    /**
     * Only asks the adapter to redraw its cells.
     */
    public void updateNighView(int style) {
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 设置分享主题*
     *
     * @param title
     */
    public void setTitle(String title) {
        mShareParams.setTitle(title);
    }

    /**
     * 设置分享内容*
     *
     * @param text
     */
    public void setText(String text) {
        mShareParams.setText(text);
    }

    /**
     * 设置网络图片路径*
     *
     * @param imageUrl
     */
    public void setImageUrl(String imageUrl) {
        mShareParams.setImageUrl(imageUrl);
    }

    /**
     * 设置SD卡图片路径*
     *
     * @param imagePath
     */
    public void setImagePath(String imagePath) {
        mShareParams.setImagePath(imagePath);
    }

    /**
     * 设置分享URL链接地址*
     *
     * @param url
     */
    public void setUrl(String url) {
        mShareParams.setUrl(url);
    }

    /**
     * 设置地址网页类型*
     */
    public void setDefaultShareType() {
        mShareParams.setShareType(QZONE);
    }

    /**
     * 设置分享渠道*
     *
     * @param from
     */
    public void setFrom(int from) {
        this.mShareParams.setFrom(from);
    }

    /**
     * 设置新闻类型
     *
     * @param newsType
     */
    public void setNewsType(String newsType) {
        this.mNewsType = newsType;
    }

    /**
     * 设置分享日志新闻链接
     *
     * @param logShareUrl
     */
    public void setLogShareUrl(String logShareUrl) {
        this.mLogShareUrl = logShareUrl;
    }

    /**
     * 设置是否需要统计分享日志
     *
     * @param need
     */
    public void setNeedLog(boolean need) {
        this.mNeedLog = need;
    }

    /**
     * 设置子标题
     *
     * @param subTitle
     */
    public void setSubTitle(String subTitle) {
        this.mShareParams.setSubTitle(subTitle);
    }

    private void initGridView() {

        mGridView = (OtherGridView) findViewById(R.id.gridView);
        // Four columns, so the at most four cells built by initPlatformData fit in one row.
        mGridView.setNumColumns(4);
        mAdapter = new SharePlatformAdapter(mContext, platformData);
        mGridView.setAdapter(mAdapter);

        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 记录当前的分享渠道
                mCurSharePlatform = platformData.get(position);
                // The tapped platform stays in mCurSharePlatform until doShare() clears it, so the
                // listener may call doShare() at once or later.
                if (mShareViewClickListener != null) {
                    mShareViewClickListener.onClick(view, mCurSharePlatform);
                }
            }
        });
    }

    /**
     * False when no target was added, which happens when WeChat is not installed and QQ single
     * sign-on is not supported.
     */
    public boolean needShow() {
        if (platformData == null || platformData.size() == 0) {
            return false;
        }
        return true;
    }

    /**
     * 调用分享功能
     */
    public void doShare() {
        // 获取当前分享的Plantform对象
        if (mCurSharePlatform != null) {
            // 分享助手实例
            ShareHelper helper = new ShareHelper(mContext, mShareParams);
            // Dispatches on the platform id. Each known branch first posts the log channel and
            // then shares. Both WeChat targets use one helper method, with 0 for a chat and 1 for
            // Moments.
            switch (mCurSharePlatform.getId()) {
                // 微信好友
                case WEIXIN: {
                    postLog2Server("weChat");
                    helper.shareToWeChat(0);
                    break;
                }
                // 微信朋友圈
                case WEIXIN_FRIEND: {
                    postLog2Server("weChatZone");
                    helper.shareToWeChat(1);
                    break;
                }
                //QQ好友
                case QQ: {
                    postLog2Server("QQ");
                    helper.shareToQQ();
                    break;
                }
                //QQ空间
                case QZONE: {
                    postLog2Server("QQZone");
                    helper.shareToQZone();
                    break;
                }
                default: {
                    break;
                }
            }

            // Cleared after every attempt, including the default case, so a second doShare()
            // without a new tap does nothing.
            mCurSharePlatform = null;
        }
    }

    private void initPlatformData() {

        // Example: with WeChat installed and QQ SSO supported the ids are 1, 2, 3, 5. With no
        // WeChat but QQ they are 3, 4, 5. With neither the list is empty.
        boolean weChatLogin = mWxLogin.isWechatInstalled();
        // 微信
        if (weChatLogin) {
            Platform p = new Platform(1, "微信好友", "Wechat", R.drawable.weixin_share);
            platformData.add(p);

            // 微信朋友圈
            Platform p1 = new Platform(2, "朋友圈", "WechatMoments", R.drawable.weixinpengyou_share);
            platformData.add(p1);
        }
        // QQ好友
        if (mTencent.isSupportSSOLogin((Activity) mContext)) {
            Platform p2 = new Platform(3, "QQ好友", "QQ", R.drawable.qq_share);
            platformData.add(p2);

            // QQ Zone is offered only when WeChat is missing.
            if (!weChatLogin) {
                // QQ空间
                Platform p3 = new Platform(4, "QQ空间", "QZONE", R.drawable.qzone_share);
                platformData.add(p3);
            }

        }
        // 更多
        if (mWxLogin.isWechatInstalled() || mTencent.isSupportSSOLogin((Activity) mContext)) {
            Platform p2 = new Platform(5, "更多", "QQ", R.drawable.share_more);
            platformData.add(p2);
        }
    }

    /**
     * Builds a new ShareLogger for each share from the current news type and log link. Nothing is
     * posted after setNeedLog(false).
     */
    protected void postLog2Server(String channel) {
        if (mNeedLog) {
            ShareLogger logger = new ShareLogger(mContext, mNewsType, mLogShareUrl);
            logger.post(channel);
        }
    }

}
