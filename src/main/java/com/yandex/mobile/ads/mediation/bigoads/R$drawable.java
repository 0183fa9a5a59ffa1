/*
 * Maps each drawable name to an int identifier, one public static field per name, in the style of
 * an Android resource table. The values rise strictly from each field to the next as listed, so no
 * two names share an id. Runs of consecutive ids alternate with gaps that no field here covers.
 * The fields are static but not final, so they are not compile-time constants: Java code reads
 * each one from this class at run time instead of inlining it, and none can serve as a switch case
 * label.
 */
package com.yandex.mobile.ads.mediation.bigoads;

/**
 * The class keeps no instance state, since every field is static. Any assignment to one of these
 * fields changes the value every later reader sees, because a static field has one copy per loaded
 * class.
 */
public final class R$drawable {
    /**
     * The bigo_ad_ run has no gap from this value, 2131230936, up to 2131231078 on
     * bigo_ad_web_loading_progress_bar. 2131231078 minus 2131230936 is 142; adding one gives 143
     * ids for the 143 fields in the run, so each field holds the previous value plus one.
     */
    public static int bigo_ad_advertiser_background = 2131230936;
    public static int bigo_ad_arrow_right = 2131230937;
    public static int bigo_ad_banner_advertiser_background = 2131230938;
    public static int bigo_ad_banner_button_bg_rectangle_blue = 2131230939;
    public static int bigo_ad_banner_clickguide = 2131230940;
    public static int bigo_ad_bg_ad_tag_white_border = 2131230941;
    public static int bigo_ad_bg_mask = 2131230942;
    public static int bigo_ad_btn_background = 2131230943;
    public static int bigo_ad_btn_background_white = 2131230944;
    public static int bigo_ad_btn_background_white_dark = 2131230945;
    public static int bigo_ad_button_bg_circle_grey = 2131230946;
    public static int bigo_ad_button_bg_rectangle_blue = 2131230947;
    public static int bigo_ad_button_bg_rectangle_blue_2 = 2131230948;
    public static int bigo_ad_button_bg_rectangle_green = 2131230949;
    public static int bigo_ad_button_bg_rectangle_green_radius8 = 2131230950;
    public static int bigo_ad_button_countdown_close = 2131230951;
    public static int bigo_ad_button_stroke_circle_white = 2131230952;
    public static int bigo_ad_cardview_bg = 2131230953;
    public static int bigo_ad_click_guide = 2131230954;
    public static int bigo_ad_click_guide2 = 2131230955;
    public static int bigo_ad_click_guide_landscape = 2131230956;
    public static int bigo_ad_click_guide_shadow = 2131230957;
    public static int bigo_ad_click_ripple = 2131230958;
    public static int bigo_ad_close_btn_background = 2131230959;
    public static int bigo_ad_default_base_image = 2131230960;
    public static int bigo_ad_default_progressbar = 2131230961;
    public static int bigo_ad_domain_left_drawable = 2131230962;
    public static int bigo_ad_double_video_play = 2131230963;
    public static int bigo_ad_double_video_small_play = 2131230964;
    public static int bigo_ad_edit_background = 2131230965;
    public static int bigo_ad_edit_background_dark = 2131230966;
    /**
     * The spelling feeback is part of the field name as it stands, and Java binds by exact name,
     * so renaming it breaks every reference to bigo_ad_feeback_arrow_right. Its value 2131230967
     * sits between bigo_ad_edit_background_dark and bigo_ad_feedback_advertise_info_background.
     */
    public static int bigo_ad_feeback_arrow_right = 2131230967;
    public static int bigo_ad_feedback_advertise_info_background = 2131230968;
    public static int bigo_ad_feedback_background = 2131230969;
    public static int bigo_ad_feedback_top_slide_bar = 2131230970;
    public static int bigo_ad_flash = 2131230971;
    public static int bigo_ad_form_icon_back_up = 2131230972;
    public static int bigo_ad_gift_widget = 2131230973;
    public static int bigo_ad_gradual_background = 2131230974;
    public static int bigo_ad_heart_widget = 2131230975;
    public static int bigo_ad_ic_ad_label = 2131230976;
    public static int bigo_ad_ic_arrow_down = 2131230977;
    public static int bigo_ad_ic_arrow_right = 2131230978;
    public static int bigo_ad_ic_back_gray = 2131230979;
    /**
     * bigo_ad_ic_close through bigo_ad_ic_close5 hold the consecutive values 2131230980 to
     * 2131230984, but nothing in this class ties the digit in a name to an offset. Each id is
     * reached only through its own field.
     */
    public static int bigo_ad_ic_close = 2131230980;
    public static int bigo_ad_ic_close2 = 2131230981;
    public static int bigo_ad_ic_close3 = 2131230982;
    public static int bigo_ad_ic_close4 = 2131230983;
    public static int bigo_ad_ic_close5 = 2131230984;
    public static int bigo_ad_ic_close_gray = 2131230985;
    public static int bigo_ad_ic_close_gray_light = 2131230986;
    public static int bigo_ad_ic_download = 2131230987;
    public static int bigo_ad_ic_download_box = 2131230988;
    public static int bigo_ad_ic_download_box_white = 2131230989;
    public static int bigo_ad_ic_everyone = 2131230990;
    public static int bigo_ad_ic_everyone_ic_info = 2131230991;
    public static int bigo_ad_ic_everyone_white = 2131230992;
    public static int bigo_ad_ic_info = 2131230993;
    public static int bigo_ad_ic_info_gray = 2131230994;
    public static int bigo_ad_ic_info_popup = 2131230995;
    public static int bigo_ad_ic_info_white = 2131230996;
    public static int bigo_ad_ic_left_round_black = 2131230997;
    public static int bigo_ad_ic_left_round_white = 2131230998;
    public static int bigo_ad_ic_loading_gp = 2131230999;
    public static int bigo_ad_ic_media_mute = 2131231000;
    public static int bigo_ad_ic_media_pause = 2131231001;
    public static int bigo_ad_ic_media_play = 2131231002;
    public static int bigo_ad_ic_media_unmute = 2131231003;
    public static int bigo_ad_ic_phone = 2131231004;
    public static int bigo_ad_ic_phone_white = 2131231005;
    public static int bigo_ad_ic_recommend = 2131231006;
    public static int bigo_ad_ic_recommend_white = 2131231007;
    public static int bigo_ad_ic_right_black = 2131231008;
    public static int bigo_ad_ic_right_round_black = 2131231009;
    public static int bigo_ad_ic_right_round_white = 2131231010;
    public static int bigo_ad_ic_right_white = 2131231011;
    public static int bigo_ad_ic_safe = 2131231012;
    public static int bigo_ad_ic_star = 2131231013;
    /**
     * The star icons come in plain, star2, half and normal forms, each with a _white twin. All of
     * them are separate fields holding adjacent ids, from 2131231013 to 2131231020.
     */
    public static int bigo_ad_ic_star2 = 2131231014;
    public static int bigo_ad_ic_star2_white = 2131231015;
    public static int bigo_ad_ic_star_half = 2131231016;
    public static int bigo_ad_ic_star_half_white = 2131231017;
    public static int bigo_ad_ic_star_normal = 2131231018;
    public static int bigo_ad_ic_star_normal_white = 2131231019;
    public static int bigo_ad_ic_star_white = 2131231020;
    public static int bigo_ad_ic_web = 2131231021;
    public static int bigo_ad_ic_web_back = 2131231022;
    public static int bigo_ad_ic_web_back_disable = 2131231023;
    public static int bigo_ad_ic_web_copy = 2131231024;
    public static int bigo_ad_ic_web_forward = 2131231025;
    public static int bigo_ad_ic_web_forward_enable = 2131231026;
    public static int bigo_ad_ic_web_open_browser = 2131231027;
    public static int bigo_ad_ic_web_refresh = 2131231028;
    public static int bigo_ad_ic_web_white = 2131231029;
    public static int bigo_ad_icon_background = 2131231030;
    public static int bigo_ad_icon_background_dark = 2131231031;
    public static int bigo_ad_icon_default = 2131231032;
    public static int bigo_ad_icon_default_img = 2131231033;
    public static int bigo_ad_icon_default_only_icon = 2131231034;
    public static int bigo_ad_icon_default_radius22 = 2131231035;
    public static int bigo_ad_icon_default_radius6 = 2131231036;
    public static int bigo_ad_icon_novideo_default = 2131231037;
    public static int bigo_ad_interaction_animation_bg = 2131231038;
    public static int bigo_ad_interaction_shake_arrow = 2131231039;
    public static int bigo_ad_interaction_shake_landscape_phone = 2131231040;
    public static int bigo_ad_interaction_shake_phone = 2131231041;
    public static int bigo_ad_interaction_slide_hand = 2131231042;
    public static int bigo_ad_interaction_slide_line = 2131231043;
    public static int bigo_ad_interaction_twist_arrow = 2131231044;
    public static int bigo_ad_interaction_twist_landscape_phone = 2131231045;
    public static int bigo_ad_interaction_twist_phone = 2131231046;
    public static int bigo_ad_interstitial_landscape_ad_info_bg = 2131231047;
    public static int bigo_ad_interstitial_rich_video_end_landscape_mask = 2131231048;
    public static int bigo_ad_label_advertiser_background_raduis7 = 2131231049;
    public static int bigo_ad_label_background = 2131231050;
    public static int bigo_ad_landing_bottom_bar_bg = 2131231051;
    public static int bigo_ad_landing_progress_bar = 2131231052;
    public static int bigo_ad_landing_top_bar_bg = 2131231053;
    public static int bigo_ad_landing_top_indicator = 2131231054;
    public static int bigo_ad_landscape_slide_view = 2131231055;
    public static int bigo_ad_layer_gift_color = 2131231056;
    public static int bigo_ad_layer_gift_shadow = 2131231057;
    public static int bigo_ad_layer_heart_color = 2131231058;
    public static int bigo_ad_layer_heart_shadow = 2131231059;
    public static int bigo_ad_mid_page_ic_gp_right = 2131231060;
    public static int bigo_ad_multi_img_advertiser_background = 2131231061;
    public static int bigo_ad_multi_img_horizontal_mask = 2131231062;
    public static int bigo_ad_multi_img_vertical_mask = 2131231063;
    public static int bigo_ad_popup_ad_info_background = 2131231064;
    public static int bigo_ad_progressbar_white = 2131231065;
    public static int bigo_ad_ru_background = 2131231066;
    public static int bigo_ad_slide = 2131231067;
    public static int bigo_ad_slide_gesture = 2131231068;
    public static int bigo_ad_splash_endpage_bg = 2131231069;
    public static int bigo_ad_splash_endpage_slide_bg = 2131231070;
    public static int bigo_ad_splash_header_bg = 2131231071;
    public static int bigo_ad_star_icon = 2131231072;
    public static int bigo_ad_success = 2131231073;
    public static int bigo_ad_tag_background = 2131231074;
    public static int bigo_ad_top_left_advertiser_background = 2131231075;
    public static int bigo_ad_view_ripple = 2131231076;
    public static int bigo_ad_warning_background_radius8 = 2131231077;
    /**
     * This is the last field of the unbroken bigo_ad_ run, at 2131231078. The next field jumps
     * past several unassigned values.
     */
    public static int bigo_ad_web_loading_progress_bar = 2131231078;
    /**
     * button_background is 2131231087, nine above 2131231078. The eight ids 2131231079 through
     * 2131231086 have no field in this class.
     */
    public static int button_background = 2131231087;
    /**
     * From here to debug_panel_item_navigation_background the ids are consecutive again.
     * 2131231088 through 2131231118 covers 31 values for the 31 fields across the
     * common_google_signin_btn_, cursor_drawable and debug_panel_ names.
     */
    public static int common_full_open_on_phone = 2131231088;
    /**
     * The sign-in button names form an icon set and a text set. Each set has dark, light and
     * disabled forms, and the dark and light forms add focused, normal and normal_background
     * variants. Every variant is its own field with its own id.
     */
    public static int common_google_signin_btn_icon_dark = 2131231089;
    public static int common_google_signin_btn_icon_dark_focused = 2131231090;
    public static int common_google_signin_btn_icon_dark_normal = 2131231091;
    public static int common_google_signin_btn_icon_dark_normal_background = 2131231092;
    public static int common_google_signin_btn_icon_disabled = 2131231093;
    public static int common_google_signin_btn_icon_light = 2131231094;
    public static int common_google_signin_btn_icon_light_focused = 2131231095;
    public static int common_google_signin_btn_icon_light_normal = 2131231096;
    public static int common_google_signin_btn_icon_light_normal_background = 2131231097;
    public static int common_google_signin_btn_text_dark = 2131231098;
    public static int common_google_signin_btn_text_dark_focused = 2131231099;
    public static int common_google_signin_btn_text_dark_normal = 2131231100;
    public static int common_google_signin_btn_text_dark_normal_background = 2131231101;
    public static int common_google_signin_btn_text_disabled = 2131231102;
    public static int common_google_signin_btn_text_light = 2131231103;
    public static int common_google_signin_btn_text_light_focused = 2131231104;
    public static int common_google_signin_btn_text_light_normal = 2131231105;
    public static int common_google_signin_btn_text_light_normal_background = 2131231106;
    public static int cursor_drawable = 2131231107;
    /**
     * The seven debug_panel_icon_ fields run from 2131231108 to 2131231114. The four
     * debug_panel_item_ fields follow directly, at 2131231115 to 2131231118.
     */
    public static int debug_panel_icon_arrow_back = 2131231108;
    public static int debug_panel_icon_arrow_navigate = 2131231109;
    public static int debug_panel_icon_button_background = 2131231110;
    public static int debug_panel_icon_error = 2131231111;
    public static int debug_panel_icon_share = 2131231112;
    public static int debug_panel_icon_success = 2131231113;
    public static int debug_panel_icon_warning = 2131231114;
    public static int debug_panel_item_action_button_background = 2131231115;
    public static int debug_panel_item_mediation_adapter_background = 2131231116;
    public static int debug_panel_item_mediation_adapter_icon_shape = 2131231117;
    public static int debug_panel_item_navigation_background = 2131231118;
    /**
     * div_button_background jumps to 2131231124, so the five values 2131231119 through 2131231123
     * have no field here. div_gallery_item_border, error_counter_background and the two googleg_
     * fields then continue one apart up to 2131231128.
     */
    public static int div_button_background = 2131231124;
    public static int div_gallery_item_border = 2131231125;
    public static int error_counter_background = 2131231126;
    public static int googleg_disabled_color_18 = 2131231127;
    public static int googleg_standard_color_18 = 2131231128;
    /**
     * A gap of 26 values, 2131231129 through 2131231154, comes before the ic_call_ group. Its six
     * fields run consecutively from 2131231155 to 2131231160, in the order answer, answer_low,
     * answer_video, answer_video_low, decline, decline_low.
     */
    public static int ic_call_answer = 2131231155;
    public static int ic_call_answer_low = 2131231156;
    public static int ic_call_answer_video = 2131231157;
    public static int ic_call_answer_video_low = 2131231158;
    public static int ic_call_decline = 2131231159;
    public static int ic_call_decline_low = 2131231160;
    /**
     * ic_more_vert_white_24dp at 2131231168 skips the seven values 2131231161 through 2131231167.
     */
    public static int ic_more_vert_white_24dp = 2131231168;
    /**
     * The monetization_ads_ group starts 188 above the previous field: 2131231356 minus 2131231168
     * is 188, so the 187 values in between have no field here. From here to
     * monetization_ads_video_progress_bar_background at 2131231452 there are 97 consecutive ids
     * for 97 fields.
     */
    public static int monetization_ads_instream_internal_advertiser = 2131231356;
    public static int monetization_ads_instream_internal_advertiser_social = 2131231357;
    public static int monetization_ads_instream_internal_click_button = 2131231358;
    public static int monetization_ads_instream_internal_progress_display = 2131231359;
    public static int monetization_ads_instream_internal_progress_display_v2 = 2131231360;
    public static int monetization_ads_instream_internal_skip = 2131231361;
    /**
     * Focused and unfocused forms of a control are separate fields. For the skip entries these
     * hold 2131231362 and 2131231363, right after the plain skip id 2131231361.
     */
    public static int monetization_ads_instream_internal_skip_focused = 2131231362;
    public static int monetization_ads_instream_internal_skip_unfocused = 2131231363;
    public static int monetization_ads_internal_adtune_control_shape_white = 2131231364;
    public static int monetization_ads_internal_adtune_webview_container_shape_white = 2131231365;
    public static int monetization_ads_internal_adtune_white = 2131231366;
    public static int monetization_ads_internal_adtune_white_background = 2131231367;
    public static int monetization_ads_internal_app_install_circle_for_dark_background = 2131231368;
    public static int monetization_ads_internal_app_install_circle_for_light_background = 2131231369;
    public static int monetization_ads_internal_app_install_close_grey = 2131231370;
    public static int monetization_ads_internal_app_install_close_white = 2131231371;
    public static int monetization_ads_internal_app_install_feedback_grey = 2131231372;
    public static int monetization_ads_internal_app_install_feedback_white = 2131231373;
    public static int monetization_ads_internal_call_to_action_background = 2131231374;
    public static int monetization_ads_internal_call_to_action_background_dark = 2131231375;
    public static int monetization_ads_internal_call_to_action_background_light = 2131231376;
    public static int monetization_ads_internal_call_to_action_background_shape_blue = 2131231377;
    public static int monetization_ads_internal_call_to_action_blue_solid_background = 2131231378;
    public static int monetization_ads_internal_call_to_action_blue_stroke_background = 2131231379;
    public static int monetization_ads_internal_call_to_action_gradient_yellow_background = 2131231380;
    public static int monetization_ads_internal_call_to_action_green_solid_background = 2131231381;
    public static int monetization_ads_internal_circle_progress_bar = 2131231382;
    public static int monetization_ads_internal_circular_close_progress = 2131231383;
    public static int monetization_ads_internal_close_light = 2131231384;
    public static int monetization_ads_internal_controls_background = 2131231385;
    public static int monetization_ads_internal_default_adtune_feedback_icon = 2131231386;
    public static int monetization_ads_internal_feed_progress = 2131231387;
    public static int monetization_ads_internal_fullscreen_content_v1_background_tile = 2131231388;
    public static int monetization_ads_internal_fullscreen_content_v1_background_tile_dark = 2131231389;
    public static int monetization_ads_internal_fullscreen_content_v1_close_disabled = 2131231390;
    public static int monetization_ads_internal_fullscreen_content_v1_close_enabled = 2131231391;
    public static int monetization_ads_internal_fullscreen_content_v1_close_selector = 2131231392;
    public static int monetization_ads_internal_fullscreen_content_v1_icon_background = 2131231393;
    public static int monetization_ads_internal_google_play_icon_white = 2131231394;
    public static int monetization_ads_internal_ic_close_gray = 2131231395;
    public static int monetization_ads_internal_ic_sound_off_app_install = 2131231396;
    /**
     * The sound-off icons for app_install, default, default_focused, default_unfocused,
     * fullscreen_content_v1 and fullscreen_content_v2 take 2131231396 to 2131231401. The sound-on
     * icons repeat the same six suffixes at 2131231402 to 2131231407, so each sound-on id is six
     * above its sound-off counterpart.
     */
    public static int monetization_ads_internal_ic_sound_off_default = 2131231397;
    public static int monetization_ads_internal_ic_sound_off_default_focused = 2131231398;
    public static int monetization_ads_internal_ic_sound_off_default_unfocused = 2131231399;
    public static int monetization_ads_internal_ic_sound_off_fullscreen_content_v1 = 2131231400;
    public static int monetization_ads_internal_ic_sound_off_fullscreen_content_v2 = 2131231401;
    public static int monetization_ads_internal_ic_sound_on_app_install = 2131231402;
    public static int monetization_ads_internal_ic_sound_on_default = 2131231403;
    public static int monetization_ads_internal_ic_sound_on_default_focused = 2131231404;
    public static int monetization_ads_internal_ic_sound_on_default_unfocused = 2131231405;
    public static int monetization_ads_internal_ic_sound_on_fullscreen_content_v1 = 2131231406;
    public static int monetization_ads_internal_ic_sound_on_fullscreen_content_v2 = 2131231407;
    public static int monetization_ads_internal_icon_empty = 2131231408;
    public static int monetization_ads_internal_icon_grey_solid_background_large_corners = 2131231409;
    public static int monetization_ads_internal_icon_grey_solid_background_small_corners = 2131231410;
    public static int monetization_ads_internal_instream_adtune_control_v2 = 2131231411;
    public static int monetization_ads_internal_instream_adtune_control_v2_focused = 2131231412;
    public static int monetization_ads_internal_instream_adtune_control_v2_unfocused = 2131231413;
    public static int monetization_ads_internal_instream_advertiser_block_background = 2131231414;
    public static int monetization_ads_internal_instream_advertiser_block_background_focused = 2131231415;
    public static int monetization_ads_internal_instream_advertiser_block_background_unfocused = 2131231416;
    public static int monetization_ads_internal_instream_call_to_action_background = 2131231417;
    /**
     * The instream v2 sound icons have plain and _focused forms only, with no _unfocused field,
     * unlike the default sound icons above.
     */
    public static int monetization_ads_internal_instream_ic_sound_off_v2 = 2131231418;
    public static int monetization_ads_internal_instream_ic_sound_off_v2_focused = 2131231419;
    public static int monetization_ads_internal_instream_ic_sound_on_v2 = 2131231420;
    public static int monetization_ads_internal_instream_ic_sound_on_v2_focused = 2131231421;
    public static int monetization_ads_internal_instream_mute_checkable_v2 = 2131231422;
    public static int monetization_ads_internal_instream_skip_arrow = 2131231423;
    public static int monetization_ads_internal_instream_trademark_icon = 2131231424;
    public static int monetization_ads_internal_landscape_close_button = 2131231425;
    public static int monetization_ads_internal_multibanner_left_button_icon = 2131231426;
    public static int monetization_ads_internal_multibanner_right_button_icon = 2131231427;
    public static int monetization_ads_internal_mute_checkable_app_install = 2131231428;
    public static int monetization_ads_internal_mute_checkable_default = 2131231429;
    public static int monetization_ads_internal_mute_checkable_fullscreen_content_v1 = 2131231430;
    public static int monetization_ads_internal_qrcode_container_background = 2131231431;
    public static int monetization_ads_internal_qrcode_view_background = 2131231432;
    public static int monetization_ads_internal_rating_bar = 2131231433;
    public static int monetization_ads_internal_reward_timer_view_shape_gray = 2131231434;
    public static int monetization_ads_internal_rewarded_close = 2131231435;
    public static int monetization_ads_internal_rewarded_close_shape_gray = 2131231436;
    public static int monetization_ads_internal_rewarded_close_verification_background = 2131231437;
    public static int monetization_ads_internal_rewarded_close_verification_button_close_background = 2131231438;
    public static int monetization_ads_internal_rewarded_close_verification_button_dismiss_background = 2131231439;
    public static int monetization_ads_internal_rewarded_close_with_padding = 2131231440;
    public static int monetization_ads_internal_rewarded_feedback = 2131231441;
    public static int monetization_ads_internal_rewarded_feedback_with_padding = 2131231442;
    public static int monetization_ads_internal_rewarded_timer_background = 2131231443;
    public static int monetization_ads_internal_sponsored_container_background = 2131231444;
    /**
     * The black star icons pair a plain and a _16dp form for both the full and the half star, at
     * 2131231445 to 2131231448.
     */
    public static int monetization_ads_internal_star_black = 2131231445;
    public static int monetization_ads_internal_star_black_16dp = 2131231446;
    public static int monetization_ads_internal_star_half_black = 2131231447;
    public static int monetization_ads_internal_star_half_black_16dp = 2131231448;
    public static int monetization_ads_mediation_api_feedback_icon = 2131231449;
    public static int monetization_ads_progress_view_background = 2131231450;
    public static int monetization_ads_video_ic_replay = 2131231451;
    public static int monetization_ads_video_progress_bar_background = 2131231452;
    /**
     * native_animation_background at 2131231463 follows 2131231452, leaving the ten values
     * 2131231453 through 2131231462 with no field here. neutral_counter_background then skips just
     * 2131231464.
     */
    public static int native_animation_background = 2131231463;
    public static int neutral_counter_background = 2131231465;
    /**
     * notification_action_background through notify_panel_notification_icon_bg hold 13 consecutive
     * ids, 2131231466 to 2131231478.
     */
    public static int notification_action_background = 2131231466;
    public static int notification_bg = 2131231467;
    public static int notification_bg_low = 2131231468;
    public static int notification_bg_low_normal = 2131231469;
    public static int notification_bg_low_pressed = 2131231470;
    public static int notification_bg_normal = 2131231471;
    public static int notification_bg_normal_pressed = 2131231472;
    public static int notification_icon_background = 2131231473;
    public static int notification_oversize_large_icon_bg = 2131231474;
    public static int notification_template_icon_bg = 2131231475;
    public static int notification_template_icon_low_bg = 2131231476;
    public static int notification_tile_bg = 2131231477;
    public static int notify_panel_notification_icon_bg = 2131231478;
    /**
     * overflow_menu_button at 2131231481 leaves 2131231479 and 2131231480 without fields.
     */
    public static int overflow_menu_button = 2131231481;
    /**
     * table_cell_background at 2131231540 sits 59 above overflow_menu_button, so the 58 values in
     * between have no field in this class.
     */
    public static int table_cell_background = 2131231540;
    /**
     * The two warning counter fields are the last entries and the largest values, 2131231638 and
     * 2131231639. They come after a gap of 97 values, 2131231541 through 2131231637.
     */
    public static int warning_counter_background = 2131231638;
    public static int warning_error_counter_background = 2131231639;

    /**
     * Public no-argument constructor with an empty body. No field depends on it, because every id
     * is set by its static initializer when the class is initialized, not when an instance is
     * created.
     */
    public R$drawable() {
    }
}
