/*
 * Android drawable resource IDs for this package, each held in its own static int field named
 * after a drawable. Each value is a 32-bit Android resource ID in the platform's 0xPPTTEEEE
 * layout: the top byte is the package, the next byte is the resource type, and the low 16 bits are
 * the entry index within that type. All fields here share the prefix 0x7f08, so they differ only
 * in their entry index. There is no logic, no instance state and no call order; code reads a field
 * and passes the int to the platform's resource APIs.
 */
package com.yandex.mobile.ads.mediation.digitalturbine;

/**
 * Every field is static but not final, so none is a compile-time constant. The compiler therefore
 * cannot copy the values into the bytecode of classes that read them, and each read loads the
 * field at run time. For the same reason these fields cannot be used as case labels in a switch;
 * compare them with if/else instead. Because the fields can be assigned, writing to one would
 * change the ID that every later reader sees. The class is final and holds only statics, so
 * creating an instance gives access to nothing extra.
 */
public final class R$drawable {
	/**
	 * Worked decoding: 0x7f08016f splits into package 0x7f, type 0x08 and entry 0x016f, which is
	 * 367 in decimal. An ID like this is the kind of argument taken by drawable-loading calls such
	 * as ContextCompat.getDrawable or View.setBackgroundResource.
	 */
	public static int button_background = 0x7f08016f;
	/**
	 * In this listing the IDs rise in the same order as the field names sort alphabetically. For
	 * example, button_background is 0x7f08016f and the next name, common_full_open_on_phone, is
	 * 0x7f080170. The order comes from how the values were assigned; no code enforces it, so do
	 * not depend on it.
	 */
	public static int common_full_open_on_phone = 0x7f080170;
	public static int common_google_signin_btn_icon_dark = 0x7f080171;
	public static int common_google_signin_btn_icon_dark_focused = 0x7f080172;
	public static int common_google_signin_btn_icon_dark_normal = 0x7f080173;
	public static int common_google_signin_btn_icon_dark_normal_background = 0x7f080174;
	public static int common_google_signin_btn_icon_disabled = 0x7f080175;
	public static int common_google_signin_btn_icon_light = 0x7f080176;
	public static int common_google_signin_btn_icon_light_focused = 0x7f080177;
	public static int common_google_signin_btn_icon_light_normal = 0x7f080178;
	public static int common_google_signin_btn_icon_light_normal_background = 0x7f080179;
	public static int common_google_signin_btn_text_dark = 0x7f08017a;
	public static int common_google_signin_btn_text_dark_focused = 0x7f08017b;
	public static int common_google_signin_btn_text_dark_normal = 0x7f08017c;
	public static int common_google_signin_btn_text_dark_normal_background = 0x7f08017d;
	public static int common_google_signin_btn_text_disabled = 0x7f08017e;
	public static int common_google_signin_btn_text_light = 0x7f08017f;
	public static int common_google_signin_btn_text_light_focused = 0x7f080180;
	public static int common_google_signin_btn_text_light_normal = 0x7f080181;
	public static int common_google_signin_btn_text_light_normal_background = 0x7f080182;
	public static int cursor_drawable = 0x7f080183;
	/**
	 * The entries from here through debug_panel_item_navigation_background run consecutively, from
	 * 0x184 to 0x18e. That unbroken run of eleven IDs covers eleven fields.
	 */
	public static int debug_panel_icon_arrow_back = 0x7f080184;
	public static int debug_panel_icon_arrow_navigate = 0x7f080185;
	public static int debug_panel_icon_button_background = 0x7f080186;
	public static int debug_panel_icon_error = 0x7f080187;
	public static int debug_panel_icon_share = 0x7f080188;
	public static int debug_panel_icon_success = 0x7f080189;
	public static int debug_panel_icon_warning = 0x7f08018a;
	public static int debug_panel_item_action_button_background = 0x7f08018b;
	public static int debug_panel_item_mediation_adapter_background = 0x7f08018c;
	public static int debug_panel_item_mediation_adapter_icon_shape = 0x7f08018d;
	public static int debug_panel_item_navigation_background = 0x7f08018e;
	/**
	 * The entry index jumps from 0x18e on the previous field to 0x194 here, so IDs are not always
	 * consecutive. Never compute an ID by adding an offset to a neighbouring field; always read
	 * the named field.
	 */
	public static int div_button_background = 0x7f080194;
	public static int div_gallery_item_border = 0x7f080195;
	public static int error_counter_background = 0x7f080196;
	public static int googleg_disabled_color_18 = 0x7f080197;
	public static int googleg_standard_color_18 = 0x7f080198;
	/**
	 * The fields prefixed ia_, from 0x199 through ia_unmute at 0x1b2, hold 26 consecutive indices.
	 * The names are used as they stand.
	 */
	public static int ia_bg_circle_overlay = 0x7f080199;
	public static int ia_bg_green = 0x7f08019a;
	public static int ia_bg_text_overlay = 0x7f08019b;
	public static int ia_circle_overlay_bg = 0x7f08019c;
	public static int ia_close = 0x7f08019d;
	public static int ia_collapse = 0x7f08019e;
	public static int ia_digital_turbine_logo = 0x7f08019f;
	public static int ia_expand = 0x7f0801a0;
	public static int ia_fyber_clip_drawable = 0x7f0801a1;
	public static int ia_fyber_info_button = 0x7f0801a2;
	public static int ia_ib_background = 0x7f0801a3;
	public static int ia_ib_close = 0x7f0801a4;
	public static int ia_ib_left_arrow = 0x7f0801a5;
	public static int ia_ib_refresh = 0x7f0801a6;
	public static int ia_ib_right_arrow = 0x7f0801a7;
	public static int ia_ib_unleft_arrow = 0x7f0801a8;
	public static int ia_ib_unright_arrow = 0x7f0801a9;
	public static int ia_mute = 0x7f0801aa;
	public static int ia_play = 0x7f0801ab;
	public static int ia_progress_bar_drawable = 0x7f0801ac;
	public static int ia_round_overlay_bg = 0x7f0801ad;
	public static int ia_round_overlay_bg_fyber = 0x7f0801ae;
	public static int ia_round_overlay_bg_with_close = 0x7f0801af;
	/**
	 * The indices 0x1b0 and 0x1b1 sit directly between ia_round_overlay_bg_with_close at 0x1af and
	 * ia_unmute at 0x1b2, which is consistent with the alphabetical ordering noted above.
	 */
	public static int ia_sel_expand_collapse = 0x7f0801b0;
	public static int ia_sel_mute = 0x7f0801b1;
	public static int ia_unmute = 0x7f0801b2;
	public static int ic_call_answer = 0x7f0801b3;
	public static int ic_call_answer_low = 0x7f0801b4;
	public static int ic_call_answer_video = 0x7f0801b5;
	public static int ic_call_answer_video_low = 0x7f0801b6;
	public static int ic_call_decline = 0x7f0801b7;
	public static int ic_call_decline_low = 0x7f0801b8;
	/**
	 * The index jumps from 0x1b8 on ic_call_decline_low to 0x1c0 here, another break in the
	 * sequence.
	 */
	public static int ic_more_vert_white_24dp = 0x7f0801c0;
	/**
	 * The monetization_ads_ group starts at index 0x27c, which is 188 above the previous field's
	 * 0x1c0. It then runs without gaps to 0x2dc on monetization_ads_video_progress_bar_background,
	 * 97 consecutive fields.
	 */
	public static int monetization_ads_instream_internal_advertiser = 0x7f08027c;
	public static int monetization_ads_instream_internal_advertiser_social = 0x7f08027d;
	public static int monetization_ads_instream_internal_click_button = 0x7f08027e;
	public static int monetization_ads_instream_internal_progress_display = 0x7f08027f;
	public static int monetization_ads_instream_internal_progress_display_v2 = 0x7f080280;
	public static int monetization_ads_instream_internal_skip = 0x7f080281;
	public static int monetization_ads_instream_internal_skip_focused = 0x7f080282;
	public static int monetization_ads_instream_internal_skip_unfocused = 0x7f080283;
	public static int monetization_ads_internal_adtune_control_shape_white = 0x7f080284;
	public static int monetization_ads_internal_adtune_webview_container_shape_white = 0x7f080285;
	public static int monetization_ads_internal_adtune_white = 0x7f080286;
	public static int monetization_ads_internal_adtune_white_background = 0x7f080287;
	public static int monetization_ads_internal_app_install_circle_for_dark_background = 0x7f080288;
	public static int monetization_ads_internal_app_install_circle_for_light_background = 0x7f080289;
	public static int monetization_ads_internal_app_install_close_grey = 0x7f08028a;
	public static int monetization_ads_internal_app_install_close_white = 0x7f08028b;
	public static int monetization_ads_internal_app_install_feedback_grey = 0x7f08028c;
	public static int monetization_ads_internal_app_install_feedback_white = 0x7f08028d;
	public static int monetization_ads_internal_call_to_action_background = 0x7f08028e;
	public static int monetization_ads_internal_call_to_action_background_dark = 0x7f08028f;
	public static int monetization_ads_internal_call_to_action_background_light = 0x7f080290;
	public static int monetization_ads_internal_call_to_action_background_shape_blue = 0x7f080291;
	public static int monetization_ads_internal_call_to_action_blue_solid_background = 0x7f080292;
	public static int monetization_ads_internal_call_to_action_blue_stroke_background = 0x7f080293;
	public static int monetization_ads_internal_call_to_action_gradient_yellow_background = 0x7f080294;
	public static int monetization_ads_internal_call_to_action_green_solid_background = 0x7f080295;
	public static int monetization_ads_internal_circle_progress_bar = 0x7f080296;
	public static int monetization_ads_internal_circular_close_progress = 0x7f080297;
	public static int monetization_ads_internal_close_light = 0x7f080298;
	public static int monetization_ads_internal_controls_background = 0x7f080299;
	public static int monetization_ads_internal_default_adtune_feedback_icon = 0x7f08029a;
	public static int monetization_ads_internal_feed_progress = 0x7f08029b;
	public static int monetization_ads_internal_fullscreen_content_v1_background_tile = 0x7f08029c;
	public static int monetization_ads_internal_fullscreen_content_v1_background_tile_dark = 0x7f08029d;
	public static int monetization_ads_internal_fullscreen_content_v1_close_disabled = 0x7f08029e;
	public static int monetization_ads_internal_fullscreen_content_v1_close_enabled = 0x7f08029f;
	/**
	 * Some names end in _disabled, _enabled or _selector, and others end in _focused or
	 * _unfocused, such as monetization_ads_internal_ic_sound_off_default_focused below. These are
	 * still separate, independent IDs: the class does not link a base name to its variants, and
	 * any such relationship lives only in the drawable resources themselves.
	 */
	public static int monetization_ads_internal_fullscreen_content_v1_close_selector = 0x7f0802a0;
	public static int monetization_ads_internal_fullscreen_content_v1_icon_background = 0x7f0802a1;
	public static int monetization_ads_internal_google_play_icon_white = 0x7f0802a2;
	public static int monetization_ads_internal_ic_close_gray = 0x7f0802a3;
	public static int monetization_ads_internal_ic_sound_off_app_install = 0x7f0802a4;
	public static int monetization_ads_internal_ic_sound_off_default = 0x7f0802a5;
	public static int monetization_ads_internal_ic_sound_off_default_focused = 0x7f0802a6;
	public static int monetization_ads_internal_ic_sound_off_default_unfocused = 0x7f0802a7;
	public static int monetization_ads_internal_ic_sound_off_fullscreen_content_v1 = 0x7f0802a8;
	public static int monetization_ads_internal_ic_sound_off_fullscreen_content_v2 = 0x7f0802a9;
	public static int monetization_ads_internal_ic_sound_on_app_install = 0x7f0802aa;
	public static int monetization_ads_internal_ic_sound_on_default = 0x7f0802ab;
	public static int monetization_ads_internal_ic_sound_on_default_focused = 0x7f0802ac;
	public static int monetization_ads_internal_ic_sound_on_default_unfocused = 0x7f0802ad;
	public static int monetization_ads_internal_ic_sound_on_fullscreen_content_v1 = 0x7f0802ae;
	public static int monetization_ads_internal_ic_sound_on_fullscreen_content_v2 = 0x7f0802af;
	public static int monetization_ads_internal_icon_empty = 0x7f0802b0;
	public static int monetization_ads_internal_icon_grey_solid_background_large_corners = 0x7f0802b1;
	public static int monetization_ads_internal_icon_grey_solid_background_small_corners = 0x7f0802b2;
	public static int monetization_ads_internal_instream_adtune_control_v2 = 0x7f0802b3;
	public static int monetization_ads_internal_instream_adtune_control_v2_focused = 0x7f0802b4;
	public static int monetization_ads_internal_instream_adtune_control_v2_unfocused = 0x7f0802b5;
	public static int monetization_ads_internal_instream_advertiser_block_background = 0x7f0802b6;
	public static int monetization_ads_internal_instream_advertiser_block_background_focused = 0x7f0802b7;
	public static int monetization_ads_internal_instream_advertiser_block_background_unfocused = 0x7f0802b8;
	public static int monetization_ads_internal_instream_call_to_action_background = 0x7f0802b9;
	public static int monetization_ads_internal_instream_ic_sound_off_v2 = 0x7f0802ba;
	public static int monetization_ads_internal_instream_ic_sound_off_v2_focused = 0x7f0802bb;
	public static int monetization_ads_internal_instream_ic_sound_on_v2 = 0x7f0802bc;
	public static int monetization_ads_internal_instream_ic_sound_on_v2_focused = 0x7f0802bd;
	public static int monetization_ads_internal_instream_mute_checkable_v2 = 0x7f0802be;
	public static int monetization_ads_internal_instream_skip_arrow = 0x7f0802bf;
	public static int monetization_ads_internal_instream_trademark_icon = 0x7f0802c0;
	public static int monetization_ads_internal_landscape_close_button = 0x7f0802c1;
	public static int monetization_ads_internal_multibanner_left_button_icon = 0x7f0802c2;
	public static int monetization_ads_internal_multibanner_right_button_icon = 0x7f0802c3;
	public static int monetization_ads_internal_mute_checkable_app_install = 0x7f0802c4;
	public static int monetization_ads_internal_mute_checkable_default = 0x7f0802c5;
	public static int monetization_ads_internal_mute_checkable_fullscreen_content_v1 = 0x7f0802c6;
	public static int monetization_ads_internal_qrcode_container_background = 0x7f0802c7;
	public static int monetization_ads_internal_qrcode_view_background = 0x7f0802c8;
	public static int monetization_ads_internal_rating_bar = 0x7f0802c9;
	public static int monetization_ads_internal_reward_timer_view_shape_gray = 0x7f0802ca;
	public static int monetization_ads_internal_rewarded_close = 0x7f0802cb;
	public static int monetization_ads_internal_rewarded_close_shape_gray = 0x7f0802cc;
	public static int monetization_ads_internal_rewarded_close_verification_background = 0x7f0802cd;
	public static int monetization_ads_internal_rewarded_close_verification_button_close_background = 0x7f0802ce;
	public static int monetization_ads_internal_rewarded_close_verification_button_dismiss_background = 0x7f0802cf;
	public static int monetization_ads_internal_rewarded_close_with_padding = 0x7f0802d0;
	public static int monetization_ads_internal_rewarded_feedback = 0x7f0802d1;
	public static int monetization_ads_internal_rewarded_feedback_with_padding = 0x7f0802d2;
	public static int monetization_ads_internal_rewarded_timer_background = 0x7f0802d3;
	public static int monetization_ads_internal_sponsored_container_background = 0x7f0802d4;
	public static int monetization_ads_internal_star_black = 0x7f0802d5;
	public static int monetization_ads_internal_star_black_16dp = 0x7f0802d6;
	public static int monetization_ads_internal_star_half_black = 0x7f0802d7;
	public static int monetization_ads_internal_star_half_black_16dp = 0x7f0802d8;
	public static int monetization_ads_mediation_api_feedback_icon = 0x7f0802d9;
	public static int monetization_ads_progress_view_background = 0x7f0802da;
	public static int monetization_ads_video_ic_replay = 0x7f0802db;
	public static int monetization_ads_video_progress_bar_background = 0x7f0802dc;
	/**
	 * The index jumps from 0x2dc to 0x2e7, and then from 0x2e7 to 0x2e9 on the next field, so even
	 * adjacent names can be separated by a gap.
	 */
	public static int native_animation_background = 0x7f0802e7;
	public static int neutral_counter_background = 0x7f0802e9;
	/**
	 * The notification_ and notify_ fields run consecutively from 0x2ea to 0x2f6, 13 entries in
	 * all.
	 */
	public static int notification_action_background = 0x7f0802ea;
	public static int notification_bg = 0x7f0802eb;
	public static int notification_bg_low = 0x7f0802ec;
	public static int notification_bg_low_normal = 0x7f0802ed;
	public static int notification_bg_low_pressed = 0x7f0802ee;
	public static int notification_bg_normal = 0x7f0802ef;
	public static int notification_bg_normal_pressed = 0x7f0802f0;
	public static int notification_icon_background = 0x7f0802f1;
	public static int notification_oversize_large_icon_bg = 0x7f0802f2;
	public static int notification_template_icon_bg = 0x7f0802f3;
	public static int notification_template_icon_low_bg = 0x7f0802f4;
	public static int notification_tile_bg = 0x7f0802f5;
	public static int notify_panel_notification_icon_bg = 0x7f0802f6;
	public static int overflow_menu_button = 0x7f0802f9;
	/**
	 * The index jumps from 0x2f9 on overflow_menu_button to 0x334 here. The values in this class
	 * span entry indices from 0x16f to 0x397.
	 */
	public static int table_cell_background = 0x7f080334;
	/**
	 * Worked decoding: 0x7f080396 has entry index 0x396, which is 918 in decimal. The last field,
	 * warning_error_counter_background, is one higher at 919.
	 */
	public static int warning_counter_background = 0x7f080396;
	public static int warning_error_counter_background = 0x7f080397;
}
