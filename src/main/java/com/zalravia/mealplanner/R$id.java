/*
 * Supplies integer handles for the meal planner's views and menu items, which code passes to view
 * lookups or compares against a selected item's id. The fields are static but not final, so Java
 * reads them at run time instead of inlining them, and they cannot serve as switch case labels;
 * branching on them needs if/else chains.
 */
package com.zalravia.mealplanner;

public final class R$id {

    /**
     * Values rise with the names in sorted order but leave gaps, for example action_close
     * 2131361855 then action_more 2131361871, so an id cannot be worked out from a field's
     * position in the list.
     */
    public static int action_close = 2131361855;

    public static int action_more = 2131361871;

    public static int action_search = 2131361875;

    public static int action_shopping_list = 2131361877;

    public static int banner = 2131361917;

    public static int btnAdd = 2131361944;

    public static int btnAddTo = 2131361946;

    public static int btnMore = 2131361983;

    public static int btnNextWeek = 2131361985;

    public static int btnPreviousWeek = 2131361996;

    public static int dailyView = 2131362233;

    public static int fragment = 2131362376;

    public static int holder = 2131362432;

    public static int imageView = 2131362452;

    public static int ivCover = 2131362509;

    public static int ivDivider = 2131362513;

    public static int llRecipes = 2131362584;

    public static int pbLoading = 2131362751;

    /**
     * recyclerView carries 2131362791, the same number as the profile package's recyclerView, so
     * either constant matches a view carrying that id.
     */
    public static int recyclerView = 2131362791;

    public static int scrollView = 2131362839;

    public static int swipeToRefresh = 2131362939;

    public static int tabLayout = 2131362941;

    public static int textViewOptionDescription = 2131362978;

    public static int textViewOptionTitle = 2131362979;

    public static int toolbar = 2131363006;

    public static int tvAddToShoppinglist = 2131363027;

    public static int tvChangeDay = 2131363040;

    public static int tvDateRange = 2131363057;

    public static int tvDeleteRecipe = 2131363065;

    public static int tvDeleteWeek = 2131363066;

    public static int tvDiscoveryRecipe = 2131363070;

    public static int tvDuplicatePlan = 2131363077;

    public static int tvFavoriteRecipe = 2131363082;

    public static int tvFillNew = 2131363086;

    public static int tvFillPlan = 2131363087;

    public static int tvHeader = 2131363092;

    public static int tvListView = 2131363112;

    public static int tvNewRecipeFromFavorites = 2131363122;

    public static int tvNewSurpriseRecipe = 2131363123;

    public static int tvNormalView = 2131363126;

    public static int tvRandomRecipe = 2131363147;

    public static int tvSharePlan = 2131363161;

    public static int tvTime = 2131363195;

    public static int tvTitle = 2131363197;

    public static int tvType = 2131363203;

    private R$id() {
    }
}
