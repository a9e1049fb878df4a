/*
 * Lists the layout resources of this package, one static int per layout, in the form that calls
 * such as LayoutInflater.inflate or Activity.setContentView accept.
 */
package com.zalravia.core.ui;

/**
 * These fields are not final either, so a switch cannot use them as case labels. Each value must
 * match the layout of the same name in the packaged resources.
 */
public final class R$layout {
    public static int activity_image_frame_selection = 2131558432;
    public static int bottom_sheet_newsletter = 2131558451;
    public static int bottom_sheet_recipe_add_to = 2131558452;
    public static int dialog_add_recipe_to_section = 2131558510;
    public static int dialog_collection_limit = 2131558513;
    public static int dialog_feedback = 2131558514;
    public static int dialog_layout = 2131558516;
    public static int dialog_loading = 2131558517;
    public static int dialog_location_request = 2131558518;
    public static int dialog_new_cart = 2131558519;
    public static int dialog_progress = 2131558520;
    public static int dialog_standard = 2131558522;
    public static int dialog_tab_fragment = 2131558523;
    public static int filter_tag_button = 2131558530;
    public static int filter_tag_secondary_button = 2131558531;
    public static int filter_tag_title = 2131558532;
    public static int layout_bullet_point = 2131558588;
    public static int layout_button_multiline = 2131558589;
    public static int layout_coach_mark = 2131558597;
    public static int layout_coil_text_view = 2131558598;
    public static int layout_elegant_number_button = 2131558599;
    public static int layout_option_banner = 2131558602;
    public static int layout_subscription = 2131558607;
    public static int picker_date_time = 2131558677;
    public static int picker_time = 2131558678;
    public static int row_cart_retailer_tab = 2131558701;
    public static int row_favorite_add_list = 2131558710;
    public static int row_favorite_collections_row_collection = 2131558714;
    public static int row_favorite_filter_category = 2131558717;
    /**
     * row_recipe, row_recipe_m, row_recipe_s, row_recipe_xs and row_recipe_image_xs are five
     * distinct layouts with their own numbers, so choosing one picks a different layout rather
     * than a variant of the same one.
     */
    public static int row_recipe = 2131558745;
    public static int row_recipe_image_xs = 2131558762;
    public static int row_recipe_m = 2131558763;
    public static int row_recipe_s = 2131558764;
    public static int row_recipe_xs = 2131558766;

    private R$layout() {
    }
}
