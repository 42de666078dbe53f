package cn.prireno.toutiao.feedbackaddimage;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.prireno.toutiao.R;
import cn.prireno.toutiao.base.BaseActivity;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * 意见反馈已选图片的大图预览，可删除；返回时把剩下的图片列表交回 FeedBackActivity。
 */
public class PlusImageActivity extends BaseActivity {
    @BindView(R.id.vp_plus_image)
    ViewPager mViewPager;
    @BindView(R.id.tv_plus_position)
    TextView mTvPosition;

    private ArrayList<String> imgList;
    private int mPosition;
    private PlusImageAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.act_plus_image;
    }

    @Override
    protected void initView() {
        imgList = getIntent().getStringArrayListExtra(MainConstant.IMG_LIST);
        if (imgList == null) {
            imgList = new ArrayList<>();
        }
        mPosition = getIntent().getIntExtra(MainConstant.POSITION, 0);
        if (mPosition < 0 || mPosition >= imgList.size()) {
            mPosition = 0;
        }
        //左右滑动留给图片翻页
        mSwipeBackLayout.setEnableGesture(false);
        mAdapter = new PlusImageAdapter();
        mViewPager.setAdapter(mAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mPosition = position;
                showPosition();
            }
        });
        mViewPager.setCurrentItem(mPosition, false);
        showPosition();
        setBackResult();
    }

    @Override
    protected void getData() {

    }

    private void showPosition() {
        mTvPosition.setText(imgList.isEmpty() ? "" : (mPosition + 1) + "/" + imgList.size());
    }

    //无论怎样关闭页面，都带回当前的图片列表
    private void setBackResult() {
        Intent intent = new Intent();
        intent.putStringArrayListExtra(MainConstant.IMG_LIST, imgList);
        setResult(MainConstant.RESULT_CODE_VIEW_IMG, intent);
    }

    @OnClick({R.id.iv_plus_back, R.id.tv_plus_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_plus_back:
                finish();
                break;
            case R.id.tv_plus_delete:
                deletePic();
                break;
        }
    }

    private void deletePic() {
        if (imgList.isEmpty()) {
            return;
        }
        new AlertDialog.Builder(this)
                .setMessage("要刪除這張圖片嗎？")
                .setNegativeButton("取消", null)
                .setPositiveButton("刪除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        imgList.remove(mPosition);
                        setBackResult();
                        if (imgList.isEmpty()) {
                            finish();
                            return;
                        }
                        if (mPosition >= imgList.size()) {
                            mPosition = imgList.size() - 1;
                        }
                        mAdapter.notifyDataSetChanged();
                        mViewPager.setCurrentItem(mPosition, false);
                        showPosition();
                    }
                }).show();
    }

    private class PlusImageAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return imgList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(PlusImageActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            Glide.with(PlusImageActivity.this).load(imgList.get(position)).into(imageView);
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        //删除后重新生成所有页面
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}
