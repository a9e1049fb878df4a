/*
 * Holds the discovery module's dimension resource ids as static ints, all in the 0x7f07 range.
 * Code passes a field to a resource lookup to get the size; it does not use the number itself.
 */
package com.zalravia.discovery;

public final class R$dimen {
  public static int button_height = 0x7f070059;
  public static int closeButtonPadding = 0x7f070064;
  public static int closeButtonWidthHeight = 0x7f070065;
  public static int discovery_theme_corner_radius = 0x7f0700e0;
  public static int discovery_theme_height = 0x7f0700e1;
  public static int discovery_theme_width = 0x7f0700e2;
  public static int etSearchTextSize = 0x7f0700e4;
  public static int freeUseDialogWidth = 0x7f0700f2;

  private R$dimen() {}
}
