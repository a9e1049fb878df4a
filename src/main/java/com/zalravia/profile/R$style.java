/*
 * Holds the profile package's single style handle as a static int.
 */
package com.zalravia.profile;

public final class R$style {

    public static int SettingsTitle = 2132083340;

    private R$style() {
    }
}
