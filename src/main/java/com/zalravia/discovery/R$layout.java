/*
 * Lists the discovery module's layout resource ids in the 0x7f0d range. Screens, dialogs and list
 * rows inflate a layout by passing its field here. The prefixes group them: dialog_ and fragment_
 * for whole screens, item_discovery_ for feed cells, and row_ for search and fridge-finds list
 * rows.
 */
package com.zalravia.discovery;

public final class R$layout {
  public static int dialog_celebration = 0x7f0d006f;
  public static int dialog_free_use = 0x7f0d0073;
  public static int fragment_discovery = 0x7f0d008e;
  public static int fragment_discovery_more = 0x7f0d008f;
  public static int fragment_discovery_search = 0x7f0d0090;
  public static int fragment_discovery_search_filter = 0x7f0d0091;
  public static int fragment_fridge_finds = 0x7f0d009a;
  /**
   * The eight item_discovery_ layouts sit at consecutive values from 0x7f0d00b2 to 0x7f0d00b9.
   * Adding a new cell type needs a new field here with its own id.
   */
  public static int item_discovery_big_recipe = 0x7f0d00b2;
  public static int item_discovery_disclaimer = 0x7f0d00b3;
  public static int item_discovery_fridge_finds = 0x7f0d00b4;
  public static int item_discovery_image = 0x7f0d00b5;
  public static int item_discovery_premium_banner = 0x7f0d00b6;
  public static int item_discovery_small_recipe = 0x7f0d00b7;
  public static int item_discovery_themes = 0x7f0d00b8;
  public static int item_discovery_title = 0x7f0d00b9;
  public static int item_image = 0x7f0d00ba;
  /**
   * The row_ layouts feed the search list and the fridge-finds list. The gaps between their
   * values, for example 0x7f0d0133 then 0x7f0d0147, belong to ids that are not in this class.
   */
  public static int row_best_matches = 0x7f0d012b;
  public static int row_discovery_search_category = 0x7f0d012e;
  public static int row_discovery_search_header = 0x7f0d012f;
  public static int row_discovery_search_item = 0x7f0d0130;
  public static int row_discovery_search_last_search = 0x7f0d0131;
  public static int row_discovery_search_no_results = 0x7f0d0132;
  public static int row_discovery_theme = 0x7f0d0133;
  public static int row_fridge_finds_ingredient = 0x7f0d0147;
  public static int row_fridge_finds_last_ingredients = 0x7f0d0148;
  public static int row_fridge_finds_no_results = 0x7f0d0149;
  public static int row_fridge_finds_selected_ingredients = 0x7f0d014a;
  public static int row_fridge_finds_title = 0x7f0d014b;
  public static int row_fridge_finds_title_clear = 0x7f0d014c;

  private R$layout() {}
}
