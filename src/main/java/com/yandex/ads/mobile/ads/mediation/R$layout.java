/*
 * Maps each name to a fixed int ID through one public static int field per name, with no methods
 * or logic, so all behavior lies in how other code reads these fields. Every value shares the
 * upper 16 bits 0x7f0d and differs only in its low 16 bits. Those low bits rise strictly from the
 * first field to the last, in step with the names' ASCII order. The fields form shared static
 * state: none is final, so a read returns whatever the field holds at that moment, and any code in
 * the process may assign a new value that all later readers see.
 */
package com.yandex.ads.mobile.ads.mediation;

/**
 * Declared final, so it cannot be subclassed. It declares no constructor, so Java supplies a
 * public no-argument one, but an instance carries nothing: every field is static and is reached
 * through the class name.
 */
public final class R$layout {
    /**
     * Because the field is not final, javac does not fold the value into callers as a compile-time
     * constant. Each use loads the field at run time, so an assignment made here reaches code
     * compiled earlier. The same rule means the field cannot serve as a switch case label, since
     * case labels must be constant expressions.
     */
    public static int abc_action_bar_title_item = 0x7f0d0000;
    /**
     * The first read of any field triggers class initialization once, and that runs these
     * initializers top to bottom. No initializer reads another field, so their order has no effect
     * on the values. Class initialization also makes these starting values visible to every
     * thread.
     */
    public static int abc_action_bar_up_container = 0x7f0d0001;
    /**
     * The fields are not volatile. A value assigned later on one thread is guaranteed visible to
     * another thread only after a happens-before edge, such as a shared lock or a Thread.start, so
     * reads without one may still see the old ID.
     */
    public static int abc_action_menu_item_layout = 0x7f0d0002;
    public static int abc_action_menu_layout = 0x7f0d0003;
    public static int abc_action_mode_bar = 0x7f0d0004;
    public static int abc_action_mode_close_item_material = 0x7f0d0005;
    public static int abc_activity_chooser_view = 0x7f0d0006;
    public static int abc_activity_chooser_view_list_item = 0x7f0d0007;
    public static int abc_alert_dialog_button_bar_material = 0x7f0d0008;
    public static int abc_alert_dialog_material = 0x7f0d0009;
    public static int abc_alert_dialog_title_material = 0x7f0d000a;
    public static int abc_cascading_menu_item_layout = 0x7f0d000b;
    public static int abc_dialog_title_material = 0x7f0d000c;
    public static int abc_expanded_menu_layout = 0x7f0d000d;
    public static int abc_list_menu_item_checkbox = 0x7f0d000e;
    public static int abc_list_menu_item_icon = 0x7f0d000f;
    public static int abc_list_menu_item_layout = 0x7f0d0010;
    public static int abc_list_menu_item_radio = 0x7f0d0011;
    public static int abc_popup_menu_header_item_layout = 0x7f0d0012;
    public static int abc_popup_menu_item_layout = 0x7f0d0013;
    public static int abc_screen_content_include = 0x7f0d0014;
    public static int abc_screen_simple = 0x7f0d0015;
    public static int abc_screen_simple_overlay_action_mode = 0x7f0d0016;
    public static int abc_screen_toolbar = 0x7f0d0017;
    public static int abc_search_dropdown_item_icons_2line = 0x7f0d0018;
    public static int abc_search_view = 0x7f0d0019;
    public static int abc_select_dialog_material = 0x7f0d001a;
    public static int abc_tooltip = 0x7f0d001b;
    /**
     * The next field jumps from 0x7f0d001c to 0x7f0d001f, so no field of this class holds
     * 0x7f0d001d or 0x7f0d001e. Code must not assume the IDs are contiguous, and must not derive
     * one ID from another by adding an offset.
     */
    public static int activity_debug = 0x7f0d001c;
    /**
     * This group sorts before admob_empty_layout because names compare character by character in
     * ASCII, and '_' (0x5F) is lower than 'm' (0x6D). The values follow suit: 0x7f0d001f through
     * 0x7f0d0022 here, then 0x7f0d0023.
     */
    public static int ad_mob_native_banner_template_basic_layout = 0x7f0d001f;
    public static int ad_mob_native_banner_template_icon_text_layout = 0x7f0d0020;
    public static int ad_mob_native_banner_template_rect_layout = 0x7f0d0021;
    public static int ad_mob_native_banner_template_text_cta_layout = 0x7f0d0022;
    public static int admob_empty_layout = 0x7f0d0023;
    /**
     * apnxt_banner (0x7f0d0024) comes before apnxt_banner_1 (0x7f0d0025) because a name that is a
     * prefix of another sorts first. The same rule places each _item entry right after the name it
     * extends.
     */
    public static int apnxt_banner = 0x7f0d0024;
    public static int apnxt_banner_1 = 0x7f0d0025;
    public static int apnxt_full_screen = 0x7f0d0026;
    public static int apnxt_large_banner = 0x7f0d0027;
    public static int apnxt_large_banner_1 = 0x7f0d0028;
    public static int apnxt_medium_rectangle = 0x7f0d0029;
    public static int apnxt_medium_rectangle_1 = 0x7f0d002a;
    public static int apnxt_s1t1 = 0x7f0d002b;
    public static int apnxt_s1t1_item = 0x7f0d002c;
    public static int apnxt_s1t2 = 0x7f0d002d;
    public static int apnxt_s1t2_item = 0x7f0d002e;
    public static int apnxt_s1t3 = 0x7f0d002f;
    public static int apnxt_s1t3_item = 0x7f0d0030;
    public static int apnxt_s2t1 = 0x7f0d0031;
    public static int apnxt_s3t1 = 0x7f0d0032;
    public static int apnxt_s3t2 = 0x7f0d0033;
    public static int apnxt_s3t2_item = 0x7f0d0034;
    /**
     * Values rise strictly from top to bottom, so every value in this class is distinct. A reverse
     * lookup from int to name, for example by reflecting over the fields, yields at most one name.
     * A new field that repeats a value would make such a lookup ambiguous.
     */
    public static int apnxt_video_activity = 0x7f0d0035;
    public static int applovin_debugger_list_item_detail = 0x7f0d0036;
    public static int applovin_native_ad_media_view = 0x7f0d0037;
    public static int bigo_ad_activity_form = 0x7f0d0038;
    public static int bigo_ad_activity_interstitial = 0x7f0d0039;
    public static int bigo_ad_activity_interstitial_banner = 0x7f0d003a;
    public static int bigo_ad_activity_interstitial_bottom_card = 0x7f0d003b;
    public static int bigo_ad_activity_interstitial_landingpage = 0x7f0d003c;
    public static int bigo_ad_activity_interstitial_landingpage_7_8 = 0x7f0d003d;
    public static int bigo_ad_activity_interstitial_native_center = 0x7f0d003e;
    public static int bigo_ad_activity_interstitial_native_top = 0x7f0d003f;
    public static int bigo_ad_activity_interstitial_percent_warning = 0x7f0d0040;
    public static int bigo_ad_activity_interstitial_percent_warning_landscape = 0x7f0d0041;
    public static int bigo_ad_activity_interstitial_rich_video = 0x7f0d0042;
    /**
     * The _19_29 entry (0x7f0d0043) precedes _2 (0x7f0d0044) because the first differing
     * characters are '1' and '2'. Numeric suffixes are therefore not in numeric order anywhere in
     * this class.
     */
    public static int bigo_ad_activity_interstitial_rich_video_19_29 = 0x7f0d0043;
    public static int bigo_ad_activity_interstitial_rich_video_2 = 0x7f0d0044;
    public static int bigo_ad_activity_interstitial_rich_video_3 = 0x7f0d0045;
    public static int bigo_ad_activity_interstitial_rich_video_4 = 0x7f0d0046;
    public static int bigo_ad_activity_interstitial_rich_video_5 = 0x7f0d0047;
    public static int bigo_ad_activity_interstitial_rich_video_component_19 = 0x7f0d0048;
    public static int bigo_ad_activity_interstitial_rich_video_component_20 = 0x7f0d0049;
    public static int bigo_ad_activity_interstitial_rich_video_component_21 = 0x7f0d004a;
    public static int bigo_ad_activity_interstitial_rich_video_component_22 = 0x7f0d004b;
    public static int bigo_ad_activity_interstitial_rich_video_component_23 = 0x7f0d004c;
    public static int bigo_ad_activity_interstitial_rich_video_component_24 = 0x7f0d004d;
    public static int bigo_ad_activity_interstitial_rich_video_component_25 = 0x7f0d004e;
    public static int bigo_ad_activity_interstitial_rich_video_component_26 = 0x7f0d004f;
    /**
     * By the same character-wise rule, download_10 through download_12 take 0x7f0d0050 to
     * 0x7f0d0052, ahead of download_6 at 0x7f0d0053. A loop over suffixes 6 to 12 therefore cannot
     * step through these IDs by adding one.
     */
    public static int bigo_ad_activity_interstitial_rich_video_download_10 = 0x7f0d0050;
    public static int bigo_ad_activity_interstitial_rich_video_download_11 = 0x7f0d0051;
    public static int bigo_ad_activity_interstitial_rich_video_download_12 = 0x7f0d0052;
    public static int bigo_ad_activity_interstitial_rich_video_download_6 = 0x7f0d0053;
    public static int bigo_ad_activity_interstitial_rich_video_download_7 = 0x7f0d0054;
    public static int bigo_ad_activity_interstitial_rich_video_download_8 = 0x7f0d0055;
    public static int bigo_ad_activity_interstitial_rich_video_download_9 = 0x7f0d0056;
    /**
     * empty_end (0x7f0d0057) comes before end (0x7f0d0058) because "em" sorts below "en".
     * Alphabetical neighbours need not be related entries.
     */
    public static int bigo_ad_activity_interstitial_rich_video_empty_end = 0x7f0d0057;
    public static int bigo_ad_activity_interstitial_rich_video_end = 0x7f0d0058;
    public static int bigo_ad_activity_interstitial_rich_video_end_14_15 = 0x7f0d0059;
    public static int bigo_ad_activity_interstitial_rich_video_end_16_17 = 0x7f0d005a;
    public static int bigo_ad_activity_interstitial_rich_video_end_18 = 0x7f0d005b;
    public static int bigo_ad_activity_interstitial_rich_video_end_19 = 0x7f0d005c;
    public static int bigo_ad_activity_interstitial_rich_video_end_2 = 0x7f0d005d;
    public static int bigo_ad_activity_interstitial_rich_video_end_3 = 0x7f0d005e;
    public static int bigo_ad_activity_interstitial_rich_video_end_4 = 0x7f0d005f;
    public static int bigo_ad_activity_interstitial_rich_video_end_6 = 0x7f0d0060;
    public static int bigo_ad_activity_interstitial_rich_video_end_7 = 0x7f0d0061;
    public static int bigo_ad_activity_interstitial_rich_video_end_8 = 0x7f0d0062;
    public static int bigo_ad_activity_interstitial_rich_video_end_9 = 0x7f0d0063;
    public static int bigo_ad_activity_interstitial_rich_video_end_landscape = 0x7f0d0064;
    public static int bigo_ad_activity_interstitial_rich_video_end_landscape_2 = 0x7f0d0065;
    public static int bigo_ad_activity_interstitial_rich_video_land_material_31_32 = 0x7f0d0066;
    public static int bigo_ad_activity_interstitial_rich_video_left_material_31 = 0x7f0d0067;
    public static int bigo_ad_activity_interstitial_rich_video_multi_img_13 = 0x7f0d0068;
    public static int bigo_ad_activity_interstitial_rich_video_multi_img_14 = 0x7f0d0069;
    public static int bigo_ad_activity_interstitial_rich_video_multi_img_15 = 0x7f0d006a;
    public static int bigo_ad_activity_interstitial_rich_video_multi_img_16 = 0x7f0d006b;
    public static int bigo_ad_activity_interstitial_rich_video_multi_img_17 = 0x7f0d006c;
    /**
     * item_layout at 0x7f0d006d follows multi_img_17 at 0x7f0d006c because digits sort below
     * lowercase letters in ASCII. The numbered entries of a family therefore come before its named
     * ones.
     */
    public static int bigo_ad_activity_interstitial_rich_video_multi_img_item_layout = 0x7f0d006d;
    public static int bigo_ad_activity_interstitial_rich_video_multi_img_media_layout = 0x7f0d006e;
    public static int bigo_ad_activity_interstitial_rich_video_right_material_32 = 0x7f0d006f;
    public static int bigo_ad_activity_interstitial_sab = 0x7f0d0070;
    public static int bigo_ad_activity_interstitial_style_landscape_1 = 0x7f0d0071;
    public static int bigo_ad_activity_interstitial_style_landscape_1_full_media = 0x7f0d0072;
    public static int bigo_ad_activity_interstitial_style_landscape_2 = 0x7f0d0073;
    public static int bigo_ad_activity_interstitial_style_landscape_2_full_media = 0x7f0d0074;
    public static int bigo_ad_activity_interstitial_style_landscape_3 = 0x7f0d0075;
    public static int bigo_ad_activity_interstitial_style_landscape_3_no_gp_element = 0x7f0d0076;
    public static int bigo_ad_activity_interstitial_style_landscape_4 = 0x7f0d0077;
    public static int bigo_ad_activity_interstitial_style_landscape_4_full_media = 0x7f0d0078;
    public static int bigo_ad_activity_interstitial_vpaid = 0x7f0d0079;
    public static int bigo_ad_activity_pop_up_style_1 = 0x7f0d007a;
    public static int bigo_ad_activity_pop_up_style_2 = 0x7f0d007b;
    public static int bigo_ad_activity_pop_up_style_3 = 0x7f0d007c;
    public static int bigo_ad_activity_pop_up_style_4 = 0x7f0d007d;
    public static int bigo_ad_activity_pop_up_style_5 = 0x7f0d007e;
    public static int bigo_ad_activity_pop_up_style_6 = 0x7f0d007f;
    public static int bigo_ad_activity_popup = 0x7f0d0080;
    public static int bigo_ad_activity_popup_banner = 0x7f0d0081;
    public static int bigo_ad_activity_popup_vpaid = 0x7f0d0082;
    public static int bigo_ad_activity_reward = 0x7f0d0083;
    public static int bigo_ad_activity_webview = 0x7f0d0084;
    /**
     * Every value is a positive Java int, since 0x7f0d0000 is below 0x80000000. The first is
     * 2,131,558,400 and the last, 0x7f0d01ed, is 2,131,558,893. A signed < comparison between two
     * of them gives the same answer as an unsigned one, and subtracting one from another cannot
     * overflow.
     */
    public static int bigo_ad_banner_placeholder_img = 0x7f0d0085;
    public static int bigo_ad_default_loading_layout = 0x7f0d0086;
    public static int bigo_ad_dialog_reward_retain = 0x7f0d0087;
    public static int bigo_ad_download_msg = 0x7f0d0088;
    public static int bigo_ad_download_msg_white = 0x7f0d0089;
    public static int bigo_ad_form_content = 0x7f0d008a;
    public static int bigo_ad_form_content_dark = 0x7f0d008b;
    public static int bigo_ad_form_fill_question = 0x7f0d008c;
    public static int bigo_ad_form_fill_question_dark = 0x7f0d008d;
    public static int bigo_ad_form_layout = 0x7f0d008e;
    public static int bigo_ad_form_layout_dark = 0x7f0d008f;
    public static int bigo_ad_form_notice_privacy = 0x7f0d0090;
    public static int bigo_ad_form_notice_privacy_dark = 0x7f0d0091;
    public static int bigo_ad_form_question = 0x7f0d0092;
    public static int bigo_ad_form_question_dark = 0x7f0d0093;
    public static int bigo_ad_form_select_question = 0x7f0d0094;
    public static int bigo_ad_form_select_question_dark = 0x7f0d0095;
    public static int bigo_ad_item_inter_countdown_bg = 0x7f0d0096;
    public static int bigo_ad_item_interaction_horizontal = 0x7f0d0097;
    public static int bigo_ad_item_interaction_vertical = 0x7f0d0098;
    public static int bigo_ad_item_splash_countdown_bg = 0x7f0d0099;
    public static int bigo_ad_label_layout = 0x7f0d009a;
    public static int bigo_ad_layout_gesture_slide = 0x7f0d009b;
    public static int bigo_ad_layout_gesture_zoom = 0x7f0d009c;
    public static int bigo_ad_layout_ic_item = 0x7f0d009d;
    public static int bigo_ad_layout_interstitial_ad_mark_top_left = 0x7f0d009e;
    public static int bigo_ad_layout_interstitial_ad_warning_bottom = 0x7f0d009f;
    public static int bigo_ad_layout_interstitial_icon_item_cta_des_style1 = 0x7f0d00a0;
    public static int bigo_ad_layout_interstitial_icon_item_cta_des_style2 = 0x7f0d00a1;
    public static int bigo_ad_layout_interstitial_icon_item_cta_style1 = 0x7f0d00a2;
    public static int bigo_ad_layout_interstitial_icon_item_cta_style2 = 0x7f0d00a3;
    public static int bigo_ad_layout_interstitial_icon_item_style = 0x7f0d00a4;
    public static int bigo_ad_layout_interstitial_icon_view_flow = 0x7f0d00a5;
    public static int bigo_ad_layout_interstitial_mid_page_loading_view = 0x7f0d00a6;
    public static int bigo_ad_layout_interstitial_mid_page_loading_view_landscape = 0x7f0d00a7;
    /**
     * This long name keeps the ascending rule. The ..._fallback_view_download_info_landscape entry
     * (0x7f0d00a8) comes before ..._fallback_view_landscape (0x7f0d00a9) because 'd' sorts below
     * 'l' at the first point where they differ.
     */
    public static int bigo_ad_layout_interstitial_mid_page_native_fallback_view_download_info_landscape = 0x7f0d00a8;
    public static int bigo_ad_layout_interstitial_mid_page_native_fallback_view_landscape = 0x7f0d00a9;
    public static int bigo_ad_layout_interstitial_mid_page_native_view = 0x7f0d00aa;
    public static int bigo_ad_layout_interstitial_mid_page_native_view_landscape = 0x7f0d00ab;
    public static int bigo_ad_layout_interstitial_rich_video_multi_img_bottom = 0x7f0d00ac;
    public static int bigo_ad_layout_more = 0x7f0d00ad;
    public static int bigo_ad_layout_space = 0x7f0d00ae;
    public static int bigo_ad_layout_space_black = 0x7f0d00af;
    public static int bigo_ad_layout_word_icon = 0x7f0d00b0;
    public static int bigo_ad_layout_word_icon_first_page = 0x7f0d00b1;
    public static int bigo_ad_native_banner_medium = 0x7f0d00b2;
    public static int bigo_ad_native_banner_small = 0x7f0d00b3;
    public static int bigo_ad_optionview_feedback = 0x7f0d00b4;
    public static int bigo_ad_pop_up_ad_msg = 0x7f0d00b5;
    public static int bigo_ad_popup_close_btn = 0x7f0d00b6;
    public static int bigo_ad_splash_ad_label = 0x7f0d00b7;
    public static int bigo_ad_splash_endpage1 = 0x7f0d00b8;
    public static int bigo_ad_splash_endpage1_slide = 0x7f0d00b9;
    public static int bigo_ad_splash_endpage_item_click_guide = 0x7f0d00ba;
    public static int bigo_ad_splash_endpage_item_cta = 0x7f0d00bb;
    public static int bigo_ad_splash_endpage_item_flash = 0x7f0d00bc;
    public static int bigo_ad_splash_endpage_item_slide = 0x7f0d00bd;
    public static int bigo_ad_splash_item_arrow = 0x7f0d00be;
    public static int bigo_ad_splash_item_click_guide = 0x7f0d00bf;
    public static int bigo_ad_splash_item_cta = 0x7f0d00c0;
    public static int bigo_ad_splash_item_cta_bg = 0x7f0d00c1;
    public static int bigo_ad_splash_item_flash = 0x7f0d00c2;
    public static int bigo_ad_splash_item_ripple = 0x7f0d00c3;
    public static int bigo_ad_splash_item_slide = 0x7f0d00c4;
    public static int bigo_ad_splash_style_3_item_cta = 0x7f0d00c5;
    public static int bigo_ad_splash_style_3_multi_img = 0x7f0d00c6;
    public static int bigo_ad_splash_style_4_cta_widget = 0x7f0d00c7;
    public static int bigo_ad_splash_style_5_card_widget = 0x7f0d00c8;
    public static int bigo_ad_splash_style_fullscreen = 0x7f0d00c9;
    public static int bigo_ad_splash_style_fullscreen_immersive = 0x7f0d00ca;
    public static int bigo_ad_splash_style_fullscreen_interaction = 0x7f0d00cb;
    public static int bigo_ad_splash_style_fullscreen_interaction_immersive = 0x7f0d00cc;
    public static int bigo_ad_splash_style_fullscreen_vpaid = 0x7f0d00cd;
    public static int bigo_ad_splash_style_halfscreen = 0x7f0d00ce;
    public static int bigo_ad_splash_style_halfscreen_interaction = 0x7f0d00cf;
    public static int bigo_ad_splash_style_halfscreen_vpaid = 0x7f0d00d0;
    public static int bigo_ad_splash_style_root = 0x7f0d00d1;
    public static int bigo_ad_success_submit = 0x7f0d00d2;
    public static int bigo_ad_success_submit_dark = 0x7f0d00d3;
    public static int bigo_ad_view_click_guide = 0x7f0d00d4;
    public static int bigo_ad_view_click_guide_1 = 0x7f0d00d5;
    public static int bigo_ad_view_click_guide_2 = 0x7f0d00d6;
    public static int bigo_ad_view_click_guide_3 = 0x7f0d00d7;
    public static int bigo_ad_view_click_guide_landscape_1 = 0x7f0d00d8;
    public static int bigo_ad_view_click_guide_landscape_2 = 0x7f0d00d9;
    public static int bigo_ad_view_click_guide_landscape_3 = 0x7f0d00da;
    public static int bigo_ad_view_slide_gesture = 0x7f0d00db;
    public static int bigo_ad_webview_loading = 0x7f0d00dc;
    /**
     * The bigo_ad_ fields end at 0x7f0d00dc and this one takes the next value, 0x7f0d00dd. Groups
     * sit next to each other in value only because their names sit next to each other
     * alphabetically; nothing in the class ties a group to a range.
     */
    public static int browser_actions_context_menu_page = 0x7f0d00dd;
    public static int browser_actions_context_menu_row = 0x7f0d00de;
    public static int creative_debugger_displayed_ad_detail_activity = 0x7f0d00df;
    public static int custom_dialog = 0x7f0d00e0;
    public static int debug_panel_item_action_button = 0x7f0d00e1;
    public static int debug_panel_item_ad_unit = 0x7f0d00e2;
    public static int debug_panel_item_ad_units = 0x7f0d00e3;
    public static int debug_panel_item_divider = 0x7f0d00e4;
    public static int debug_panel_item_mediation_adapter = 0x7f0d00e5;
    public static int debug_panel_item_switch = 0x7f0d00e6;
    public static int debug_panel_toolbar = 0x7f0d00e7;
    /**
     * The value leaps from 0x7f0d00e7 to 0x7f0d00ef, so no field here holds any of the seven
     * values 0x7f0d00e8 through 0x7f0d00ee.
     */
    public static int design_native_ads_layout = 0x7f0d00ef;
    /**
     * Spelled as it stands, deubg_ sorts after design_ because 's' is lower than 'u'. Its value
     * 0x7f0d00f8 is nine above 0x7f0d00ef, so no field holds 0x7f0d00f0 through 0x7f0d00f7.
     */
    public static int deubg_panel_item_header = 0x7f0d00f8;
    public static int deubg_panel_item_key_value = 0x7f0d00f9;
    public static int dt_store_promo_layout = 0x7f0d00fa;
    public static int ia_endcard_container = 0x7f0d00fb;
    public static int ia_layout_activity_internal_store_webpage = 0x7f0d00fc;
    public static int ia_layout_buffering_overlay = 0x7f0d00fd;
    public static int ia_layout_click_overlay = 0x7f0d00fe;
    public static int ia_layout_default_video_end_card = 0x7f0d00ff;
    public static int ia_layout_fullscreen_activity = 0x7f0d0100;
    public static int ia_layout_fyber_ad_identifier = 0x7f0d0101;
    public static int ia_layout_fyber_ad_identifier_relative = 0x7f0d0102;
    public static int ia_layout_rich_media_video = 0x7f0d0103;
    public static int ia_layout_skip_rewarded_dialog = 0x7f0d0104;
    public static int ia_layout_video_view = 0x7f0d0105;
    public static int ia_video_view_remote_ui = 0x7f0d0106;
    public static int ime_base_split_test_activity = 0x7f0d0107;
    public static int ime_secondary_split_test_activity = 0x7f0d0108;
    public static int loading_alert = 0x7f0d0109;
    /**
     * mainlayout is 0x7f0d010d, four above loading_alert at 0x7f0d0109. The three values between
     * them belong to no field of this class.
     */
    public static int mainlayout = 0x7f0d010d;
    /**
     * Here the step is 0x11c minus 0x10d, which is 15. That leaves fourteen values with no field,
     * so scanning IDs upward from one known field cannot locate the next.
     */
    public static int max_hybrid_native_ad_view = 0x7f0d011c;
    public static int max_native_ad_banner_icon_and_text_layout = 0x7f0d011d;
    public static int max_native_ad_banner_view = 0x7f0d011e;
    public static int max_native_ad_leader_view = 0x7f0d011f;
    public static int max_native_ad_media_banner_view = 0x7f0d0120;
    public static int max_native_ad_medium_template_1 = 0x7f0d0121;
    public static int max_native_ad_mrec_view = 0x7f0d0122;
    public static int max_native_ad_recycler_view_item = 0x7f0d0123;
    public static int max_native_ad_small_template_1 = 0x7f0d0124;
    public static int max_native_ad_vertical_banner_view = 0x7f0d0125;
    public static int max_native_ad_vertical_leader_view = 0x7f0d0126;
    public static int max_native_ad_vertical_media_banner_view = 0x7f0d0127;
    public static int mbridge_activity = 0x7f0d0128;
    public static int mbridge_alertview_layout = 0x7f0d0129;
    public static int mbridge_bt_container = 0x7f0d012a;
    public static int mbridge_cm_alertview = 0x7f0d012b;
    public static int mbridge_cm_feedback_notice_layout = 0x7f0d012c;
    public static int mbridge_cm_feedbackview = 0x7f0d012d;
    public static int mbridge_cm_loading_layout = 0x7f0d012e;
    public static int mbridge_interstitial_activity = 0x7f0d012f;
    public static int mbridge_more_offer_activity = 0x7f0d0130;
    public static int mbridge_nativex_fullbasescreen = 0x7f0d0131;
    public static int mbridge_nativex_fullscreen_top = 0x7f0d0132;
    public static int mbridge_nativex_mbmediaview = 0x7f0d0133;
    public static int mbridge_nativex_playerview = 0x7f0d0134;
    public static int mbridge_order_layout_item = 0x7f0d0135;
    public static int mbridge_order_layout_list_landscape = 0x7f0d0136;
    public static int mbridge_order_layout_list_portrait = 0x7f0d0137;
    public static int mbridge_playercommon_player_view = 0x7f0d0138;
    public static int mbridge_reward_activity_video_templete = 0x7f0d0139;
    public static int mbridge_reward_activity_video_templete_transparent = 0x7f0d013a;
    public static int mbridge_reward_clickable_cta = 0x7f0d013b;
    public static int mbridge_reward_end_card_layout_landscape = 0x7f0d013c;
    /**
     * Each _1302 variant sits directly after its shorter name. The landscape entry at 0x7f0d013c
     * is followed by landscape_1302 at 0x7f0d013d, because a prefix sorts first.
     */
    public static int mbridge_reward_end_card_layout_landscape_1302 = 0x7f0d013d;
    public static int mbridge_reward_end_card_layout_portrait = 0x7f0d013e;
    public static int mbridge_reward_end_card_layout_portrait_1302 = 0x7f0d013f;
    public static int mbridge_reward_end_card_more_offer_item = 0x7f0d0140;
    /**
     * endcard_h5 (0x7f0d0141) follows every end_card_ entry (up to 0x7f0d0140) because '_' sorts
     * below 'c'. Names that look alike can still fall far apart.
     */
    public static int mbridge_reward_endcard_h5 = 0x7f0d0141;
    public static int mbridge_reward_endcard_native_half_landscape = 0x7f0d0142;
    public static int mbridge_reward_endcard_native_half_portrait = 0x7f0d0143;
    public static int mbridge_reward_endcard_native_hor = 0x7f0d0144;
    public static int mbridge_reward_endcard_native_land = 0x7f0d0145;
    public static int mbridge_reward_endcard_vast = 0x7f0d0146;
    public static int mbridge_reward_layer_floor = 0x7f0d0147;
    /**
     * The suffixed floors run _302, _5002010, _802, _902, _904 by character, not by number. After
     * them comes _bottom, since digits sort below letters.
     */
    public static int mbridge_reward_layer_floor_302 = 0x7f0d0148;
    public static int mbridge_reward_layer_floor_5002010 = 0x7f0d0149;
    public static int mbridge_reward_layer_floor_802 = 0x7f0d014a;
    public static int mbridge_reward_layer_floor_902 = 0x7f0d014b;
    public static int mbridge_reward_layer_floor_904 = 0x7f0d014c;
    public static int mbridge_reward_layer_floor_bottom = 0x7f0d014d;
    public static int mbridge_reward_layer_floor_half_portrait = 0x7f0d014e;
    public static int mbridge_reward_more_offer_view = 0x7f0d014f;
    public static int mbridge_reward_videoend_cover = 0x7f0d0150;
    public static int mbridge_reward_videoview_item = 0x7f0d0151;
    public static int mbridge_reward_view_tag_item = 0x7f0d0152;
    public static int mbridge_same_choice_one_layout_landscape = 0x7f0d0153;
    public static int mbridge_same_choice_one_layout_portrait = 0x7f0d0154;
    public static int mbridge_splash_landscape = 0x7f0d0155;
    public static int mbridge_splash_portrait = 0x7f0d0156;
    public static int mediation_debugger_ad_unit_detail_activity = 0x7f0d0157;
    public static int mediation_debugger_list_item_right_detail = 0x7f0d0158;
    public static int mediation_debugger_list_section = 0x7f0d0159;
    public static int mediation_debugger_list_section_centered = 0x7f0d015a;
    public static int mediation_debugger_list_view = 0x7f0d015b;
    public static int mediation_debugger_multi_ad_activity = 0x7f0d015c;
    public static int mediation_debugger_text_view_activity = 0x7f0d015d;
    /**
     * The monetization_ads_ fields run from 0x7f0d015e to 0x7f0d0174 with no gap. Adding 1 moves
     * between them here, but that holds only inside this run.
     */
    public static int monetization_ads_feed_item = 0x7f0d015e;
    public static int monetization_ads_feed_progressbar = 0x7f0d015f;
    public static int monetization_ads_internal_adtune_container = 0x7f0d0160;
    public static int monetization_ads_internal_divkit = 0x7f0d0161;
    public static int monetization_ads_internal_instream_ctv_skin_landscape = 0x7f0d0162;
    public static int monetization_ads_internal_instream_ctv_skin_portrait = 0x7f0d0163;
    public static int monetization_ads_internal_instream_skin_v1 = 0x7f0d0164;
    public static int monetization_ads_internal_instream_skin_v2 = 0x7f0d0165;
    public static int monetization_ads_internal_multibanner_controls = 0x7f0d0166;
    public static int monetization_ads_internal_native_interstitial_close = 0x7f0d0167;
    public static int monetization_ads_internal_native_interstitial_content = 0x7f0d0168;
    public static int monetization_ads_internal_native_interstitial_landscape_horizontal_media = 0x7f0d0169;
    public static int monetization_ads_internal_native_interstitial_landscape_sponsored_container = 0x7f0d016a;
    public static int monetization_ads_internal_native_interstitial_landscape_vetrical_media = 0x7f0d016b;
    public static int monetization_ads_internal_native_interstitial_portrait = 0x7f0d016c;
    public static int monetization_ads_internal_native_popup_item = 0x7f0d016d;
    public static int monetization_ads_internal_native_rewarded_controls = 0x7f0d016e;
    public static int monetization_ads_internal_native_rewarded_landscape = 0x7f0d016f;
    public static int monetization_ads_internal_native_rewarded_portrait = 0x7f0d0170;
    public static int monetization_ads_internal_outstream_controls_app_install = 0x7f0d0171;
    public static int monetization_ads_internal_outstream_controls_default = 0x7f0d0172;
    public static int monetization_ads_internal_outstream_controls_fullscreen_content_v1 = 0x7f0d0173;
    public static int monetization_ads_internal_rewarded_close_verification = 0x7f0d0174;
    /**
     * This value, 0x7f0d0192, is 30 above the previous field's 0x7f0d0174. That leaves 29 values
     * held by no field, the widest jump so far.
     */
    public static int notification_action = 0x7f0d0192;
    public static int notification_action_tombstone = 0x7f0d0193;
    public static int notification_template_custom_big = 0x7f0d0194;
    public static int notification_template_icon_group = 0x7f0d0195;
    public static int notification_template_part_chronometer = 0x7f0d0196;
    public static int notification_template_part_time = 0x7f0d0197;
    /**
     * The next field is 0x7f0d01cf, which is 55 above this one. None of the 54 values in between
     * belongs to a field of this class.
     */
    public static int offline_ads_dialog = 0x7f0d0198;
    /**
     * The three select_dialog_ entries take consecutive values, 0x7f0d01cf to 0x7f0d01d1, since no
     * other name here sorts between them.
     */
    public static int select_dialog_item_material = 0x7f0d01cf;
    public static int select_dialog_multichoice_material = 0x7f0d01d0;
    public static int select_dialog_singlechoice_material = 0x7f0d01d1;
    public static int suggested_apps_regular_layout = 0x7f0d01d2;
    public static int suggested_apps_view_layout = 0x7f0d01d3;
    public static int suggested_apps_with_image_layout = 0x7f0d01d4;
    public static int support_simple_spinner_dropdown_item = 0x7f0d01d5;
    /**
     * temple904 (0x7f0d01d6) and the next field (0x7f0d01e6) are 16 apart, so fifteen values
     * between them have no field.
     */
    public static int temple904 = 0x7f0d01d6;
    public static int zmaticoo_activity_ads = 0x7f0d01e6;
    public static int zmaticoo_activity_interstitial_banner = 0x7f0d01e7;
    public static int zmaticoo_activity_splash_banner = 0x7f0d01e8;
    public static int zmaticoo_layout_close_reason = 0x7f0d01e9;
    public static int zmaticoo_layout_close_reason_small = 0x7f0d01ea;
    public static int zmaticoo_layout_closed = 0x7f0d01eb;
    public static int zmaticoo_layout_closed_small = 0x7f0d01ec;
    /**
     * As the last field this holds the highest value in the class, 0x7f0d01ed. A field whose name
     * sorts after this one would keep the ascending pattern only with a higher value.
     */
    public static int zmaticoo_layout_native_medium = 0x7f0d01ed;
}
