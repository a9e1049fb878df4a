/*
 * Holds the profile package's icon and illustration drawables as static int handles that code
 * passes to image setters.
 */
package com.zalravia.profile;

public final class R$drawable {

    /**
     * The three ic_cancellation_* values run consecutively from 2131231103, as do the ic_profile_*
     * ones from 2131231304.
     */
    public static int ic_cancellation_fridge = 2131231103;

    public static int ic_cancellation_personalized = 2131231104;

    public static int ic_cancellation_recipes = 2131231105;

    public static int ic_profile_cooked = 2131231304;

    public static int ic_profile_favorites = 2131231305;

    public static int ic_profile_ingredients = 2131231306;

    public static int img_account_creation_header = 2131231347;

    public static int img_discount = 2131231357;

    public static int img_guest_pass = 2131231363;

    public static int img_sharing_pizza = 2131231415;

    private R$drawable() {
    }
}
