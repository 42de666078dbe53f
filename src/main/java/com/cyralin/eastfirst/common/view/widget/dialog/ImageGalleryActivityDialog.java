/*
 * Builds a full-window dialog that pages through promotional activity images in a ViewPager, with
 * a page-count indicator and a close button. The caller hands the activity list to the Builder
 * through setImageData and then calls create, which sizes the pager from the screen width and
 * binds the list to an adapter. Tapping an image routes to a mall or web page depending on the
 * entity, reports the click and dismisses the dialog. Closing through the close icon also reports
 * a click before the dialog goes away. The Builder keeps the created dialog in a field so that
 * both click paths can dismiss it.
 */
package com.cyralin.eastfirst.common.view.widget.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.prireno.toutiao.R;

import com.cyralin.common.utils.screen.ScreenUtils;
import com.cyralin.eastfirst.common.domain.model.ActivityEntity;
import com.cyralin.eastfirst.common.domain.model.Image;
import com.cyralin.eastfirst.common.presentation.adapter.ImageGalleryActivityAdapter;
import com.cyralin.eastfirst.common.view.ItemClickListener;
import com.cyralin.eastfirst.common.view.widget.cycleViewPager.ImageCountView;
import com.cyralin.eastfirst.utils.AppNavigator;

import java.util.List;

public class ImageGalleryActivityDialog extends Dialog {


	public ImageGalleryActivityDialog(Context context, int theme) {
		super(context, theme);

	}
	
	public ImageGalleryActivityDialog(Context context){
		super(context);
	}
	
	@SuppressLint("ResourceAsColor")
    public static class Builder {
        private Context context;
        ImageGalleryActivityDialog dialog;
        ImageView mIvClose;
        ImageCountView mCircleIndicator;
        ViewPager imgGallery;
        List<ActivityEntity> data;
        ImageGalleryActivityAdapter adapter;

        public Builder(Context context) {
            this.context = context;
        }
        
        /**
         * Must be called before create, because create passes this list to the adapter and reads
         * its size to decide whether to show the indicator.
         */
        public void setImageData(List<ActivityEntity> data){
        	this.data=data;
        }

        public ImageGalleryActivityDialog create() {// create dialog
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
             dialog = new ImageGalleryActivityDialog(context, R.style.WeslyDialog);
            // get dialog view
            View view = inflater.inflate(R.layout.layout_dialog_imagegallery, null);
            // gallery width is 70% of the screen width, the height follows from it
            int width,height;
            // The width is only used to derive the height; only the height is written into the
            // pager's layout params. For a 1080 px wide screen the width is 756 and the height is
            // 756 / 0.55 = 1374 px after truncation.
            width = (int) (ScreenUtils.getScreenWidth(context)*0.7f);
            height =(int)(width/0.55f);
           
            final ImageCountView indicator = (ImageCountView) view.findViewById(R.id.cicleIndicator);
            imgGallery = (ViewPager) view.findViewById(R.id.imggallery);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) (imgGallery.getLayoutParams());
            params.height = height;
            adapter = new ImageGalleryActivityAdapter(context, data);
            imgGallery.setAdapter(adapter);
            //设置activity图片点击监听
            adapter.setActivityClickListener(new OnItemClickListener());
            // The listener has empty bodies; the indicator itself is tied to the pager further
            // down through setViewPager.
            indicator.setViewPagerOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				
				@Override
				public void onPageSelected(int arg0) {
					
				}
				
				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {
					
				}
				
				@Override
				public void onPageScrollStateChanged(int arg0) {
					
				}
			});
            mIvClose = (ImageView) view.findViewById(R.id.close);
            mIvClose.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					// Reports the close with the fixed codes "0" and "2", where an image tap
					// reports the entity id and "1".
					AppNavigator.getInstance().reportActivityClick("0", "2");
				}
			});
            mCircleIndicator = (ImageCountView) view.findViewById(R.id.cicleIndicator);
            mCircleIndicator.setViewPager(imgGallery);
            // With zero or one image there is nothing to page through, so the indicator is hidden;
            // INVISIBLE keeps the space it occupies in the layout.
            if (data.size() < 2){
            	mCircleIndicator.setVisibility(View.INVISIBLE);
            }
            // set dialog view
            dialog.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.FILL_PARENT));
            dialog.setContentView(view);
            Window dialogWindow = dialog.getWindow();
            // Clearing the decor padding and setting both window dimensions to fill parent lets
            // the gallery layout cover the whole screen.
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = WindowManager.LayoutParams.FILL_PARENT;
            lp.height = WindowManager.LayoutParams.FILL_PARENT;
            dialogWindow.setAttributes(lp);
            return dialog;
        }
        
        /**
         * Handles a tap on a gallery item; the adapter must pass an ActivityEntity as the item, or
         * the cast fails.
         */
        class OnItemClickListener implements ItemClickListener
		{

			@Override
			public void onClick(View view, Object item) {
				
				ActivityEntity entity = (ActivityEntity) item;
				String is_mall=entity.getIs_mall();
				AppNavigator navigator = AppNavigator.getInstance();
				// Only an is_mall value of exactly "1" opens the mall; any other value, including
				// null, opens a plain web page with the entity URL.
				if ("1".equals(is_mall)) {
					// A logged-in user goes straight to the mall page, and anyone else is sent
					// through the mall-with-login route.
					boolean islogin = com.cyralin.eastfirst.common.domain.interactor.helper.LoginHelper.getInstance(context).isLogin();
					if (islogin) {
						navigator.openMallPage(context, entity.getUrl());
					} else {
						navigator.openMallWithLogin(context, entity.getUrl());
					}
				} else {
						navigator.openWebPage(context, entity.getUrl());
				}
				// Reporting and dismissing run after navigation in every branch.
				navigator.reportActivityClick(entity.getId(),"1");
				dialog.dismiss();
			}
		}
    }
    
    
    /**
     * Pairs an Image model with the ImageView that shows it.
     */
    public static class ViewHolder {
        public Image data;
        public ImageView img;
    }

}
