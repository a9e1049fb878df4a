/*
 * Describes the SettingsView attribute set: the array lists five attribute ids, and each index
 * constant names a slot in it, so values read back through a TypedArray sit at the matching
 * positions.
 */
package com.zalravia.profile;

public final class R$styleable {

    public static int SettingsView_android_drawable = 1;

    public static int SettingsView_android_text = 0;

    /**
     * Index 2 reads SettingsView[2], which is 2130969282 and equals R$attr.isSwitchMaterial;
     * reordering the array without updating these indexes would make every attribute read from the
     * wrong slot.
     */
    public static int SettingsView_isSwitchMaterial = 2;

    public static int SettingsView_leftBtnText = 3;

    public static int SettingsView_rightBtnText = 4;

    public static int[] SettingsView = {16843087, 16843161, 2130969282, 2130969413, 2130969728};

    private R$styleable() {
    }
}
