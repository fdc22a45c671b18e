package com.up.ads;

public final class R {

    public static final class color {
        public static final int ad_bg_color_green = 2131034138;
        public static final int ad_inner_color_gray_dark = 2131034139;
        public static final int ad_inner_color_gray_light = 2131034140;
        public static final int ad_inner_color_line = 2131034141;
        public static final int debug_color_gray = 2131034197;
        public static final int debug_color_green = 2131034198;
        public static final int debug_text_color_dark = 2131034199;
        public static final int debug_text_color_gray = 2131034200;
        public static final int debug_text_color_light = 2131034201;
        public static final int debug_text_color_white = 2131034202;
    }

    public static final class drawable {
        public static final int ad_dialog_bg = 2131165268;
        public static final int ad_fbn_ad_icon = 2131165269;
        public static final int ad_fbn_close = 2131165270;
        public static final int ad_icon_approved = 2131165271;
        public static final int ad_icon_error = 2131165272;
        public static final int ad_icon_expand = 2131165273;
        public static final int ad_icon_play_orange = 2131165274;
        public static final int ad_icon_play_refresh = 2131165275;
        public static final int ad_icon_play_unlink = 2131165276;
        public static final int ad_icon_play_white = 2131165277;
        public static final int ad_icon_question = 2131165278;
        public static final int ad_icon_warning = 2131165279;
        public static final int ad_inner_btn_bg_gray = 2131165280;
        public static final int ad_inner_btn_bg_green_large = 2131165281;
        public static final int ad_inner_btn_bg_green_long = 2131165282;
        public static final int ad_inner_btn_bg_green_middle = 2131165283;
        public static final int ad_inner_btn_cancel = 2131165284;
        public static final int ad_inner_btn_close_ads = 2131165285;
        public static final int ad_inner_btn_close_exit = 2131165286;
        public static final int ad_inner_btn_close_inner = 2131165287;
        public static final int ad_inner_circle = 2131165288;
        public static final int ad_view_coner = 2131165289;
    }

    public static final class id {
        public static final int adUnionLayout = 2131230746;
        public static final int ad_apps_ads_close = 2131230747;
        public static final int ad_apps_ads_title = 2131230748;
        public static final int ad_apps_ads_webview = 2131230749;
        public static final int ad_debug_explain = 2131230750;
        public static final int ad_debug_header = 2131230751;
        public static final int ad_debug_layout = 2131230752;
        public static final int ad_debug_listView = 2131230753;
        public static final int ad_debug_placement = 2131230754;
        public static final int ad_debug_ready = 2131230755;
        public static final int ad_debug_sdk = 2131230756;
        public static final int ad_debug_server = 2131230757;
        public static final int ad_debug_status = 2131230758;
        public static final int ad_debug_title = 2131230759;
        public static final int ad_debug_token = 2131230760;
        public static final int ad_debug_union = 2131230761;
        public static final int ad_debug_viewpager = 2131230762;
        public static final int ad_dialog_msg = 2131230763;
        public static final int ad_dialog_ok = 2131230764;
        public static final int ad_inner_close = 2131230765;
        public static final int ad_inner_close_text = 2131230766;
        public static final int ad_inner_exit_confirm_text = 2131230767;
        public static final int ad_inner_exit_list_bottom_layout = 2131230768;
        public static final int ad_inner_exit_list_button_cancel = 2131230769;
        public static final int ad_inner_exit_list_button_more = 2131230770;
        public static final int ad_inner_exit_list_button_yes = 2131230771;
        public static final int ad_inner_exit_list_close = 2131230772;
        public static final int ad_inner_exit_list_item_desc = 2131230773;
        public static final int ad_inner_exit_list_item_free = 2131230774;
        public static final int ad_inner_exit_list_item_icon = 2131230775;
        public static final int ad_inner_exit_list_item_title = 2131230776;
        public static final int ad_inner_exit_list_list = 2131230777;
        public static final int ad_inner_exit_single_bottom_layout = 2131230778;
        public static final int ad_inner_exit_single_button_cancel = 2131230779;
        public static final int ad_inner_exit_single_button_more = 2131230780;
        public static final int ad_inner_exit_single_button_yes = 2131230781;
        public static final int ad_inner_exit_single_image = 2131230782;
        public static final int ad_inner_image = 2131230783;
        public static final int ad_inner_play = 2131230784;
        public static final int ad_name = 2131230785;
        public static final int ad_union_layout = 2131230786;
        public static final int ad_version = 2131230787;
        public static final int iconButton = 2131230851;
        public static final int iconClickArea = 2131230852;
        public static final int iconGifImageView = 2131230853;
        public static final int iconTitle = 2131230854;
        public static final int icon_ad_explain = 2131230855;
        public static final int icon_ad_refresh = 2131230856;
        public static final int icon_ad_state = 2131230857;
        public static final int layout_ad_play = 2131230872;
        public static final int logMessageLayout = 2131230895;
        public static final int log_message = 2131230896;
        public static final int txt_ad_type = 2131231013;
    }

    public static final class layout {
        public static final int ad_activity_apps_ads = 2131361819;
        public static final int ad_activity_debug = 2131361820;
        public static final int ad_activity_debug_explain = 2131361821;
        public static final int ad_activity_debug_header = 2131361822;
        public static final int ad_activity_debug_interstitial = 2131361823;
        public static final int ad_activity_debug_video = 2131361824;
        public static final int ad_activity_dialog = 2131361825;
        public static final int ad_activity_exit_list = 2131361826;
        public static final int ad_activity_exit_list_item = 2131361827;
        public static final int ad_activity_exit_single = 2131361828;
        public static final int ad_activity_inner = 2131361829;
        public static final int ad_item_debug_ad_union = 2131361830;
        public static final int ad_item_debug_log_view = 2131361831;
        public static final int ad_play_fragment_debug = 2131361832;
        public static final int ad_play_fragment_debug_item = 2131361833;
        public static final int ad_sdk_fragment_debug = 2131361834;
        public static final int ad_sdk_fragment_debug_item = 2131361835;
        public static final int ad_view_icon_ads = 2131361836;
    }

    public static final class string {
        public static final int ad_app_key = 2131492893;
        public static final int ad_apps_title = 2131492894;
        public static final int ad_close_tip = 2131492895;
        public static final int ad_exit_free = 2131492896;
        public static final int ad_exit_game = 2131492897;
        public static final int ad_exit_more = 2131492898;
        public static final int ad_exit_no = 2131492899;
        public static final int ad_exit_yes = 2131492900;
        public static final int ad_gdpr_accept = 2131492901;
        public static final int ad_gdpr_define = 2131492902;
        public static final int ad_gdpr_message = 2131492903;
        public static final int ad_inner_close = 2131492904;
        public static final int ad_inner_play = 2131492905;
    }

    public static final class style {
        public static final int Theme_NendAd_Interstitial = 2131558686;
        public static final int UpAlertDialogStyle = 2131558694;
        public static final int UpDialogStyle = 2131558695;
    }
}
