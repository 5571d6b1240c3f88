package com.we.sdk.mediations;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int font = 2130968842;
        public static final int fontProviderAuthority = 2130968844;
        public static final int fontProviderCerts = 2130968845;
        public static final int fontProviderFetchStrategy = 2130968846;
        public static final int fontProviderFetchTimeout = 2130968847;
        public static final int fontProviderPackage = 2130968848;
        public static final int fontProviderQuery = 2130968849;
        public static final int fontStyle = 2130968850;
        public static final int fontWeight = 2130968851;

        private attr() {
        }
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2131034112;

        private bool() {
        }
    }

    public static final class color {
        public static final int notification_action_color_filter = 2131099861;
        public static final int notification_icon_bg_color = 2131099862;
        public static final int notification_material_background_media_default_color = 2131099863;
        public static final int primary_text_default_material_dark = 2131099869;
        public static final int ripple_material_light = 2131099883;
        public static final int secondary_text_default_material_dark = 2131099884;
        public static final int secondary_text_default_material_light = 2131099885;

        private color() {
        }
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131165279;
        public static final int compat_button_inset_vertical_material = 2131165280;
        public static final int compat_button_padding_horizontal_material = 2131165281;
        public static final int compat_button_padding_vertical_material = 2131165282;
        public static final int compat_control_corner_material = 2131165283;
        public static final int notification_action_icon_size = 2131165449;
        public static final int notification_action_text_size = 2131165450;
        public static final int notification_big_circle_margin = 2131165451;
        public static final int notification_content_margin_start = 2131165452;
        public static final int notification_large_icon_height = 2131165453;
        public static final int notification_large_icon_width = 2131165454;
        public static final int notification_main_column_padding_top = 2131165455;
        public static final int notification_media_narrow_margin = 2131165456;
        public static final int notification_right_icon_size = 2131165457;
        public static final int notification_right_side_padding_top = 2131165458;
        public static final int notification_small_icon_background_padding = 2131165459;
        public static final int notification_small_icon_size_as_large = 2131165460;
        public static final int notification_subtext_size = 2131165461;
        public static final int notification_top_pad = 2131165462;
        public static final int notification_top_pad_large_text = 2131165463;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int ic_wesdk_close = 2131230934;
        public static final int ic_wesdk_comm_star = 2131230935;
        public static final int ic_wesdk_comm_star_fill = 2131230936;
        public static final int ic_wesdk_exchange_close = 2131230937;
        public static final int ic_wesdk_exchange_pause = 2131230938;
        public static final int ic_wesdk_exchange_play = 2131230939;
        public static final int notification_action_background = 2131230949;
        public static final int notification_bg = 2131230950;
        public static final int notification_bg_low = 2131230951;
        public static final int notification_bg_low_normal = 2131230952;
        public static final int notification_bg_low_pressed = 2131230953;
        public static final int notification_bg_normal = 2131230954;
        public static final int notification_bg_normal_pressed = 2131230955;
        public static final int notification_icon_background = 2131230956;
        public static final int notification_template_icon_bg = 2131230959;
        public static final int notification_template_icon_low_bg = 2131230960;
        public static final int notification_tile_bg = 2131230961;
        public static final int notify_panel_notification_icon_bg = 2131230962;
        public static final int wesdk_native_button_bg = 2131231101;
        public static final int wesdk_nativead_card_bg = 2131231102;
        public static final int wesdk_ratingbar_progress = 2131231103;

        private drawable() {
        }
    }

    public static final class id {
        public static final int action0 = 2131296301;
        public static final int action_container = 2131296310;
        public static final int action_divider = 2131296312;
        public static final int action_image = 2131296313;
        public static final int action_text = 2131296319;
        public static final int actions = 2131296320;
        public static final int async = 2131296352;
        public static final int blocking = 2131296372;
        public static final int button_call_to_action = 2131296414;
        public static final int cancel_action = 2131296416;
        public static final int chronometer = 2131296439;
        public static final int end_padder = 2131296535;
        public static final int forever = 2131296643;
        public static final int icon = 2131296679;
        public static final int icon_group = 2131296680;
        public static final int imageview_close = 2131296685;
        public static final int imageview_play = 2131296686;
        public static final int info = 2131296694;
        public static final int italic = 2131296696;
        public static final int layout_adchoices = 2131296736;
        public static final int layout_adview = 2131296737;
        public static final int layout_bottom = 2131296738;
        public static final int layout_button = 2131296739;
        public static final int layout_icon = 2131296741;
        public static final int layout_info = 2131296742;
        public static final int layout_mediaview = 2131296743;
        public static final int layout_root = 2131296744;
        public static final int layout_title = 2131296745;
        public static final int layout_top = 2131296746;
        public static final int line1 = 2131296758;
        public static final int line3 = 2131296759;
        public static final int media_actions = 2131296805;
        public static final int normal = 2131296875;
        public static final int notification_background = 2131296877;
        public static final int notification_main_column = 2131296885;
        public static final int notification_main_column_container = 2131296886;
        public static final int progressBar = 2131296906;
        public static final int ratingbar = 2131296916;
        public static final int right_icon = 2131296983;
        public static final int right_side = 2131296984;
        public static final int status_bar_latest_event_content = 2131297072;
        public static final int text = 2131297090;
        public static final int text2 = 2131297092;
        public static final int textview_adversiter = 2131297099;
        public static final int textview_body = 2131297100;
        public static final int textview_price = 2131297101;
        public static final int textview_rating = 2131297102;
        public static final int textview_store = 2131297103;
        public static final int textview_subtitle = 2131297104;
        public static final int textview_title = 2131297105;
        public static final int time = 2131297109;
        public static final int title = 2131297113;
        public static final int videoView = 2131297271;

        private id() {
        }
    }

    public static final class integer {
        public static final int cancel_button_image_alpha = 2131361798;
        public static final int status_bar_notification_info_maxnum = 2131361804;

        private integer() {
        }
    }

    public static final class layout {
        public static final int activity_wesdk_exchange_vast = 2131427382;
        public static final int notification_action = 2131427518;
        public static final int notification_action_tombstone = 2131427519;
        public static final int notification_media_action = 2131427521;
        public static final int notification_media_cancel_action = 2131427522;
        public static final int notification_template_big_media = 2131427523;
        public static final int notification_template_big_media_custom = 2131427524;
        public static final int notification_template_big_media_narrow = 2131427525;
        public static final int notification_template_big_media_narrow_custom = 2131427526;
        public static final int notification_template_custom_big = 2131427527;
        public static final int notification_template_icon_group = 2131427528;
        public static final int notification_template_lines_media = 2131427529;
        public static final int notification_template_media = 2131427530;
        public static final int notification_template_media_custom = 2131427531;
        public static final int notification_template_part_chronometer = 2131427532;
        public static final int notification_template_part_time = 2131427533;
        public static final int wesdk_activity_mixfullad = 2131427583;
        public static final int wesdk_activity_vast = 2131427585;
        public static final int wesdk_nativead_full_1 = 2131427586;
        public static final int wesdk_nativead_full_2 = 2131427587;
        public static final int wesdk_nativead_full_3 = 2131427588;
        public static final int wesdk_nativead_full_4 = 2131427589;
        public static final int wesdk_nativead_large = 2131427590;
        public static final int wesdk_nativead_medium = 2131427591;
        public static final int wesdk_nativead_small = 2131427592;

        private layout() {
        }
    }

    public static final class string {
        public static final int status_bar_notification_info_overflow = 2131689821;

        private string() {
        }
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131755297;
        public static final int TextAppearance_Compat_Notification_Info = 2131755298;
        public static final int TextAppearance_Compat_Notification_Info_Media = 2131755299;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131755300;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 2131755301;
        public static final int TextAppearance_Compat_Notification_Media = 2131755302;
        public static final int TextAppearance_Compat_Notification_Time = 2131755303;
        public static final int TextAppearance_Compat_Notification_Time_Media = 2131755304;
        public static final int TextAppearance_Compat_Notification_Title = 2131755305;
        public static final int TextAppearance_Compat_Notification_Title_Media = 2131755306;
        public static final int Widget_Compat_NotificationActionContainer = 2131755436;
        public static final int Widget_Compat_NotificationActionText = 2131755437;

        private style() {
        }
    }

    public static final class styleable {
        public static final int[] FontFamily = {2130968844, 2130968845, 2130968846, 2130968847, 2130968848, 2130968849};
        public static final int FontFamilyFont_font = 0;
        public static final int FontFamilyFont_fontStyle = 1;
        public static final int FontFamilyFont_fontWeight = 2;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int[] FontFamilyFont = {2130968842, 2130968850, 2130968851};

        private styleable() {
        }
    }

    public static final class xml {
        public static final int gdt_file_path = 2131886083;
        public static final int toutiao_file_paths = 2131886085;

        private xml() {
        }
    }
}
