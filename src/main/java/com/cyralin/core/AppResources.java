package com.cyralin.core;

/**
 * The core framework's resources that its widgets read.
 */
public final class AppResources {

    public static final class Styleable {
        public static final int[] CustomViewPager = R.styleable.CustomViewPager;
        public static final int CustomViewPager_title_layout_id = R.styleable.CustomViewPager_title_layout_id;
        public static final int CustomViewPager_top_layout_id = R.styleable.CustomViewPager_top_layout_id;
        public static final int CustomViewPager_bottom_layout_id = R.styleable.CustomViewPager_bottom_layout_id;
    }

    public static final class Id {
        public static final int stl_title = R.id.stl_title;
    }
}
