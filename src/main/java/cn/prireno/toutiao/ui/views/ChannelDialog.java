package cn.prireno.toutiao.ui.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import cn.prireno.toutiao.R;
import cn.prireno.toutiao.ui.activities.SearchActivity;
import cn.prireno.toutiao.ui.activities.ZhuiZongListAct;
import cn.prireno.toutiao.utils.LaunchPageUtil;

/**
 * 自选页追踪栏点“+”时从底部弹出的选择框：搜寻媒体 / 追踪列表 / 取消。
 * 两个选项交给 OnChoseListener；getInstance 得到的对话框没有监听器，
 * 选项直接打开搜索页（去找媒体追踪）或追踪列表页。
 */
public class ChannelDialog extends Dialog implements View.OnClickListener {

    private static ChannelDialog sInstance;

    private Activity mActivity;
    private OnChoseListener mListener;

    public interface OnChoseListener {
        void onTakePhoto();

        void onPicAlbum();
    }

    /**
     * 同一个页面共用一个对话框，重复的“+”点击不会叠出多个
     */
    public static ChannelDialog getInstance(Activity activity) {
        if (sInstance == null || sInstance.mActivity != activity) {
            sInstance = new ChannelDialog(activity, null);
        }
        return sInstance;
    }

    public ChannelDialog(Activity activity, OnChoseListener listener) {
        super(activity, R.style.ViewsDialog);
        mActivity = activity;
        mListener = listener;
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_channel, null);
        view.findViewById(R.id.tv_channel_dialog_search).setOnClickListener(this);
        view.findViewById(R.id.tv_channel_dialog_list).setOnClickListener(this);
        view.findViewById(R.id.tv_channel_dialog_cancel).setOnClickListener(this);
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setWindowAnimations(android.R.style.Animation_InputMethod);
        }
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (sInstance == ChannelDialog.this) {
                    sInstance = null;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        dismiss();
        switch (v.getId()) {
            case R.id.tv_channel_dialog_search:
                if (mListener != null) {
                    mListener.onTakePhoto();
                } else {
                    LaunchPageUtil.launch(SearchActivity.class, mActivity);
                }
                break;
            case R.id.tv_channel_dialog_list:
                if (mListener != null) {
                    mListener.onPicAlbum();
                } else {
                    LaunchPageUtil.launch(ZhuiZongListAct.class, mActivity);
                }
                break;
            default:
                break;
        }
    }
}
