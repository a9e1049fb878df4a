/*
 * Names every view id that the discovery layouts and menus use, as static ints in the 0x7f0a
 * range. Fragments and adapters pass these fields to view lookups to reach widgets inside inflated
 * layouts. The favorite module has a class of the same name. Each id name that appears in both
 * classes carries the same value in both, so a view found through one class's field matches the
 * other class's field.
 */
package com.zalravia.discovery;

public final class R$id {
  /**
   * These fields are static but not final, so Java does not treat them as compile-time constants.
   * That means they cannot be used as case labels in a switch. Compare them with if/else instead.
   */
  public static int action_reset = 0x7f0a0051;
  public static int animation_view = 0x7f0a006c;
  public static int appBar = 0x7f0a006f;
  public static int backButton = 0x7f0a007c;
  public static int btnAddTo = 0x7f0a009a;
  public static int btnClearSearch = 0x7f0a00a0;
  public static int btnFilter = 0x7f0a00b1;
  public static int btnFridgeFindsBanner = 0x7f0a00b3;
  public static int btnSearch = 0x7f0a00d2;
  public static int btnShowRecipes = 0x7f0a00d4;
  public static int closeButton = 0x7f0a011b;
  public static int collapsingToolbar = 0x7f0a0123;
  public static int composeView = 0x7f0a019c;
  public static int cookbook_button = 0x7f0a01aa;
  public static int coordinator = 0x7f0a01ab;
  public static int dialog_message = 0x7f0a01d0;
  public static int dots_indicator = 0x7f0a01e7;
  public static int etSearch = 0x7f0a0213;
  public static int fabChat = 0x7f0a0220;
  public static int freeUseDescription = 0x7f0a0260;
  public static int freeUseTitle = 0x7f0a0261;
  public static int holder = 0x7f0a0280;
  public static int icon = 0x7f0a028a;
  public static int image = 0x7f0a0292;
  public static int imageView = 0x7f0a0294;
  public static int ivCover = 0x7f0a02cd;
  public static int ivCoverBlurred = 0x7f0a02ce;
  public static int ivFridgeFindsBannerIllustration = 0x7f0a02d7;
  public static int ivIngredient = 0x7f0a02dc;
  public static int llItem = 0x7f0a0317;
  public static int pager = 0x7f0a03b2;
  public static int pbLoading = 0x7f0a03bf;
  public static int raffle_button = 0x7f0a03de;
  /**
   * recyclerView and recycler_view are two separate ids, 0x7f0a03e7 and 0x7f0a03e8. A lookup with
   * the wrong one will not return the view that a layout tagged with the other.
   */
  public static int recyclerView = 0x7f0a03e7;
  public static int recycler_view = 0x7f0a03e8;
  public static int rvLastIngredients = 0x7f0a040b;
  public static int rvSelectedIngredients = 0x7f0a040c;
  public static int rvSelectedRecipes = 0x7f0a040d;
  public static int searchLayout = 0x7f0a041b;
  public static int selectedRecipesLayout = 0x7f0a042a;
  public static int startTrialButton = 0x7f0a0468;
  public static int textViewOptionDescription = 0x7f0a04a2;
  public static int textViewOptionTitle = 0x7f0a04a3;
  public static int title = 0x7f0a04b6;
  public static int toolbar = 0x7f0a04be;
  public static int tvAmount = 0x7f0a04d5;
  public static int tvClear = 0x7f0a04e2;
  public static int tvClose = 0x7f0a04e3;
  public static int tvDescription = 0x7f0a04fb;
  public static int tvDisclaimer = 0x7f0a04fd;
  public static int tvFridgeFindsBannerLabel = 0x7f0a0513;
  public static int tvItemHeader = 0x7f0a0521;
  public static int tvMore = 0x7f0a052f;
  public static int tvName = 0x7f0a0530;
  public static int tvTitle = 0x7f0a057d;
  public static int tvToolbarTitle = 0x7f0a057f;
  public static int tvTotal = 0x7f0a0580;
  public static int tvUndoMessage = 0x7f0a0584;
  public static int undo = 0x7f0a058d;
  public static int undoLayout = 0x7f0a058e;
  public static int vDivider = 0x7f0a0596;
  public static int vOverlay = 0x7f0a0598;

  /**
   * The private constructor stops the class from being created; it exists only to hold the static
   * fields.
   */
  private R$id() {}
}
