/*
 * Holds the identifier of the single menu resource, menu_skip, for menu inflation.
 */
package com.zalravia.core.ui;

public final class R$menu {
    public static int menu_skip = 2131689487;

    private R$menu() {
    }
}
