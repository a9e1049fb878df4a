/*
 * Lists the favorite module's layout resource ids in the 0x7f0d range for inflating its screens,
 * dialog, bottom sheet and list rows. The fragment_ entries are whole screens. The row_favorite_
 * entries are the rows and banners of the favorites list, and row_match_game_recipe is the card
 * used in the match game.
 */
package com.zalravia.favorite;

public final class R$layout {
  public static int alert_dialog_with_edittext = 0x7f0d0028;
  public static int fragment_collection_create = 0x7f0d008b;
  public static int fragment_favorite = 0x7f0d0093;
  public static int fragment_favorite_collection = 0x7f0d0094;
  public static int fragment_favorite_filter = 0x7f0d0095;
  public static int fragment_favorite_recommendations = 0x7f0d0096;
  public static int fragment_favorite_selection_bottom_sheet = 0x7f0d0097;
  public static int fragment_match_game = 0x7f0d009f;
  public static int recycler_view_helper = 0x7f0d0129;
  /**
   * The row_favorite_ layouts run from 0x7f0d0136 to 0x7f0d0140, with 0x7f0d013d not in this
   * class.
   */
  public static int row_favorite_add_list = 0x7f0d0136;
  public static int row_favorite_banner_match_game = 0x7f0d0137;
  public static int row_favorite_banner_sign_up = 0x7f0d0138;
  public static int row_favorite_collections = 0x7f0d0139;
  public static int row_favorite_collections_row_collection = 0x7f0d013a;
  public static int row_favorite_empty = 0x7f0d013b;
  public static int row_favorite_expand = 0x7f0d013c;
  public static int row_favorite_no_favorites = 0x7f0d013e;
  public static int row_favorite_no_results = 0x7f0d013f;
  public static int row_favorite_recommendations = 0x7f0d0140;
  public static int row_match_game_recipe = 0x7f0d0152;
  public static int search_view_item = 0x7f0d0186;

  private R$layout() {}
}
