package com.ixmeren.android.media;

public final class R {

    public static final class attr {

        public static final int aspect_ratio_width = 2130772034;
        public static final int aspect_ratio_height = 2130772035;
        public static final int fix_width = 2130772036;
        public static final int layoutManager = 2130772067;
        public static final int spanCount = 2130772068;
        public static final int reverseLayout = 2130772069;
        public static final int stackFromEnd = 2130772070;
    }

    public static final class dimen {

        public static final int item_touch_helper_max_drag_scroll_per_frame = 2131230796;
    }

    public static final class id {

        public static final int icon = 2131558464;
        public static final int label = 2131558502;
        public static final int type = 2131558670;
        public static final int item_touch_helper_previous_elevation = 2131558407;
    }

    public static final class layout {

        public static final int ixmeren_core_media_method = 2130903151;
    }

    public static final class string {

        public static final int media_selector_capture_image_label = 2131165608;
        public static final int media_selector_capture_video_label = 2131165609;
        public static final int media_selector_pick_image_label = 2131165610;
        public static final int media_selector_pick_video_label = 2131165611;
        public static final int media_selector_unknown_label = 2131165612;
    }

    public static final class style {

        public static final int MediaMethodLabel = 2131296450;
        public static final int MediaMethodType = 2131296451;
    }

    public static final class styleable {

        public static final int[] FixedAspectRatioFrameLayout = {
                2130772034, 2130772035, 2130772036
        };
        public static final int FixedAspectRatioFrameLayout_aspect_ratio_width = 0;
        public static final int FixedAspectRatioFrameLayout_aspect_ratio_height = 1;
        public static final int FixedAspectRatioFrameLayout_fix_width = 2;
        public static final int[] RecyclerView = {
                16842948, 2130772067, 2130772068, 2130772069, 2130772070
        };
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_layoutManager = 1;
        public static final int RecyclerView_spanCount = 2;
        public static final int RecyclerView_reverseLayout = 3;
        public static final int RecyclerView_stackFromEnd = 4;
    }
}
