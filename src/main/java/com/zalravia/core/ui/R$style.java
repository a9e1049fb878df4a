/*
 * Lists the style and theme resources of this package as static ints, the form that APIs taking a
 * style or theme resource accept. As in the other resource classes here, the fields are not final,
 * so switch case labels cannot use them. Each value must equal the number the packaged resources
 * give that name. Nothing in the class reads or combines the values; it only supplies them.
 */
package com.zalravia.core.ui;

/**
 * Fields appear in name order, not value order, so their position says nothing about how the
 * numbers relate. Each field has an explicit value, so adding one moves no other.
 */
public final class R$style {
    public static int AlertDialogText = 2132082691;
    public static int AlertDialogTextAppearance = 2132082692;
    /**
     * Alert_Button is 2132082688, lower than the two Alert entries above it at 2132082691 and
     * 2132082692, which shows that list order and numbers disagree.
     */
    public static int Alert_Button = 2132082688;
    /**
     * AppDialog and its _Black, _Dark and _Light variants have consecutive numbers, 2132082703 to
     * 2132082706, but each is its own resource; passing AppDialog does not select any of the
     * variants.
     */
    public static int AppDialog = 2132082703;
    public static int AppDialog_Black = 2132082704;
    public static int AppDialog_Dark = 2132082705;
    public static int AppDialog_Light = 2132082706;
    public static int AppTheme = 2132082707;
    public static int AppTheme_AppBarOverlay = 2132082708;
    public static int AppTheme_Dark = 2132082709;
    public static int AppTheme_Dark_DarkToolbar = 2132082710;
    public static int AppTheme_Dark_NoToolbar = 2132082711;
    public static int AppTheme_Grey = 2132082712;
    public static int AppTheme_Red = 2132082713;
    public static int AppTheme_Red_NoToolbar = 2132082714;
    public static int AppTheme_Translucent = 2132082715;
    public static int AppTheme_TransparentToolbar = 2132082716;
    public static int Body1Bold = 2132082994;
    public static int Body1Regular = 2132082995;
    public static int Body2Bold = 2132082996;
    public static int Body2Medium = 2132082997;
    public static int Body2Regular = 2132082998;
    public static int Body3Bold = 2132082999;
    public static int Body3Medium = 2132083000;
    public static int Body3Regular = 2132083001;
    public static int BorderlessButton = 2132083002;
    public static int BorderlessButton_Red = 2132083003;
    public static int BorderlessButton_Red_Link = 2132083004;
    /**
     * Button is 2132083188 and its six underscore variants take 2132083189 to 2132083194, while
     * ButtonBold, listed before them, is 2132083195. Refer to each by name and never compute one
     * from another by adding an offset.
     */
    public static int Button = 2132083188;
    public static int ButtonBold = 2132083195;
    public static int Button_Blue = 2132083189;
    public static int Button_Primary = 2132083190;
    public static int Button_Red = 2132083191;
    public static int Button_Secondary = 2132083192;
    public static int Button_Secondary_Red = 2132083193;
    public static int Button_White = 2132083194;
    public static int C1Bold = 2132083196;
    public static int C2Bold = 2132083197;
    public static int C3Bold = 2132083198;
    public static int C4Bold = 2132083199;
    public static int CollapsingToolbarTitle = 2132083203;
    public static int CustomActionBarMenu = 2132083205;
    public static int CustomBadge = 2132083206;
    public static int CustomBottomSheetDialogTheme = 2132083207;
    public static int CustomBottomSheetStyle = 2132083208;
    public static int DatePicker = 2132083209;
    public static int DatePicker_Button = 2132083210;
    public static int ExpandedToolbarTitle = 2132083215;
    public static int FacebookTranslucent = 2132083216;
    public static int FilterButtonTheme = 2132083217;
    public static int FilterSecondaryButtonTheme = 2132083218;
    /**
     * The H1 to H7 entries differ only in level and weight in their names, yet each is a separate
     * style; some pairs, such as H2Light or H3Light, have no field, so such a name does not
     * compile.
     */
    public static int H1Bold = 2132083221;
    public static int H1Light = 2132083222;
    public static int H2Bold = 2132083223;
    public static int H3Bold = 2132083224;
    public static int H4Bold = 2132083225;
    public static int H4Light = 2132083226;
    public static int H5Bold = 2132083227;
    public static int H5Light = 2132083228;
    public static int H5Regular = 2132083229;
    public static int H6Light = 2132083230;
    public static int H6Medium = 2132083231;
    public static int H7Bold = 2132083232;
    public static int H7Regular = 2132083233;
    public static int Image = 2132083234;
    public static int Image_Circle = 2132083235;
    public static int Image_Rounded = 2132083236;
    public static int Image_Rounded_Small = 2132083237;
    public static int Image_Rounded_Top = 2132083238;
    public static int Image_Rounded_Top_Small = 2132083239;
    public static int InvisibleProgress = 2132083240;
    public static int LoginTextAppearance = 2132083241;
    public static int LoginTextInputLayoutStyle = 2132083242;
    public static int MaterialBorderButton = 2132083263;
    public static int MaterialBorderButton_Disabled = 2132083264;
    public static int MaterialButton = 2132083265;
    public static int MaterialNoBorderButton = 2132083266;
    public static int MaterialRedButtonThemeOverlay = 2132083267;
    public static int MaterialSnackbarTextViewTheme = 2132083268;
    public static int MaterialTextButton = 2132083269;
    public static int MealPlannerBottomSheetItem = 2132083270;
    public static int MySnackBarStyle = 2132083271;
    public static int ProgressIndicator = 2132083317;
    public static int ProgressIndicatorGreen = 2132083318;
    public static int ProgressIndicatorRed = 2132083319;
    public static int RecipeNoteEditTextTheme = 2132083321;
    public static int SettingsButton = 2132083339;
    public static int Small = 2132083403;
    public static int SquircleFilterButtonTheme = 2132083404;
    public static int TimerNumberPickerTheme = 2132083752;
    public static int TinyMedium = 2132083753;
    public static int ToggleSwitchTheme = 2132083754;
    public static int Toolbar = 2132083755;
    public static int ToolbarStyle = 2132083757;
    public static int ToolbarTabLayoutTextStyle = 2132083758;
    public static int ToolbarTabLayoutTextStyle_H5 = 2132083759;
    public static int ToolbarTheme = 2132083760;
    public static int ToolbarTitle = 2132083761;
    /**
     * Toolbar_Transparent is 2132083756, between Toolbar at 2132083755 and ToolbarStyle at
     * 2132083757, even though it appears after all the other Toolbar names.
     */
    public static int Toolbar_Transparent = 2132083756;
    public static int cursorColor = 2132084166;
    public static int navTextActive = 2132084167;
    public static int navTextInactive = 2132084168;
    public static int timeline_discover_ne = 2132084169;
    public static int timeline_title = 2132084170;

    /**
     * The private constructor blocks instantiation, leaving the static fields as the only way in.
     */
    private R$style() {
    }
}
