/*
 * Holds integer IDs for custom attribute names as static fields of R$attr, read by name and never
 * instantiated.
 */
package com.zalravia.core.ui;

public final class R$attr {
    private R$attr() {}

    /**
     * Values rise with the field names in ASCII order and skip numbers, so one ID cannot be
     * derived from its neighbour.
     */
    public static int backgroundDrawable = 0x7f040056;
    public static int buttonTextColor = 0x7f0400a9;
    public static int circleColor = 0x7f0400ed;
    public static int description = 0x7f0401b4;
    public static int dragFromEdge = 0x7f0401d7;
    public static int finalNumber = 0x7f040236;
    public static int image = 0x7f0402a3;
    public static int initialNumber = 0x7f0402ba;
    public static int lock = 0x7f04035d;
    public static int src = 0x7f0404e3;
    public static int textColor = 0x7f040569;
    public static int textSize = 0x7f04057b;
    public static int title = 0x7f0405a1;
}
