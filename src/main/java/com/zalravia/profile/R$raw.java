package com.zalravia.profile;

/**
 * Holds handles for the profile package's four raw resources, which are stored as unprocessed
 * files and opened by resource id.
 */
public final class R$raw {

    public static int crab = 2131951621;

    public static int email_confirmation = 2131951622;

    public static int hfaq = 2131951627;

    public static int password_reset_confirmation = 2131951628;

    private R$raw() {
    }
}
