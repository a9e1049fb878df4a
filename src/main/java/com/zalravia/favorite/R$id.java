/*
 * Names every view id that the favorite module's layouts and menus use, as static ints in the
 * 0x7f0a range. Fragments, bottom sheets and rows pass these fields to view lookups to reach their
 * widgets. Menu item ids such as action_add_recipes are in the same set, so one value covers both
 * a menu click and a view lookup. Each name shared with the discovery class of the same name has
 * the same value here.
 */
package com.zalravia.favorite;

public final class R$id {
  public static int action_add_recipes = 0x7f0a0037;
  public static int action_delete_collection = 0x7f0a0043;
  /**
   * action_reset is 0x7f0a0051 both here and in the discovery class. A handler that checks the
   * clicked item id against either field will match the same item.
   */
  public static int action_reset = 0x7f0a0051;
  public static int action_skip = 0x7f0a0056;
  public static int action_start_selection = 0x7f0a0057;
  public static int appBar = 0x7f0a006f;
  public static int btnAddTo = 0x7f0a009a;
  public static int btnClearSearch = 0x7f0a00a0;
  public static int btnContinue = 0x7f0a00a7;
  public static int btnDailyRecipes = 0x7f0a00aa;
  public static int btnLogin = 0x7f0a00bd;
  public static int btnMatchGame = 0x7f0a00be;
  public static int btnSearch = 0x7f0a00d2;
  public static int btnShowRecipes = 0x7f0a00d4;
  public static int buttonContainer = 0x7f0a00e1;
  public static int cardStackView = 0x7f0a00ee;
  public static int clParent = 0x7f0a0112;
  public static int coilTextView = 0x7f0a0120;
  public static int collapsingToolbar = 0x7f0a0123;
  public static int coordinator = 0x7f0a01ab;
  public static int drawer_layout = 0x7f0a01f1;
  public static int etCollectionName = 0x7f0a020b;
  public static int etCollectionNameLayout = 0x7f0a020c;
  public static int etSearch = 0x7f0a0213;
  public static int faLike = 0x7f0a021e;
  public static int faPass = 0x7f0a021f;
  public static int fabFilter = 0x7f0a0221;
  public static int flLoadingContainer = 0x7f0a023c;
  public static int holder = 0x7f0a0280;
  public static int horizontalScrollView = 0x7f0a0286;
  /**
   * imageView6 is a distinct id at 0x7f0a029a. It must not be confused with imageViewCover at
   * 0x7f0a029e.
   */
  public static int imageView6 = 0x7f0a029a;
  public static int imageViewCover = 0x7f0a029e;
  public static int ivClose = 0x7f0a02cb;
  public static int ivCover = 0x7f0a02cd;
  public static int ivCoverBlurred = 0x7f0a02ce;
  public static int ivHeart = 0x7f0a02d9;
  public static int ivImage = 0x7f0a02db;
  public static int ivStatusBar = 0x7f0a02f5;
  public static int llCollectionsLists = 0x7f0a0315;
  public static int llSelection = 0x7f0a0319;
  public static int loadingAnimationView = 0x7f0a031c;
  public static int no_favorite = 0x7f0a0386;
  public static int pbLoading = 0x7f0a03bf;
  public static int pbLoadingCircle = 0x7f0a03c0;
  /**
   * As in the discovery class, recyclerView at 0x7f0a03e7 and recycler_view at 0x7f0a03e8 are
   * different ids. A layout answers only to the one it declares.
   */
  public static int recyclerView = 0x7f0a03e7;
  public static int recycler_view = 0x7f0a03e8;
  public static int rvSelectedRecipes = 0x7f0a040d;
  public static int selectedRecipesLayout = 0x7f0a042a;
  public static int separator = 0x7f0a042c;
  public static int textViewTitle = 0x7f0a04a4;
  public static int titleLayout = 0x7f0a04b8;
  public static int titleText = 0x7f0a04b9;
  public static int toolbar = 0x7f0a04be;
  public static int tvBody = 0x7f0a04db;
  public static int tvCollection = 0x7f0a04e4;
  public static int tvCollectionInfo = 0x7f0a04e5;
  public static int tvDescription = 0x7f0a04fb;
  public static int tvFilterResults = 0x7f0a0510;
  public static int tvHeaderImage = 0x7f0a0518;
  public static int tvHeaderSubheader = 0x7f0a0519;
  public static int tvHeaderTitle = 0x7f0a051a;
  public static int tvMore = 0x7f0a052f;
  public static int tvNoRecipesFoundBody = 0x7f0a0534;
  public static int tvNoRecipesFoundTitle = 0x7f0a0535;
  public static int tvNumber = 0x7f0a0537;
  public static int tvRecipeTime = 0x7f0a0552;
  public static int tvRecipeType = 0x7f0a0554;
  public static int tvRemove = 0x7f0a0556;
  public static int tvShoppingList = 0x7f0a055a;
  public static int tvSubTitle = 0x7f0a0562;
  public static int tvTitle = 0x7f0a057d;
  public static int tvToolbarTitle = 0x7f0a057f;
  public static int tvTotal = 0x7f0a0580;
  public static int tvUndoMessage = 0x7f0a0584;
  public static int undo = 0x7f0a058d;
  public static int undoLayout = 0x7f0a058e;
  public static int vOverlay = 0x7f0a0598;
  public static int view = 0x7f0a059e;

  /**
   * A private constructor keeps this holder from being created.
   */
  private R$id() {}
}
