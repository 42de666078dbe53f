/*
 * Builds and shows a bottom share sheet for one news item, and also serves as a direct sharing
 * helper for WeChat, WeChat Moments, Facebook, WhatsApp and LINE. showPopwindow inflates the
 * sheet, picks which button rows are visible from the sign argument and the item's news type, and
 * sends every button to one click listener. Each share button logs a share action to the server
 * and then hands the item to a per-target method. Those methods check that the target app is
 * installed, build a link from the item's URL, and launch an intent or the platform SDK. The
 * collect button starts a CollectDaoUtil request with this popup as its listener, and
 * onNextListener updates the local collection and posts refresh events.
 */
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.prireno.toutiao.R;
import cn.prireno.toutiao.app.App;
import cn.prireno.toutiao.base.BaseActivity;
import cn.prireno.toutiao.beans.ActionBean;
import cn.prireno.toutiao.beans.ListBean;
import cn.prireno.toutiao.beans.SuperBean;
import cn.prireno.toutiao.db.Collect;
import cn.prireno.toutiao.db.CollectDaoUtil;
import cn.prireno.toutiao.db.LoginedCollect;
import cn.prireno.toutiao.db.LoginedCollectDaoUtil;
import cn.prireno.toutiao.event.NewsSearchEvent;
import cn.prireno.toutiao.event.RefreshCollect;
import cn.prireno.toutiao.event.RefreshCollectOrHis;
import cn.prireno.toutiao.net.http.RetrofitClient;
import cn.prireno.toutiao.ui.activities.ReportErrorActivity;
import cn.prireno.toutiao.ui.fragments.CommonDetailFragment;
import cn.prireno.toutiao.utils.GsonUtil;
import cn.prireno.toutiao.utils.LaunchPageUtil;
import cn.prireno.toutiao.utils.LogUtils;
import cn.prireno.toutiao.utils.SpUtils;
import cn.prireno.toutiao.utils.UrlTranferUtil;
import cn.prireno.toutiao.utils.Urls;
import cn.prireno.toutiao.utils.Utils;
import cn.prireno.toutiao.utils.ZgToast;

import com.bumptech.glide.Glide;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayOutputStream;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;

/**
 * A PopupWindow that keeps the shown item and its collect state in fields, so the click listener,
 * the analytics call and the collect callback all work on the item passed to the most recent
 * showPopwindow call.
 */
public class SharePop extends PopupWindow implements CollectDaoUtil.OnNextListener {
    /**
     * Set only by showPopwindow; postUserAction and onNextListener read it, so both need a prior
     * showPopwindow call.
     */
    private Context mContext;
    /**
     * Whether the shown item counts as collected; the click handler uses it to choose add or
     * delete, and onNextListener flips it after each result.
     */
    private boolean isCollect = false;
    /**
     * Set only by showPopwindow; postUserAction and onNextListener read the channel and news id
     * from it.
     */
    private ListBean.VideolistBean mVideolistBean;
    /**
     * Collect icons for the two collect buttons; both are always switched together so they show
     * the same state.
     */
    private ImageView ivCollect;
    /**
     * Optional target of the refresh buttons; stays null until setFragment is called, and refresh
     * clicks do nothing while it is null.
     */
    private CommonDetailFragment mCommonDetailFragment;
    private ImageView ivCollect2;
    private Long collectId;
    private String changeLine = "\n";
    /**
     * Holds the font-size popup opened from the word-set button; a new one is made on every such
     * click.
     */
    private WordSetPop wordSetPop;


    /**
     * Call before the user taps a refresh button, or those taps have no effect.
     */
    public void setFragment(CommonDetailFragment commonDetailFragment) {
        mCommonDetailFragment = commonDetailFragment;
    }

    /**
     * Inflates share_pop, sets row visibility, binds all buttons to one listener and shows the
     * sheet full screen from the bottom; sign and the news type pick the layout and isCollectTemp
     * the starting collect icon.
     */
    public void showPopwindow(final Context context, final ListBean.VideolistBean videolistBean, int sign, boolean isCollectTemp) {
        if (videolistBean == null) {
            return;
        }
        // Returning here keeps a second tap from inflating another view over the sheet already on
        // screen, and leaves the fields pointing at the item being shown.
        if (isShowing()) {
            return;
        }
        isCollect = isCollectTemp;
        mVideolistBean = videolistBean;
        mContext = context;
        final View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.share_pop, null);
        TextView tv_cancel_share_popview = (TextView) view.findViewById(R.id.tv_cancel_share_popview);
        ivCollect = (ImageView) view.findViewById(R.id.iv_collect);
        ivCollect2 = (ImageView) view.findViewById(R.id.iv_collect2);
        LinearLayout ll_share_whatsapp = (LinearLayout) view.findViewById(R.id.ll_share_whatsapp);
        LinearLayout ll_share_facebook = (LinearLayout) view.findViewById(R.id.ll_share_facebook);
        LinearLayout ll_share_line = (LinearLayout) view.findViewById(R.id.ll_share_line);
        LinearLayout ll_share_wechat = (LinearLayout) view.findViewById(R.id.ll_share_wechat);
        LinearLayout ll_share_wechatmoments = (LinearLayout) view.findViewById(R.id.ll_share_wechatmoments);
        LinearLayout sharePicRl = (LinearLayout) view.findViewById(R.id.LinearLayout1);
        LinearLayout sharePicRl2 = (LinearLayout) view.findViewById(R.id.LinearLayout2);
        LinearLayout sharePicRl3 = (LinearLayout) view.findViewById(R.id.LinearLayout3);
        LinearLayout llCopyUrl = (LinearLayout) view.findViewById(R.id.ll_copy_url);
        LinearLayout llCopyUrl2 = (LinearLayout) view.findViewById(R.id.ll_copy_url2);
        LinearLayout llCollection = (LinearLayout) view.findViewById(R.id.ll_collection);
        LinearLayout llCollection2 = (LinearLayout) view.findViewById(R.id.ll_collection2);
        LinearLayout llWordSet = (LinearLayout) view.findViewById(R.id.ll_word_set);
        LinearLayout llReportError = (LinearLayout) view.findViewById(R.id.ll_report_error);
        LinearLayout llReportError2 = (LinearLayout) view.findViewById(R.id.ll_report_error2);
        TextView line1 = (TextView) view.findViewById(R.id.line1);
        TextView line2 = (TextView) view.findViewById(R.id.line2);
        LinearLayout llCopyUrl3 = (LinearLayout) view.findViewById(R.id.ll_copy_url3);
        LinearLayout llRefresh = (LinearLayout) view.findViewById(R.id.ll_refresh);
        LinearLayout llRefresh2 = (LinearLayout) view.findViewById(R.id.ll_refresh2);
        LinearLayout llNewsSearch = (LinearLayout) view.findViewById(R.id.news_search);
        LinearLayout llWeb2 = (LinearLayout) view.findViewById(R.id.ll_web2);
        LinearLayout llWeb3 = (LinearLayout) view.findViewById(R.id.ll_web3);
        LinearLayout llNull = (LinearLayout) view.findViewById(R.id.ll_null);

        // With sign 1, only the second share row and its divider are shown, whatever the news
        // type.
        if (sign == 1) {
            line1.setVisibility(View.GONE);
            line2.setVisibility(View.VISIBLE);
            sharePicRl.setVisibility(View.GONE);
            sharePicRl2.setVisibility(View.VISIBLE);
            sharePicRl3.setVisibility(View.GONE);
        } else if (sign == 2) {
            // With sign 2, the news type picks the rows; types other than 4, 2, 32, 8 and 1 change
            // nothing here and keep the visibility set in the layout file.
            if (videolistBean.getNewsType() == 4 || videolistBean.getNewsType() == 2) {
                line1.setVisibility(View.GONE);
                line2.setVisibility(View.GONE);
                sharePicRl.setVisibility(View.GONE);
                sharePicRl2.setVisibility(View.VISIBLE);
                sharePicRl3.setVisibility(View.GONE);
            } else if (videolistBean.getNewsType() == 32 || videolistBean.getNewsType() == 8) {
                llCopyUrl3.setVisibility(View.VISIBLE);
                line1.setVisibility(View.GONE);
                line2.setVisibility(View.GONE);
                llReportError2.setVisibility(View.GONE);
                sharePicRl.setVisibility(View.GONE);
                sharePicRl2.setVisibility(View.GONE);
                sharePicRl3.setVisibility(View.VISIBLE);


            } else if (videolistBean.getNewsType() == 1) {
                sharePicRl.setVisibility(View.VISIBLE);
                sharePicRl2.setVisibility(View.GONE);
                sharePicRl3.setVisibility(View.VISIBLE);
                llCopyUrl3.setVisibility(View.GONE);
                line1.setVisibility(View.GONE);
                line2.setVisibility(View.GONE);
                llWeb3.setVisibility(View.VISIBLE);
                llNull.setVisibility(View.VISIBLE);
            }
        } else {
            // Any sign other than 1 or 2 reveals the first collect button and hides the word-set
            // button.
            llCollection.setVisibility(View.VISIBLE);
            llWordSet.setVisibility(View.GONE);
        }
        // Starting icon comes from the caller's collect flag, not from a lookup, so the caller
        // must pass the item's real state.
        if (isCollect) {
            ivCollect.setImageResource(R.mipmap.share_collect_pre);
            ivCollect2.setImageResource(R.mipmap.share_collect_pre);

        } else {
            ivCollect.setImageResource(R.mipmap.share_collection);
            ivCollect2.setImageResource(R.mipmap.share_collection);
        }
        Button btn_share_pop_cancel = (Button) view.findViewById(R.id.btn_share_pop_cancel);
        // One handler for every button in the sheet; it dispatches on the view id, and the dismiss
        // after the switch closes the sheet after any tap.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.btn_share_pop_cancel:
                        dismiss();
                        break;
                    case R.id.ll_share_wechat:
                        postUserAction("WeChat");
                        Log.e("WX1", videolistBean.getImgUrl() + "===" + videolistBean.getUrl() + "====" + videolistBean.getAbstracts() + "=====" + videolistBean.getTitle() + "====" + videolistBean.getNewsType());
                        shareToWx(context, videolistBean);
                        break;
                    case R.id.ll_share_wechatmoments:
                        postUserAction("TimeLine");
                        shareToWxMoments(context, videolistBean);
                        break;
                    case R.id.ll_share_whatsapp:
                        shareToWhatApp(context, videolistBean);
                        postUserAction("Whatsapp");


                        break;
                    case R.id.ll_share_facebook:
                        postUserAction("Facebook");
                        shareToFace(context, videolistBean);
                        break;
                    case R.id.ll_share_line:
                        postUserAction("Line");
                        shareToLine(context, videolistBean);
                        break;
                    // Both collect buttons share this path: the current isCollect value chooses
                    // add or delete, and the result comes back to onNextListener because this
                    // popup is passed as the listener.
                    case R.id.ll_collection2:
                    case R.id.ll_collection:
                        if (!isCollect) {
                            CollectDaoUtil.postLookHisOrCollect(Urls.COLLECTADD, videolistBean, context, SharePop.this);
                        } else {
                            CollectDaoUtil.postLookHisOrCollect(Urls.COLLECTDEL, videolistBean, context, SharePop.this);
                        }
                        break;
                    // Applies the same URL rule as the share methods: news types 1 and 2 copy the
                    // getShareFinalUrl form, and every other type, for example 8, copies the
                    // getFinalUrl form.
                    case R.id.ll_copy_url:
                    case R.id.ll_copy_url2:
                    case R.id.ll_copy_url3:
                        if (videolistBean.getNewsType() != 1 && videolistBean.getNewsType() != 2) {
                            //不是图片和视频，跳转正常的分享原文链接
                            Utils.CopyToClipboard(context, UrlTranferUtil.getFinalUrl(videolistBean.getUrl()));
                        } else {
                            Utils.CopyToClipboard(context, UrlTranferUtil.getShareFinalUrl(videolistBean.getUrl()));
                        }
                        break;
                    // Opens the error report screen with the item's title and id under the keys
                    // newsTitle and newsId.
                    case R.id.ll_report_error:
                    case R.id.ll_report_error2:
                        dismiss();
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("newsTitle", videolistBean.getTitle());
                        bundle1.putString("newsId", videolistBean.getNewsId());
                        LaunchPageUtil.launch(ReportErrorActivity.class, bundle1, context);

                        break;
                    // The sheet is closed before the font-size popup is created, so only one popup
                    // is on screen at a time.
                    case R.id.ll_word_set:
                        dismiss();
                        wordSetPop = new WordSetPop();
                        wordSetPop.showPopwindow(context);
                        break;
                    // Reloads the detail page through the fragment from setFragment; with no
                    // fragment set, the tap only closes the sheet.
                    case R.id.ll_refresh:
                    case R.id.ll_refresh2:
                        if (mCommonDetailFragment != null) {
                            mCommonDetailFragment.refresh();
                        }
                        break;
                    // Does not act on the page itself; it posts a NewsSearchEvent on the default
                    // EventBus for any subscriber to handle.
                    case R.id.news_search:
                        Log.e("获取焦点", "搜!!");
                        EventBus.getDefault().post(new NewsSearchEvent("news_search"));
                        break;
                    // Opens the item's link in an outside viewer with ACTION_VIEW, choosing the
                    // URL form by news type the same way as the copy buttons.
                    case R.id.ll_web2:
                    case R.id.ll_web3:
                        Intent intent = new Intent();
                        if (videolistBean.getNewsType() != 1 && videolistBean.getNewsType() != 2) {
                            intent.setData(Uri.parse(UrlTranferUtil.getFinalUrl(videolistBean.getUrl())));
                        } else {
                            intent.setData(Uri.parse(UrlTranferUtil.getShareFinalUrl(videolistBean.getUrl())));
                        }
                        intent.setAction(Intent.ACTION_VIEW);
                        context.startActivity(intent);
                        break;
                }
                // Runs after every case, including those that already dismissed; PopupWindow
                // ignores dismiss once it is hidden.
                dismiss();
            }
        };
        // Every button gets the same listener; a view found in the layout but not bound here
        // cannot reach the switch above.
        tv_cancel_share_popview.setOnClickListener(listener);
        ll_share_whatsapp.setOnClickListener(listener);
        ll_share_facebook.setOnClickListener(listener);
        ll_share_line.setOnClickListener(listener);
        ll_share_wechat.setOnClickListener(listener);
        ll_share_wechatmoments.setOnClickListener(listener);
        llCollection.setOnClickListener(listener);
        llWordSet.setOnClickListener(listener);
        llReportError.setOnClickListener(listener);
        btn_share_pop_cancel.setOnClickListener(listener);
        llCollection2.setOnClickListener(listener);
        llCopyUrl.setOnClickListener(listener);
        llCopyUrl2.setOnClickListener(listener);
        llCopyUrl3.setOnClickListener(listener);
        llRefresh.setOnClickListener(listener);
        llRefresh2.setOnClickListener(listener);
        llNewsSearch.setOnClickListener(listener);
        llWeb2.setOnClickListener(listener);
        llWeb3.setOnClickListener(listener);
        llReportError2.setOnClickListener(listener);
        view.getWidth();
        view.getHeight();
        // Match-parent width and height let the content view cover the whole screen, so the layout
        // itself places the sheet at the bottom.
        setContentView(view);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // The window has to be focusable, and the content view focusable in touch mode, for the
        // key listener below to get the back key.
        this.setFocusable(true);
        this.setOutsideTouchable(false);
        this.getContentView().setFocusableInTouchMode(true);
        this.setAnimationStyle(R.style.cancelzhuipopwin_anim_style);
        this.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // Back closes the sheet; returning false leaves the event unconsumed, so other handlers
        // still see it.
        getContentView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss();
                }
                return false;
            }

        });
    }


    /**
     * Reports one share to the user action log: the share type plus the item's channel, news id
     * and news type go into an ActionBean, which is serialized to JSON under the key Parameters.
     */
    private void postUserAction(String sharetype) {
        ActionBean actionBean = new ActionBean();
        actionBean.setSharetype(sharetype);
        actionBean.setChannelId(mVideolistBean.getChannelId());
        actionBean.setNewsId(mVideolistBean.getNewsId());
        actionBean.setNewsType(mVideolistBean.getNewsType() + "");
        HashMap<String, String> params = new HashMap<>();
        // A guest with no stored uid is reported as uid "0" rather than an empty string.
        String uid = SpUtils.getString(mContext, "uid", "");
        if (TextUtils.isEmpty(uid)) {
            uid = "0";
        }
        params.put("uid", uid);
        params.put("type", "share");
        params.put("Parameters", GsonUtil.getJson(actionBean));
        Subscriber<Object> subscriber = new Subscriber<Object>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.info("postUserAction==onError" + e.getMessage());
            }

            @Override
            public void onNext(Object superBean) {
                LogUtils.info("postUserAction==" + superBean.toString());
            }
        };
        // The reply is only logged, and errors are only logged too, so a failed report never
        // blocks or changes the share itself.
        RetrofitClient.getInstance(mContext).createBaseApi().postUserAction(Urls.userActionLog, params, subscriber);


    }


    /**
     * Entry point for sharing without the sheet; it sends no user action report and leaves the
     * popup fields unchanged. An unknown platform id, or ids in another case such as "wx", match
     * no case and do nothing.
     */
    public void shareOnePlam(String platId, Context context, ListBean.VideolistBean videolistBean) {
        switch (platId) {
            case "WX":
                Log.e("WX", videolistBean.getImgUrl() + "===" + videolistBean.getUrl() + "====" + videolistBean.getAbstracts() + "=====" + videolistBean.getTitle() + "====" + videolistBean.getNewsType());
                shareToWx(context, videolistBean);
                break;
            case "WXFRIEND":
                Log.e("WXFRIEND", videolistBean.getImgUrl() + "===" + videolistBean.getUrl() + "====" + videolistBean.getAbstracts() + "=====" + videolistBean.getTitle());
                shareToWxMoments(context, videolistBean);
                break;
            case "FACEBOOK":
                Log.e("FACEBOOK", videolistBean.getImgUrl() + "===" + videolistBean.getUrl() + "====" + videolistBean.getAbstracts() + "=====" + videolistBean.getTitle());
                shareToFace(context, videolistBean);
                break;
            case "WHATAPP":
                Log.e("WHATAPP", videolistBean.getImgUrl() + "===" + videolistBean.getUrl() + "====" + videolistBean.getAbstracts() + "=====" + videolistBean.getTitle());
                shareToWhatApp(context, videolistBean);
                break;
            case "LINE":
                Log.e("LINE", videolistBean.getImgUrl() + "===" + videolistBean.getUrl() + "====" + videolistBean.getAbstracts() + "=====" + videolistBean.getTitle());
                shareToLine(context, videolistBean);
                break;
        }
    }

    private static final int THUMB_SIZE = 150;

    /**
     * Shares the item to WeChat Moments as a webpage card; the thumbnail download and the actual
     * send run in initNetWorkImage with the flag wechatfriend.
     */
    private void shareToWxMoments(Context context, ListBean.VideolistBean videolistBean) {
        MobclickAgent.onEvent(context, "WechatMomentsShare");
        // The analytics event above is recorded before this check, so it counts taps even when
        // WeChat is missing and only a toast is shown.
        boolean isAppInstalled = isAppInstalled(context, "com.tencent.mm");
        if (isAppInstalled) {
            String finalTitle;
            // A null or empty title becomes an empty string, so the card title is never null.
            if (!TextUtils.isEmpty(videolistBean.getTitle())) {
                finalTitle = videolistBean.getTitle();
            } else {
                finalTitle = "";
            }
            String finalAbstracts;
            // Only null abstracts fall back to the title; an empty abstract stays empty, and a
            // null abstract with a null title leaves the description null.
            if (videolistBean.getAbstracts() == null) {
                finalAbstracts = videolistBean.getTitle();
            } else {
                finalAbstracts = videolistBean.getAbstracts();
            }

            String finalUrl;
            // News types 1 and 2 share the link from getShareFinalUrl, and every other type, for
            // example 4, shares the link from getFinalUrl; all the share methods use this same
            // rule.
            if (videolistBean.getNewsType() == 1 || videolistBean.getNewsType() == 2) {
                //图片和视频分享时的新闻链接 的 webview链接
                finalUrl = UrlTranferUtil.getShareFinalUrl(videolistBean.getUrl());
            } else {
                //不是图片和视频，跳转正常的分享原文链接
                finalUrl = UrlTranferUtil.getFinalUrl(videolistBean.getUrl());
            }
            String finalImage;
            // The thumbnail URL uses the same split: getImageUrl for most types and
            // getShareImageUrl for types 1 and 2.
            if (videolistBean.getNewsType() != 1 && videolistBean.getNewsType() != 2) {
                finalImage = UrlTranferUtil.getImageUrl(videolistBean.getImgUrl());
            } else {
                //图片和视频，分享时的图片
                finalImage = UrlTranferUtil.getShareImageUrl(videolistBean.getImgUrl());
            }
            // The card carries the link, title and description now; the thumbnail bytes are added
            // later, after the image download.
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = finalUrl;
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = finalTitle;
            msg.description = finalAbstracts;
            // Uses the IWXAPI instance held by the application object, which has to exist before
            // any WeChat share.
            initNetWorkImage(App.getApplication().api, context, finalImage, "wechatfriend", msg);
        } else {
            Toast.makeText(context, context.getResources().getString(R.string.wechat_not_install), Toast.LENGTH_SHORT).show();
        }
    }

    //微信
    private void shareToWx(final Context context, final ListBean.VideolistBean videolistBean) {
        // Same message building as the Moments share; the only difference is the flag wechat,
        // which makes initNetWorkImage send to a chat session instead of the timeline.
        MobclickAgent.onEvent(context, "WechatShare");
        LogUtils.error("sharewx===" + GsonUtil.getJson(videolistBean));
        boolean isAppInstalled = isAppInstalled(context, "com.tencent.mm");
        if (isAppInstalled) {
            String finalTitle;
            if (!TextUtils.isEmpty(videolistBean.getTitle())) {
                finalTitle = videolistBean.getTitle();
            } else {
                finalTitle = "";
            }
            String finalAbstracts;
            if (videolistBean.getAbstracts() == null) {
                finalAbstracts = videolistBean.getTitle();
            } else {
                finalAbstracts = videolistBean.getAbstracts();
            }

            String finalUrl;
            if (videolistBean.getNewsType() == 1 || videolistBean.getNewsType() == 2) {
                //图片和视频分享时的新闻链接 的 webview链接
                finalUrl = UrlTranferUtil.getShareFinalUrl(videolistBean.getUrl());
            } else {
                //不是图片和视频，跳转正常的分享原文链接
                finalUrl = UrlTranferUtil.getFinalUrl(videolistBean.getUrl());
            }

            String finalImage;
            if (videolistBean.getNewsType() != 1 && videolistBean.getNewsType() != 2) {
                finalImage = UrlTranferUtil.getImageUrl(videolistBean.getImgUrl());
            } else {
                //图片和视频，分享时的图片
                finalImage = UrlTranferUtil.getShareImageUrl(videolistBean.getImgUrl());
            }

            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = finalUrl;
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = finalTitle;
            msg.description = finalAbstracts;
            // Returns before WeChat opens; the send happens later on the main thread once the
            // thumbnail task completes.
            initNetWorkImage(App.getApplication().api, context, finalImage, "wechat", msg);
        } else {
            Toast.makeText(context, context.getResources().getString(R.string.wechat_not_install), Toast.LENGTH_SHORT).show();

        }
    }

    //line
    private void shareToLine(Context context, ListBean.VideolistBean videolistBean) {
        MobclickAgent.onEvent(context, "LineShare");
        boolean isAppInstalled = isAppInstalled(context, "jp.naver.line.android");
        if (isAppInstalled) {
            String finalTitle;
            if (!TextUtils.isEmpty(videolistBean.getTitle())) {
                finalTitle = videolistBean.getTitle();
            } else {
                finalTitle = "";
            }
            String finalAbstracts;
            if (videolistBean.getAbstracts() == null) {
                finalAbstracts = videolistBean.getTitle();
            } else {
                finalAbstracts = videolistBean.getAbstracts();
            }

            String finalUrl;
            if (videolistBean.getNewsType() == 1 || videolistBean.getNewsType() == 2) {
                //图片和视频分享时的新闻链接 的 webview链接
                finalUrl = UrlTranferUtil.getShareFinalUrl(videolistBean.getUrl());
            } else {
                //不是图片和视频，跳转正常的分享原文链接
                finalUrl = UrlTranferUtil.getFinalUrl(videolistBean.getUrl());
            }

            String finalImage;
            if (videolistBean.getNewsType() != 1 && videolistBean.getNewsType() != 2) {
                finalImage = UrlTranferUtil.getImageUrl(videolistBean.getImgUrl());
            } else {
                //图片和视频，分享时的图片
                finalImage = UrlTranferUtil.getShareImageUrl(videolistBean.getImgUrl());
            }

            try {
                // An empty title gives text that starts with the newline, so the message opens
                // with a blank line before the link.
                String url = finalTitle + "\n" + finalUrl;
                // URLEncoder turns the newline into %0A and spaces into +, so title "Hi there"
                // gives the text part Hi+there%0A followed by the encoded link.
                Uri uri = Uri.parse("line://msg/text/" + URLEncoder.encode(url));
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                context.startActivity(it);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(context, context.getResources().getString(R.string.line_not_install), Toast.LENGTH_SHORT).show();
        }
    }

    //face
    private void shareToFace(Context context, ListBean.VideolistBean videolistBean) {
        // Shares only the link through the Facebook share dialog; title, abstract and image are
        // not put into the content.
        MobclickAgent.onEvent(context, "FacebookShare");
        final CallbackManager callbackManager = CallbackManager.Factory.create();
        // The dialog is built on the context cast to BaseActivity, so the context passed in must
        // be one.
        final ShareDialog shareDialog = new ShareDialog((BaseActivity) context);
        // The callback only logs success, cancel and error; nothing in this class reacts to the
        // outcome.
        shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result o) {
                LogUtils.error("share111111" + GsonUtil.getJson(o));

            }

            @Override
            public void onCancel() {
                LogUtils.error("share11111100000");
            }

            @Override
            public void onError(FacebookException error) {
                LogUtils.error("share111111" + error.getMessage());
            }
        });
        // The callback is registered before this check, so it is created even when the app is
        // missing and only a toast follows.
        boolean isAppInstalled = isAppInstalled(context, "com.facebook.katana");
        if (isAppInstalled) {
            String finalUrl;
            if (videolistBean.getNewsType() == 1 || videolistBean.getNewsType() == 2) {
                //图片和视频分享时的新闻链接 的 webview链接
                finalUrl = UrlTranferUtil.getShareFinalUrl(videolistBean.getUrl());
            } else {
                //不是图片和视频，跳转正常的分享原文链接
                finalUrl = UrlTranferUtil.getFinalUrl(videolistBean.getUrl());
            }

            String finalImage;
            if (videolistBean.getNewsType() != 1 && videolistBean.getNewsType() != 2) {
                finalImage = UrlTranferUtil.getImageUrl(videolistBean.getImgUrl());
            } else {
                finalImage = UrlTranferUtil.getShareImageUrl(videolistBean.getImgUrl());
            }

            if (!TextUtils.isEmpty(videolistBean.getAbstracts())) {
                if (videolistBean.getAbstracts() != null) {
                    videolistBean.getAbstracts();
                }
            }
            // The link is the only field set, so any preview is produced by the dialog from that
            // URL.
            ShareLinkContent linkContent = new ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse(finalUrl))
                    .build();
            shareDialog.show(linkContent);
        } else {
            Toast.makeText(context, context.getResources().getString(R.string.facebook_not_install), Toast.LENGTH_SHORT).show();
        }
    }

    //whatsApp
    private void shareToWhatApp(Context context, ListBean.VideolistBean videolistBean) {
        // Sends a plain-text intent to the WhatsApp package containing the title, a newline and
        // the link.
        MobclickAgent.onEvent(context, "WhatsAppSahre");
        boolean isAppInstalled = isAppInstalled(context, "com.whatsapp");
        if (isAppInstalled) {
            String finalAbstracts;
            String finalTitle;
            if (!TextUtils.isEmpty(videolistBean.getTitle())) {
                finalTitle = videolistBean.getTitle();
            } else {
                finalTitle = "";
            }
            if (videolistBean.getAbstracts() == null) {
                finalAbstracts = videolistBean.getTitle();
            } else {
                finalAbstracts = videolistBean.getAbstracts();
            }
            String finalUrl;
            if (videolistBean.getNewsType() == 1 || videolistBean.getNewsType() == 2) {
                //图片和视频分享时的新闻链接 的 webview链接
                finalUrl = UrlTranferUtil.getShareFinalUrl(videolistBean.getUrl());
            } else {
                //不是图片和视频，跳转正常的分享原文链接
                finalUrl = UrlTranferUtil.getFinalUrl(videolistBean.getUrl());
            }
            String finalImage;
            if (videolistBean.getNewsType() != 1 && videolistBean.getNewsType() != 2) {
                finalImage = UrlTranferUtil.getImageUrl(videolistBean.getImgUrl());
            } else {
                finalImage = UrlTranferUtil.getShareImageUrl(videolistBean.getImgUrl());
            }
            // setPackage limits the intent to WhatsApp, so no app chooser appears.
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setPackage("com.whatsapp");
            // For example, title T and link L give the text T, a newline, then L; an empty title
            // leaves just the newline and the link.
            sendIntent.putExtra(Intent.EXTRA_TEXT, finalTitle + "\n" + finalUrl);
            sendIntent.setType("text/plain");
            sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(sendIntent);
        } else {
            Toast.makeText(context, context.getResources().getString(R.string.whatapp_not_install), Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Callback from CollectDaoUtil after a collect request; it mirrors the change in the local
     * store that matches the login state, then flips isCollect. A guest's entries live in the
     * Collect table and a logged-in user's in LoginedCollect.
     */
    @Override
    public void onNextListener(SuperBean result) {

        // isCollect still holds the state from before the request here, so true means the request
        // was a delete.
        if (isCollect) {
            // An empty stored token counts as a guest, so the Collect table is used instead of
            // LoginedCollect.
            boolean isEmpty = TextUtils.isEmpty(SpUtils.getString(mContext, "token", ""));
            if (isEmpty) {
                ivCollect.setImageResource(R.mipmap.share_collection);
                ivCollect2.setImageResource(R.mipmap.share_collection);
                // Rows are matched by news id as text, because the stored id is turned into a
                // string before comparing; the loop stops at the first match, so only one row is
                // removed even if there are duplicates.
                List<Collect> collects = CollectDaoUtil.queryAll();
                for (int i = 0; i < collects.size(); i++) {
                    if (mVideolistBean.getNewsId().equals(collects.get(i).getNewsId() + "")) {
                        CollectDaoUtil.deleteCollect(collects.get(i).getId());
                        ZgToast.showZgToast("取消收藏成功");
                        break;
                    }
                }
            } else {
                ivCollect.setImageResource(R.mipmap.share_collect_pre);
                ivCollect2.setImageResource(R.mipmap.share_collect_pre);
                List<LoginedCollect> collects = LoginedCollectDaoUtil.queryAll();
                for (int i = 0; i < collects.size(); i++) {
                    if (mVideolistBean.getNewsId().equals(collects.get(i).getNewsId() + "")) {
                        LoginedCollectDaoUtil.deleteCollect(collects.get(i).getId());
                        ZgToast.showZgToast("取消收藏成功");
                        break;
                    }
                }
            }


        } else {
            // For an add, a guest's item goes to the Collect table and a logged-in user's item to
            // LoginedCollect.
            boolean isEmpty = TextUtils.isEmpty(SpUtils.getString(mContext, "token", ""));
            if (isEmpty) {
                CollectDaoUtil.saveCollect(mVideolistBean);
                ivCollect.setImageResource(R.mipmap.share_collection);
                ivCollect2.setImageResource(R.mipmap.share_collection);
            } else {
                ivCollect.setImageResource(R.mipmap.share_collect_pre);
                ivCollect2.setImageResource(R.mipmap.share_collect_pre);
                LoginedCollectDaoUtil.saveCollect(mVideolistBean);
            }
        }
        // Flipped after the table change, so the next tap sends the opposite request.
        isCollect = !isCollect;
        // Both events are posted after every result, add or delete, so collection and history
        // screens can reload.
        EventBus.getDefault().post(new RefreshCollect());
        EventBus.getDefault().post(new RefreshCollectOrHis());
    }

    //检测是否安装app
    private boolean isAppInstalled(Context context, String uri) {

        // Finds an app by package name: getPackageInfo throws NameNotFoundException when it is not
        // installed, which leaves packageInfo null and gives false.
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(uri, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (packageInfo == null) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Encodes a bitmap as PNG bytes; with needRecycle true the bitmap is recycled after encoding,
     * so the caller must not draw it afterwards.
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect on the output.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        // Recycling here is safe for the result because the pixels have already been written into
        // the output stream.
        if (needRecycle) {
            bmp.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    //wechat
    public static void initNetWorkImage(final IWXAPI api, final Context context, final String imgUrl, final String flag, final WXMediaMessage msg) {
        // Downloads a 100 by 100 thumbnail on a background thread with Glide's blocking get, then
        // sends the WeChat request on the main thread in onPostExecute.
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... voids) {
                try {
                    // Glide's submit(...).get() blocks until the image loads or fails, which is
                    // allowed here only because doInBackground runs off the main thread.
                    return Glide.with(context)
                            .asBitmap()
                            .load(imgUrl)
                            .submit(100, 100)
                            .get();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // A failed or interrupted download returns null instead of throwing, so the share
                // still goes out.
                return null;
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                // With no bitmap the message keeps no thumbData and is sent without a thumbnail.
                if (bitmap != null) {
                    msg.thumbData = bmpToByteArray(bitmap, true);
                }
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTransaction("webpage");
                req.message = msg;
                // wechat sends to a chat session and wechatfriend to the timeline; any other flag
                // leaves scene at its default value.
                if (flag.equals("wechat")) {
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                } else if (flag.equals("wechatfriend")) {
                    req.scene = SendMessageToWX.Req.WXSceneTimeline;
                }
                api.sendReq(req);
            }
        }.execute();
    }

    /**
     * Builds a transaction id from the type and the current time in milliseconds, for example
     * webpage followed by the digits of the time; a null type gives the digits alone.
     */
    private static String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
}
