/*
 * Lists the favorite module's array resource ids: three certs arrays at 0x7f030000 to 0x7f030002,
 * followed by preloaded_fonts at 0x7f030003.
 */
package com.zalravia.favorite;

public final class R$array {
  public static int com_google_android_gms_fonts_certs = 0x7f030000;
  public static int com_google_android_gms_fonts_certs_dev = 0x7f030001;
  public static int com_google_android_gms_fonts_certs_prod = 0x7f030002;
  public static int preloaded_fonts = 0x7f030003;

  private R$array() {}
}
