/*
 * Holds the handle of the onboarding activity's single layout, used when inflating it.
 */
package com.zalravia.onboarding;

public final class R$layout {

    public static int activity_onboarding = 2131558436;

    private R$layout() {
    }
}
