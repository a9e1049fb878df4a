/*
 * Declares three custom attribute handles whose values reappear as entries 2 to 4 of SettingsView
 * in R$styleable.
 */
package com.zalravia.profile;

public final class R$attr {

    public static int isSwitchMaterial = 2130969282;

    public static int leftBtnText = 2130969413;

    public static int rightBtnText = 2130969728;

    private R$attr() {
    }
}
