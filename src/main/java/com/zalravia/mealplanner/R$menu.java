/*
 * Gives integer handles for the three menu resources under the meal planner package.
 */
package com.zalravia.mealplanner;

public final class R$menu {

    public static int menu_meal_planner_choose_favorites = 2131689479;

    public static int menu_meal_planner_overview = 2131689480;

    public static int menu_meal_planner_ups = 2131689481;

    private R$menu() {
    }
}
