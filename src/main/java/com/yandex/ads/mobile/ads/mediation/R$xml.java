/*
 * Holds integer identifiers for XML resources, one public static int per resource, which callers
 * pass to Android resource lookups that parse the matching file.
 */
package com.yandex.ads.mobile.ads.mediation;

public final class R$xml {
  public static int ad_services_config = 0x7f150000;
  public static int com_android_billingclient_phenotype = 0x7f150001;
  public static int debug_panel_file_paths = 0x7f150002;
  public static int gma_ad_services_config = 0x7f150003;
  public static int image_share_filepaths = 0x7f150004;
  public static int network_security_config = 0x7f150005;
  public static int zm_network_security_config = 0x7f15000c;
}
