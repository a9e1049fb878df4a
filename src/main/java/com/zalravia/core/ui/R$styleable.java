/*
 * Describes the custom attributes that several views read from layout XML. Each int array lists
 * the attribute identifiers for one view, and each index field gives one attribute's position in
 * that view's array, for use with obtainStyledAttributes and the TypedArray it returns.
 */
package com.zalravia.core.ui;

public final class R$styleable {
    /**
     * An index must match a position in its array. For example, ElegantNumberButton_textSize is 5,
     * pointing at the sixth and last entry of ElegantNumberButton, 2130969979. Reordering an array
     * without updating its indexes makes a view read the wrong attribute.
     */
    public static int BulletView_android_enabled = 0;
    public static int BulletView_android_text = 1;
    public static int ElegantNumberButton_backgroundDrawable = 0;
    public static int ElegantNumberButton_buttonTextColor = 1;
    public static int ElegantNumberButton_finalNumber = 2;
    public static int ElegantNumberButton_initialNumber = 3;
    public static int ElegantNumberButton_textColor = 4;
    public static int ElegantNumberButton_textSize = 5;
    public static int MealPlannerOptionView_description = 0;
    public static int MealPlannerOptionView_lock = 1;
    public static int MealPlannerOptionView_src = 2;
    public static int MealPlannerOptionView_title = 3;
    public static int NutritionView_circleColor = 0;
    public static int RowLayout_android_horizontalSpacing = 0;
    public static int RowLayout_android_verticalSpacing = 1;
    public static int SafeImageView_image = 0;
    public static int SwipeRevealLayout_dragFromEdge = 0;
    /**
     * Each array is in ascending order, and its length equals the number of index fields with its
     * prefix: two for BulletView, six for ElegantNumberButton and four for MealPlannerOptionView.
     */
    public static int[] BulletView = {16842766, 16843087};
    public static int[] ElegantNumberButton = {2130968662, 2130968745, 2130969142, 2130969274, 2130969961, 2130969979};
    public static int[] MealPlannerOptionView = {2130969012, 2130969437, 2130969827, 2130970017};
    public static int[] NutritionView = {2130968813};
    public static int[] RowLayout = {16843028, 16843029};
    public static int[] SafeImageView = {2130969251};
    public static int[] SwipeRevealLayout = {2130969047};

    private R$styleable() {
    }
}
