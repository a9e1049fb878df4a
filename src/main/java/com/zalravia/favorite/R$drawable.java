/*
 * Maps the favorite module's drawable names to resource ids in the 0x7f08 range. These cover
 * banner backgrounds and images, status labels, the heart and check icons, and the like and pass
 * markers.
 */
package com.zalravia.favorite;

public final class R$drawable {
  public static int bg_match_game_banner = 0x7f080094;
  public static int bg_sign_up_banner = 0x7f0800a1;
  public static int ic_check = 0x7f0801af;
  public static int ic_fav_heart = 0x7f0801df;
  public static int ic_label_cooked = 0x7f080208;
  public static int ic_label_new = 0x7f08020a;
  public static int ic_reshuffle = 0x7f080251;
  public static int img_fav_add_more = 0x7f080280;
  public static int img_match_game_banner = 0x7f08028f;
  /**
   * item_tinder_like and item_tinder_pass are adjacent ids, 0x7f0802cb and 0x7f0802cc. Swapping
   * the two fields would show the opposite marker with no error.
   */
  public static int item_tinder_like = 0x7f0802cb;
  public static int item_tinder_pass = 0x7f0802cc;

  private R$drawable() {}
}
