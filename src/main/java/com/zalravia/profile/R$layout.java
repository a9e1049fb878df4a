/*
 * Lists the profile package's layout resources, from activities and fragments down to included
 * headers and list rows, as static int handles passed when inflating views.
 */
package com.zalravia.profile;

public final class R$layout {

    public static int activity_account_creation = 2131558428;

    public static int activity_login = 2131558433;

    public static int activity_sign_up = 2131558437;

    public static int fragment_account_creation = 2131558533;

    /**
     * The four fragment_cancellation layouts take consecutive values 2131558535 to 2131558538,
     * with fragment_cancellation itself first because a shorter name sorts ahead of its own
     * extensions.
     */
    public static int fragment_cancellation = 2131558535;

    public static int fragment_cancellation_discount = 2131558536;

    public static int fragment_cancellation_farewell = 2131558537;

    public static int fragment_cancellation_list = 2131558538;

    public static int fragment_login = 2131558557;

    public static int fragment_manage_subscription = 2131558558;

    public static int fragment_profile = 2131558563;

    public static int fragment_profile_dashboard = 2131558564;

    public static int fragment_settings = 2131558566;

    public static int layout_banner_guest_pass = 2131558587;

    public static int layout_profile_empty_header = 2131558604;

    public static int layout_profile_overview = 2131558605;

    public static int row_cancellation_reason = 2131558700;

    public static int row_info_setting_switch = 2131558736;

    public static int row_profile_progress = 2131558744;

    private R$layout() {
    }
}
