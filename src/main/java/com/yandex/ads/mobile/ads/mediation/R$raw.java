/*
 * Holds integer identifiers for raw resources, one public static int per resource, which callers
 * pass to Android resource lookups to open the bundled file.
 */
package com.yandex.ads.mobile.ads.mediation;

public final class R$raw {
  /**
   * Not final, so callers read each value at runtime rather than having it inlined as a constant.
   */
  public static int applovin_consent_flow_unified_cmp = 0x7f110000;
  public static int com_android_billingclient_heterodyne_info = 0x7f110001;
  public static int com_android_billingclient_registration_info = 0x7f110002;
  public static int keep_cronet_api = 0x7f110006;
  public static int mobileads_mytarget_mediation_keep = 0x7f110009;
  public static int monetization_ads_bundled_cert = 0x7f11000a;
  public static int monetization_ads_keep = 0x7f11000b;
  public static int monetization_ads_sdkinternalca = 0x7f11000c;
  public static int omsdk_v1 = 0x7f11000d;
  public static int omsdk_v1_4_12 = 0x7f11000e;
  public static int russian_trusted_root_ca = 0x7f110011;
  public static int russian_trusted_sub_ca = 0x7f110012;
}
