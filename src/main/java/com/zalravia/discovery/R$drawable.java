/*
 * Maps the discovery module's drawable names to resource ids in the 0x7f08 range. A drawable is
 * read through the field name, never through the raw value.
 */
package com.zalravia.discovery;

public final class R$drawable {
  public static int bg_ingredient_popular = 0x7f080090;
  public static int bg_ingredient_popular_selected = 0x7f080091;
  public static int fridge_illu = 0x7f08013f;
  public static int img_discovery_fridge_finds = 0x7f08027e;

  private R$drawable() {}
}
