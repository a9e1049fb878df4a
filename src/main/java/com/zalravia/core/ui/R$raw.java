/*
 * Holds the identifier of the one raw resource, chatbot_cta, read as an unprocessed stream.
 */
package com.zalravia.core.ui;

public final class R$raw {
    public static int chatbot_cta = 2131951618;

    private R$raw() {
    }
}
