/*
 * Maps each named dimension resource to an integer ID through public static fields read as
 * R$dimen.name. The class keeps no instance state and has no logic; a private constructor is its
 * only other member. Every value begins with 0x7f07, unlike the IDs in the other R$ classes, and
 * within the class the values rise strictly from top to bottom.
 */
package com.zalravia.core.ui;

public final class R$dimen {
    /**
     * The private constructor blocks outside instantiation, leaving the fields as the only way in.
     */
    private R$dimen() {}

    /**
     * Because these fields are not final, javac does not inline them, callers read them at run
     * time, any code may reassign them, and they cannot be used as switch case labels.
     */
    public static int bigHeaderTextSize = 0x7f070052;
    public static int bigger = 0x7f070053;
    public static int blur_scroll_distance = 0x7f070054;
    public static int buttonSpacing = 0x7f070058;
    public static int campaignTitleSize = 0x7f07005b;
    /**
     * Ordering follows ASCII rather than dictionary order: campaignTitleSize (0x7f07005b) precedes
     * campaign_distance_middle (0x7f07005c) because uppercase T sorts before the underscore.
     */
    public static int campaign_distance_middle = 0x7f07005c;
    public static int campaign_distance_middle_block = 0x7f07005d;
    public static int campaign_margin_left_right = 0x7f07005e;
    public static int dialog_standard_width = 0x7f0700dd;
    public static int dividerWidth = 0x7f0700e3;
    public static int extraLarge = 0x7f0700e5;
    public static int flipperBodyTextSizeMax = 0x7f0700e9;
    public static int flipperBodyTextSizeMin = 0x7f0700ea;
    public static int flipperHeaderTextSize = 0x7f0700eb;
    public static int flipperImageHeight = 0x7f0700ec;
    public static int flipper_survey_padding_top = 0x7f0700ed;
    public static int flipper_tab_distance_to_premium_button = 0x7f0700ee;
    public static int foodblog_distance_description_to_buttons = 0x7f0700ef;
    public static int foodblog_distance_image_to_description = 0x7f0700f0;
    public static int foodblog_distance_image_to_title = 0x7f0700f1;
    public static int huge = 0x7f0700fb;
    public static int large = 0x7f0700ff;
    public static int larger = 0x7f070100;
    public static int lottery_image_margin = 0x7f070101;
    /**
     * Gaps are common, as lottery_image_margin is 0x7f070101 while margin_default, next by name,
     * is 0x7f070286, so no ID may be computed from another.
     */
    public static int margin_default = 0x7f070286;
    public static int meal_planner_subscription_margin = 0x7f0702af;
    public static int meal_planner_subscription_max_height = 0x7f0702b0;
    public static int medium = 0x7f0702b2;
    public static int recipe_corner_radius = 0x7f070395;
    public static int recipe_drawale_padding = 0x7f070397;
    public static int recipe_height_image_xs = 0x7f070398;
    public static int recipe_height_s = 0x7f070399;
    public static int recipe_image_height_m = 0x7f07039a;
    public static int recipe_image_height_s = 0x7f07039b;
    public static int recipe_image_height_xs = 0x7f07039c;
    public static int recipe_width_image_xs = 0x7f07039d;
    public static int recipe_width_m = 0x7f07039e;
    public static int recipe_width_xs = 0x7f07039f;
    public static int recipesFavoritesBottom = 0x7f0703a0;
    public static int recipesFavoritesTop = 0x7f0703a1;
    public static int regular = 0x7f0703a2;
    public static int selectedRecipesHeight = 0x7f0703a3;
    public static int small = 0x7f0703a5;
    public static int smallerPlus = 0x7f0703a7;
    public static int smallest = 0x7f0703a8;
    public static int strokeDefault = 0x7f0703ab;
    public static int subscription_height = 0x7f0703ae;
    public static int tabletWidth = 0x7f0703b3;
    public static int textBig = 0x7f0703b4;
    public static int textBigger = 0x7f0703b5;
    public static int textDefault = 0x7f0703b6;
    public static int textLarge = 0x7f0703b7;
    public static int textSmall = 0x7f0703b8;
    public static int textSmaller = 0x7f0703b9;
    public static int textUpperDefault = 0x7f0703ba;
    /**
     * Same ASCII rule: textUpperDefault (0x7f0703ba) sorts ahead of this field (0x7f0703bb)
     * because U comes before the underscore.
     */
    public static int text_review_name = 0x7f0703bb;
    public static int tinier = 0x7f0703bf;
    public static int tiny = 0x7f0703c0;
    public static int xLarge = 0x7f0703cb;
    public static int xSmall = 0x7f0703cc;
    public static int xxLarge = 0x7f0703cd;
    public static int xxSmall = 0x7f0703ce;
}
