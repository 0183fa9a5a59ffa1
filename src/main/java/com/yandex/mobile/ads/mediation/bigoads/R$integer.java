/*
 * Maps each integer-resource name to a distinct int identifier in a public static non-final field,
 * so callers read it at run time instead of inlining it. Values rise strictly in listing order.
 */
package com.yandex.mobile.ads.mediation.bigoads;

public final class R$integer {
    public static int google_play_services_version = 2131427343;
    /**
     * The monetization_ fields run consecutively, 2131427371 through 2131427384, giving 14 ids for
     * 14 fields. They come after a gap of 27 values above 2131427343.
     */
    public static int monetization_ads_internal_age_max_lines = 2131427371;
    public static int monetization_ads_internal_body_max_lines = 2131427372;
    public static int monetization_ads_internal_domain_max_lines = 2131427373;
    public static int monetization_ads_internal_price_max_lines = 2131427374;
    public static int monetization_ads_internal_rating_num_stars = 2131427375;
    public static int monetization_ads_internal_review_count_max_lines = 2131427376;
    public static int monetization_ads_internal_title_max_lines = 2131427377;
    public static int monetization_ads_internal_warning_max_lines = 2131427378;
    public static int monetization_ads_internal_warning_max_lines_landscape_v1 = 2131427379;
    public static int monetization_instream_internal_domain_max_length = 2131427380;
    public static int monetization_instream_internal_fullscreen_content_v1_measure_priority_body = 2131427381;
    public static int monetization_instream_internal_fullscreen_content_v1_measure_priority_media = 2131427382;
    public static int monetization_instream_internal_fullscreen_content_v1_measure_priority_title = 2131427383;
    public static int monetization_instream_internal_progress_bar_max = 2131427384;
    /**
     * 2131427401 skips the 16 values 2131427385 through 2131427400.
     */
    public static int status_bar_notification_info_maxnum = 2131427401;

    public R$integer() {
    }
}
