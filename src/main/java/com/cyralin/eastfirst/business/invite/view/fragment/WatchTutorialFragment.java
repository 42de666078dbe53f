/*
 * Shows a tutorial page with two tappable labels: one opens the tutorial GIF and one opens WeChat.
 * The view is inflated on the first onCreateView call and returned again on later calls. Its day
 * or night colours are applied once, at that point, from AppConfig.isNightMode. A tap on the
 * tutorial label needs a network connection and a GroupInviteInfo read from the local cache. Its
 * image URL is loaded with Glide into the image view, replacing the default picture, and the GIF
 * is set to play once. A tap on the invite label creates a WeChat API object with the app id from
 * resources and opens the WeChat app.
 */
package com.cyralin.eastfirst.business.invite.view.fragment;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.prireno.toutiao.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.cyralin.eastfirst.AppConfig;
import com.cyralin.eastfirst.business.invite.bean.GroupInviteInfo;
import com.cyralin.eastfirst.common.view.widget.MToast;
import com.cyralin.eastfirst.utils.ClickUtils;
import com.cyralin.eastfirst.utils.CacheUtils;
import com.cyralin.eastfirst.utils.DrawableUtils;
import com.cyralin.eastfirst.utils.NetworkUtils;
import com.cyralin.eastfirst.utils.ResourceUtils;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WatchTutorialFragment extends Fragment implements View.OnClickListener{

    /**
     * Cached root view, so initViews and applyTheme run only on the first onCreateView call; a
     * theme change after that is not picked up by this instance.
     */
    private View rootView;
    private TextView groupInviteText;
    private TextView tutorialText;
    private ImageView gifImage;
    private LinearLayout bottomLayout;

    private boolean tutorialPlayed = false;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,@Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_watch_tutorial, null);
            initViews();

            applyTheme();
        }
        return rootView;
    }

    /**
     *  初始化
     */
    private void initViews() {
        groupInviteText = rootView.findViewById(R.id.fragment_watch_tutorial_group_invite);
        tutorialText = rootView.findViewById(R.id.fragment_watch_tutorial_tv);
        gifImage = rootView.findViewById(R.id.fragment_watch_tutorial_iv_gif);
        bottomLayout = rootView.findViewById(R.id.fragment_watch_tutorial_ll_bottom);

        // Only these two labels get the click listener; the GIF view and the bottom layout are not
        // clickable through this fragment.
        groupInviteText.setOnClickListener(this);
        tutorialText.setOnClickListener(this);
    }

    /**
     * 夜间模式
     */
    private void applyTheme(){
        // The invite label gets a filled rounded shape and the tutorial label gets a stroked shape
        // with a matching text colour, both in blue at night or red by day; the image view also
        // gets a default picture that a later tutorial tap replaces.
        Resources resources = getResources();
        GradientDrawable gradientDrawable1;
        GradientDrawable gradientDrawable2;
        if (AppConfig.isNightMode) {
            rootView.setBackgroundColor(resources.getColor(R.color.color_151515));
            bottomLayout.setBackgroundColor(resources.getColor(R.color.color_151515));
            gradientDrawable1 = DrawableUtils.getRoundRectDrawable(resources.getColor(R.color.main_blue_night), 25);
            gradientDrawable2 = DrawableUtils.createStrokeDrawable(resources.getColor(R.color.color_2),
                    resources.getColor(R.color.main_blue_night), 25, 1,
                    255);
            tutorialText.setTextColor(resources.getColor(R.color.main_blue_night));
            gifImage.setImageResource(R.drawable.group_invite_gif_default_night);
        } else {
            rootView.setBackgroundColor(resources.getColor(R.color.white));
            bottomLayout.setBackgroundColor(resources.getColor(R.color.white));
           gradientDrawable1 = DrawableUtils.getRoundRectDrawable(resources.getColor(R.color.main_red_day), 25);
            gradientDrawable2 = DrawableUtils.createStrokeDrawable(resources.getColor(R.color.white),
                    resources.getColor(R.color.main_red_day), 25, 1, 255);
            tutorialText.setTextColor(resources.getColor(R.color.main_red_day));
            gifImage.setImageResource(R.drawable.group_invite_gif_default);
        }
        groupInviteText.setBackgroundDrawable(gradientDrawable1);
        tutorialText.setBackgroundDrawable(gradientDrawable2);

    }

    @Override
    public void onClick(View view) {
        // ClickUtils.canClick gates both buttons, so a tap it rejects is dropped with no toast or
        // other feedback.
        if (ClickUtils.canClick()) {
            switch (view.getId()){
                case R.id.fragment_watch_tutorial_tv:
                    // Offline, only a toast is shown; the label text and the image stay as they
                    // are.
                    if(NetworkUtils.isNetworkAvailable(ResourceUtils.getContext())){
                        if (!tutorialPlayed) {//播放教程
                            tutorialPlayed = true;
                        }
                        // If nothing is cached under "group_invite_info", no image is loaded, but
                        // the label below still switches to the replay text.
                        GroupInviteInfo info = (GroupInviteInfo) CacheUtils.readObject(ResourceUtils.getContext(), "group_invite_info");
                        if (info != null) {
                            // Glide is bound to the application context rather than to the
                            // fragment, and DiskCacheStrategy.ALL keeps the downloaded GIF on
                            // disk, so a replay can be served without downloading it again.
                            Glide.with(ResourceUtils.getContext()
                                    .getApplicationContext()).load(info.getImg()).diskCacheStrategy(DiskCacheStrategy.ALL).into(new DrawableImageViewTarget(gifImage) {
                                @Override
                                protected void setResource(Drawable resource) {
                                    // Glide 4 gives the loop count to the GIF itself: the tutorial plays once.
                                    if (resource instanceof GifDrawable) {
                                        ((GifDrawable) resource).setLoopCount(1);
                                    }
                                    super.setResource(resource);
                                }
                            });
                        }
                        // The label reads "replay" after the first successful tap, and each later
                        // tap loads the GIF again from the start.
                        tutorialText.setText(ResourceUtils.getString(R.string.replay_tutorial));
                    }else{
                        MToast.showToast(ResourceUtils.getContext(), getString(R.string.footer_hint_load_error), Toast.LENGTH_LONG);
                    }
                    break;
                case R.id.fragment_watch_tutorial_group_invite:
                    // A new API object is created on every tap, built from the context and the
                    // wx_app_id string, and is used only to open the WeChat app.
                    IWXAPI wxapi = WXAPIFactory.createWXAPI(ResourceUtils.getContext(), ResourceUtils.getString(R.string.wx_app_id));
                    wxapi.openWXApp();
                    break;
            }
        }
    }
}
