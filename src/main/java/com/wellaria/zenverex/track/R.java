package com.wellaria.zenverex.track;

public final class R {
    private R() {}

    public static final class id {
        private id() {}

        public static final int sensors_analytics_debug_mode_cancel = 2131297884;
        public static final int sensors_analytics_debug_mode_message = 2131297885;
        public static final int sensors_analytics_debug_mode_only = 2131297886;
        public static final int sensors_analytics_debug_mode_title = 2131297887;
        public static final int sensors_analytics_debug_mode_track = 2131297888;
        public static final int sensors_analytics_loading = 2131297889;
        public static final int sensors_analytics_pairing_code = 2131297890;
        public static final int sensors_analytics_rotate_layout = 2131297891;
        public static final int sensors_analytics_tag_view_activity = 2131297892;
        public static final int sensors_analytics_tag_view_fragment_name = 2131297893;
        public static final int sensors_analytics_tag_view_fragment_name2 = 2131297894;
        public static final int sensors_analytics_tag_view_id = 2131297895;
        public static final int sensors_analytics_tag_view_ignored = 2131297896;
        public static final int sensors_analytics_tag_view_onclick_timestamp = 2131297897;
        public static final int sensors_analytics_tag_view_onclick_timestamp_hll = 2131297898;
        public static final int sensors_analytics_tag_view_properties = 2131297899;
        public static final int sensors_analytics_tag_view_rn_key = 2131297900;
        public static final int sensors_analytics_tag_view_tree_observer_listeners = 2131297901;
        public static final int sensors_analytics_tag_view_value = 2131297902;
        public static final int sensors_analytics_tag_view_webview = 2131297903;
        public static final int sensors_analytics_tag_view_webview_visual = 2131297904;
        public static final int sensors_analytics_verification_code_title = 2131297905;
        public static final int sensorsdata_analytics_loading_image1 = 2131297906;
        public static final int sensorsdata_analytics_loading_image2 = 2131297907;
        public static final int sensorsdata_analytics_loading_image3 = 2131297908;
        public static final int sensorsdata_analytics_loading_image4 = 2131297909;
    }

    public static final class layout {
        private layout() {}

        public static final int sensors_analytics_debug_mode_dialog_content = 2131493518;
        public static final int sensors_analytics_dialog_loading = 2131493519;
        public static final int sensors_analytics_verification_code = 2131493520;
    }
}
