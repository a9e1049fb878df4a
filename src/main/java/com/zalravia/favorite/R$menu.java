/*
 * Holds the favorite module's three menu resource ids, for the collection, favorites-filter and
 * match-game toolbars.
 */
package com.zalravia.favorite;

public final class R$menu {
  public static int menu_collection = 0x7f0f0001;
  public static int menu_favorites_filter = 0x7f0f0004;
  public static int menu_match_game = 0x7f0f0006;

  private R$menu() {}
}
