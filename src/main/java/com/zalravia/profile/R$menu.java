package com.zalravia.profile;

/**
 * Holds the profile package's two menu resource handles.
 */
public final class R$menu {

    public static int menu_edit_search = 2131689475;

    public static int menu_profile = 2131689483;

    private R$menu() {
    }
}
