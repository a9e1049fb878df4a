/*
 * Names the onboarding package's drawable images as static int handles, with each value growing as
 * the field name sorts later. Code hands these handles to image or background setters; the class
 * holds no logic and its private constructor blocks outside instantiation.
 */
package com.zalravia.onboarding;

public final class R$drawable {

    public static int bg_pizza = 2131230869;

    public static int ic_minus_rounded = 2131231273;

    public static int ic_plus_rounded = 2131231298;

    public static int img_logo_downloads = 2131231373;

    public static int img_logo_google_design_award = 2131231374;

    public static int img_onboarding_chat_skippi = 2131231381;

    public static int img_onboarding_goal_eat_healthier = 2131231382;

    /**
     * Sorting is by text, not by number, so inspiration10 (2131231384) lands between inspiration1
     * (2131231383) and inspiration2 (2131231385); adding 1 to the inspiration1 value gives
     * inspiration10, not inspiration2, so reference each image by field name.
     */
    public static int img_onboarding_goal_inspiration1 = 2131231383;

    public static int img_onboarding_goal_inspiration10 = 2131231384;

    public static int img_onboarding_goal_inspiration2 = 2131231385;

    public static int img_onboarding_goal_inspiration3 = 2131231386;

    public static int img_onboarding_goal_inspiration4 = 2131231387;

    public static int img_onboarding_goal_inspiration5 = 2131231388;

    public static int img_onboarding_goal_inspiration6 = 2131231389;

    public static int img_onboarding_goal_inspiration7 = 2131231390;

    public static int img_onboarding_goal_inspiration8 = 2131231391;

    public static int img_onboarding_goal_inspiration9 = 2131231392;

    /**
     * kid_friendly follows the inspiration run at 2131231393, one above inspiration9.
     */
    public static int img_onboarding_goal_kid_friendly = 2131231393;

    public static int img_onboarding_goal_learn_step1 = 2131231394;

    public static int img_onboarding_goal_learn_step2 = 2131231395;

    public static int img_onboarding_goal_save_money = 2131231396;

    public static int img_onboarding_goal_save_time = 2131231397;

    public static int img_onboarding_guest_pass = 2131231398;

    public static int img_onboarding_high_protein = 2131231399;

    public static int img_onboarding_keto = 2131231400;

    public static int img_onboarding_low_carb = 2131231401;

    public static int img_onboarding_notifications = 2131231402;

    public static int img_onboarding_premium_all_recipes = 2131231403;

    public static int img_onboarding_premium_chat = 2131231404;

    public static int img_onboarding_premium_fridge_finds = 2131231405;

    public static int img_onboarding_premium_meal_planner = 2131231406;

    private R$drawable() {
    }
}
