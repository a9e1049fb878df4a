/*
 * Lists the meal planner's layout resources, from whole fragments down to bottom sheets and list
 * rows, as static int handles passed when inflating views.
 */
package com.zalravia.mealplanner;

public final class R$layout {

    public static int banner_item = 2131558445;

    /**
     * The four bottom_sheet_meal_planner_* entries take consecutive values 2131558447 to
     * 2131558450, while banner_item at 2131558445 leaves a one-value gap before them.
     */
    public static int bottom_sheet_meal_planner_day = 2131558447;

    public static int bottom_sheet_meal_planner_i_plan = 2131558448;

    public static int bottom_sheet_meal_planner_recipe = 2131558449;

    public static int bottom_sheet_meal_planner_week = 2131558450;

    public static int fragment_meal_planner_overview = 2131558560;

    public static int fragment_meal_planner_week_switcher = 2131558561;

    public static int item_discovery_premium_banner = 2131558582;

    public static int row_mealplanner_divider = 2131558739;

    public static int row_mealplanner_recipe = 2131558740;

    public static int row_mealplanner_recipe_list = 2131558741;

    public static int row_mealplanner_recipes = 2131558742;

    public static int row_mealplanner_title = 2131558743;

    public static int view_meal_planner_day = 2131558796;

    private R$layout() {
    }
}
