/*
 * A header view that inflates the view_zhuizhead layout into itself and fills it from a Trace
 * record. After construction, initView stores the record and channel id and writes the
 * media·channel title into two text views. It then loads the icon into the top logo with Glide,
 * hands logo setup to LaunchPageUtil, and picks the add or remove state for both add buttons from
 * the record's flag or the local trace store.
 */
package cn.prireno.toutiao.ui.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.prireno.toutiao.R;
import cn.prireno.toutiao.app.App;
import cn.prireno.toutiao.db.Trace;
import cn.prireno.toutiao.db.TraceDaoUtil;
import cn.prireno.toutiao.utils.LaunchPageUtil;
import cn.prireno.toutiao.utils.UrlTranferUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

public class ZhuiZDetailHeadView extends RelativeLayout {
    @BindView(R.id.logo)
    ImageView logo;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_zhuizong_add)
    TextView tvZhuizongAdd;
    @BindView(R.id.top_name)
    TextView topName;
    @BindView(R.id.top_logo)
    ImageView topLogo;
    @BindView(R.id.top_zhuizong_add)
    TextView topZhuizongAdd;
    private Context mContext = null;
    private Trace mDetailBean;
    @BindView(R.id.top_null_name)
    TextView topNullName;
    private String channelId;

    public ZhuiZDetailHeadView(Context context) {
        super(context);
    }

    public ZhuiZDetailHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * Inflating with this as root attaches the layout here and returns this view, so
     * ButterKnife.bind fills this object's annotated fields; initView needs those fields bound.
     */
    public ZhuiZDetailHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater mInflater = LayoutInflater.from(context);
        View v = mInflater.inflate(R.layout.view_zhuizhead, this);
        ButterKnife.bind(v);
        mContext = context;
    }

    public void initView(Trace traceBean,String channel_id) {
        mDetailBean=traceBean;
        channelId=channel_id;
        if (mDetailBean != null) {
            String sourceChannelId = mDetailBean.getSourceChannelId();
        }

        if (mDetailBean!=null){
            // The title joins the media and channel names with a middle dot, so media A and
            // channel B give A·B, and the same text goes to both name views.
            tvName.setText(mDetailBean.getSourceMediaName() + "·" + mDetailBean.getSourceChannelName());
            topName.setText(mDetailBean.getSourceMediaName() + "·" + mDetailBean.getSourceChannelName());
        }

        // The loaded image fades in over 300 milliseconds.
        Glide.with(this)
                .load(UrlTranferUtil.getImageUrl(mDetailBean.getIcon()))
                .transition(DrawableTransitionOptions.withCrossFade(300))
                .into(topLogo);

        LaunchPageUtil.setLogo(2, tvZhuizongAdd,topNullName,logo, mDetailBean, mContext);

        if (!TextUtils.isEmpty(mDetailBean.getIcon().trim())){
            topLogo.setBackground(App.getAppResources().getDrawable(R.drawable.zhui_list));
        }

        // Called again with the plain name view in place of the top placeholder name view, so both
        // receive the same logo setup.
        LaunchPageUtil.setLogo(2, tvZhuizongAdd,name,logo, mDetailBean, mContext);

        // The record counts as followed when its own flag is set or when the trace store already
        // holds its source channel id.
        if ((mDetailBean.getIsZhuiZong() || TraceDaoUtil.containTrace(mDetailBean.getSourceChannelId()))){
            LaunchPageUtil.setAdd(tvZhuizongAdd,topZhuizongAdd);
        }else{
            LaunchPageUtil.setRemove(tvZhuizongAdd,topZhuizongAdd);
        }
    }
}
