/*
 * Two static launchers for the PictureSelector image gallery. Both open images only, enable
 * compression and call forResult with PictureConfig.CHOOSE_REQUEST, so the calling activity
 * receives the chosen items through its activity result under that request code.
 */
package cn.prireno.toutiao.feedbackaddimage;

import android.app.Activity;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;

public class PictureSelectorConfig {
    /**
     * 打开多选图片界面
     */
    public static void initMultiConfig(Activity activity, int maxSelectNum) {
        // Allows zero up to maxSelectNum images with no camera and no cropping, so a caller can
        // pass the remaining free slots, such as 5 minus the images already chosen. Grid
        // thumbnails are decoded at 160 by 160 to fit three per row.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(maxSelectNum)
                .minSelectNum(0)//最小选择数量
                .imageSpanCount(3)  //每行显示的个数
                .selectionMode(PictureConfig.MULTIPLE)
                .previewImage(true) //是否能预览
                .previewVideo(false)    //是否预览视频
                .enablePreviewAudio(false)
                .isCamera(false)
                .enableCrop(false)
                .compress(true) //是否开启压缩
                .glideOverride(160, 160)    //配合imageSpanCount 获取图片大小
                .isGif(false)
                .circleDimmedLayer(false)   //是否圆形裁剪
                .openClickSound(false)  //点击声音
                .previewEggs(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }


    /**
     * 单选图片并且裁剪
     */
    public static void initSingleConfig(Activity activity) {
        // Picks exactly one image, from the gallery or the camera, and always sends it through the
        // cropper before returning. The crop has a fixed aspect ratio, a circular mask, no frame
        // or grid and hidden bottom controls, while rotating and scaling stay enabled.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(1)
                .minSelectNum(0)
                .imageSpanCount(3)
                .selectionMode(PictureConfig.SINGLE)
                .previewImage(true)
                .previewVideo(false)
                .enablePreviewAudio(false)
                .isCamera(true)
                .enableCrop(true)
                .compress(true)
                .glideOverride(130, 130)
                .hideBottomControls(true)
                .isGif(false)
                .freeStyleCropEnabled(false)
                .circleDimmedLayer(true)    //是否显示圆形的mask
                .showCropFrame(false)
                .showCropGrid(false)
                .openClickSound(false)
                .previewEggs(true)
                .rotateEnabled(true)
                .scaleEnabled(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }
}
