/*
 * Maps five meal planner drawable names to integer resource handles, held in non-final static
 * fields on a class that cannot be instantiated from outside.
 */
package com.zalravia.mealplanner;

public final class R$drawable {

    public static int ic_benefits_prepping = 2131231083;

    public static int ic_benefits_save_time = 2131231084;

    public static int ic_benefits_well_balanced = 2131231085;

    public static int ic_compass = 2131231175;

    public static int img_meal_plan_empty = 2131231376;

    private R$drawable() {
    }
}
