/*
 * Holds integer IDs for array resources as static fields; the private constructor leaves them
 * reachable only statically.
 */
package com.zalravia.core.ui;

public final class R$array {
    private R$array() {}

    public static int com_google_android_gms_fonts_certs = 0x7f030000;
    public static int com_google_android_gms_fonts_certs_dev = 0x7f030001;
    public static int com_google_android_gms_fonts_certs_prod = 0x7f030002;
    public static int preloaded_fonts = 0x7f030003;
}
