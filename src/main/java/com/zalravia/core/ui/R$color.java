/*
 * Maps each named color resource to an integer ID through public static fields that calling code
 * reads as R$color.name. The class has no behaviour and no instance state; besides the fields, its
 * only member is a private constructor. Every value here begins with 0x7f06, which keeps these IDs
 * apart from those in the sibling R$ classes, so no number in them appears twice.
 */
package com.zalravia.core.ui;

public final class R$color {
    /**
     * A private constructor keeps the class from being instantiated from outside, so the fields
     * are reached only statically.
     */
    private R$color() {}

    /**
     * The fields are not final, so they are not compile-time constants: javac does not inline them
     * into callers, any code can reassign them, and they cannot serve as switch case labels.
     */
    public static int anchovy_grey = 0x7f06001b;
    public static int baba_ganoush = 0x7f06001e;
    public static int black100 = 0x7f060024;
    public static int black25 = 0x7f060025;
    public static int black35 = 0x7f060026;
    public static int black45 = 0x7f060027;
    public static int black55 = 0x7f060028;
    public static int black70 = 0x7f060029;
    public static int black75 = 0x7f06002a;
    public static int black90 = 0x7f06002b;
    public static int black_beans = 0x7f06002c;
    public static int black_beans_95 = 0x7f06002d;
    public static int black_chia_seeds = 0x7f06002e;
    public static int black_olive = 0x7f06002f;
    public static int black_pepper = 0x7f060030;
    public static int black_shadow = 0x7f060031;
    public static int blue = 0x7f060032;
    public static int button_secondary_text_color_selector = 0x7f06003f;
    public static int button_text_color_selector = 0x7f060040;
    public static int carrot_orange = 0x7f060048;
    public static int checkbox_colors = 0x7f060049;
    public static int collection_text = 0x7f06004a;
    public static int colorPrimary = 0x7f06004b;
    public static int colorPrimaryDark = 0x7f06004c;
    /**
     * IDs are not contiguous: colorPrimaryDark is 0x7f06004c but curry_yellow, next by name, is
     * 0x7f06008f, so adding an offset to one ID does not yield another.
     */
    public static int curry_yellow = 0x7f06008f;
    public static int design_snackbar_background_color = 0x7f0600b7;
    public static int earl_grey = 0x7f0600be;
    public static int eggshell_white = 0x7f0600bf;
    public static int eggshell_white30 = 0x7f0600c0;
    public static int grey1_alpha60 = 0x7f0600ca;
    public static int grey6_alpha4 = 0x7f0600cb;
    public static int grey6_alpha5 = 0x7f0600cc;
    public static int grey6_alpha80 = 0x7f0600cd;
    public static int grey_blue = 0x7f0600ce;
    public static int item_bullet_point_text_color = 0x7f0600d1;
    public static int item_enabled_color = 0x7f0600d2;
    public static int item_enabled_eggshell = 0x7f0600d3;
    public static int item_enabled_white = 0x7f0600d4;
    public static int item_mealplanner_action_color = 0x7f0600d5;
    public static int item_recipe_action_color = 0x7f0600d6;
    public static int item_selected_color = 0x7f0600d7;
    public static int item_selected_color_dark = 0x7f0600d8;
    public static int item_selected_color_light = 0x7f0600d9;
    public static int lightBlack = 0x7f0600da;
    /**
     * Values rise as the names go up in ASCII order: lightBlack (0x7f0600da) comes before
     * mealplanner_usp_background_1 (0x7f060332), and digits and uppercase letters sort before
     * underscores.
     */
    public static int mealplanner_usp_background_1 = 0x7f060332;
    public static int mealplanner_usp_background_2 = 0x7f060333;
    public static int mtrl_textinput_default_box_stroke_color = 0x7f060366;
    public static int mushroom_grey = 0x7f06036b;
    public static int password_toggle_hint_color = 0x7f060370;
    public static int pesto_green = 0x7f060371;
    public static int salt_white = 0x7f06037f;
    public static int sea_beam_blue = 0x7f060380;
    public static int selected_settings_button = 0x7f060387;
    public static int selected_settings_button_text = 0x7f060388;
    public static int text_checked_color = 0x7f06038f;
    public static int tomato_red = 0x7f060391;
    public static int tomato_red_alpha30 = 0x7f060392;
    public static int tomato_red_alpha70 = 0x7f060393;
    public static int tomato_red_dark = 0x7f060394;
    public static int transparent = 0x7f060397;
    public static int turquoise = 0x7f060399;
    public static int white = 0x7f06039d;
    public static int white10 = 0x7f06039e;
    public static int white40 = 0x7f06039f;
    public static int white70 = 0x7f0603a0;
    public static int white_fc = 0x7f0603a1;
}
