/*
 * Holds integer IDs for animation and interpolator resources as static fields, read by name
 * through R$anim.
 */
package com.zalravia.core.ui;

public final class R$anim {
    private R$anim() {}

    public static int anim_overshoot_hood = 0x7f01000d;
    public static int anim_portion = 0x7f01000f;
    public static int interpolator_hood = 0x7f010023;
    public static int interpolator_test1 = 0x7f010024;
    public static int interpolator_test2 = 0x7f010025;
}
