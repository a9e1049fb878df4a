/*
 * Holds the id of the discovery module's only menu resource, the filter menu, for inflating it
 * into a toolbar.
 */
package com.zalravia.discovery;

public final class R$menu {
  public static int menu_filter = 0x7f0f0005;

  private R$menu() {}
}
