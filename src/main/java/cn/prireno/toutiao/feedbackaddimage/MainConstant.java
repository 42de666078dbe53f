/*
 * Shared constants for the feedback images: the cap of 5 that GridViewAdapter.getCount reads, plus
 * string keys and integer request and result codes.
 */
package cn.prireno.toutiao.feedbackaddimage;

public class MainConstant {

    /**
     * 最多添加图片的个数
     */
    public static final int MAX_SELECT_PIC_NUM = 5;

    /**
     * 相片的路径
     */
    public static final String PIC_PATH = "pic_path";

    /**
     * 当前选择的位置
     */
    public static final String POSITION = "position";

    public static final String IMG_LIST = "img_list";

    public static final int RESULT_CODE_VIEW_IMG = 11;

    public static final int REQUEST_CODE_MAIN = 10;

}
