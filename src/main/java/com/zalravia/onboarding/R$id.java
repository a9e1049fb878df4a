/*
 * Holds the onboarding container view id, equal in value to profile's container.
 */
package com.zalravia.onboarding;

public final class R$id {

    public static int container = 2131362213;

    private R$id() {
    }
}
