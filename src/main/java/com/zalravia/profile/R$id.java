/*
 * Collects the profile package's view and menu-item ids, each as a static int handle. The fields
 * are not final, so they are loaded at run time and cannot label switch cases; click handlers
 * comparing against them need if/else. Several numbers match the meal planner's or onboarding's
 * ids exactly, so a view found with one class's constant is found with the other's too.
 */
package com.zalravia.profile;

public final class R$id {

    /**
     * action_search carries 2131361875, the same value as the meal planner's action_search, so
     * comparing a selected item's id against either constant gives the same result.
     */
    public static int action_info = 2131361864;

    public static int action_search = 2131361875;

    public static int agb = 2131361888;

    public static int aiAssistant = 2131361889;

    /**
     * The btn-prefixed ids run from btnCancelSubscription 2131361950 to btnSubscribe 2131362007,
     * with buttonCounter after them at 2131362018; gaps such as btnLeft 2131361978 to btnRight
     * 2131362001 mean the numbers cannot be used as offsets from one another.
     */
    public static int btnCancelSubscription = 2131361950;

    public static int btnContinue = 2131361959;

    public static int btnDiscount = 2131361964;

    public static int btnEmailLogin = 2131361966;

    public static int btnEmailSignup = 2131361967;

    public static int btnFacebook = 2131361968;

    public static int btnGoogle = 2131361973;

    public static int btnInvite = 2131361974;

    public static int btnKeepPremium = 2131361976;

    public static int btnLeft = 2131361978;

    public static int btnRight = 2131362001;

    public static int btnSubscribe = 2131362007;

    public static int buttonCounter = 2131362018;

    public static int cbEmailOptOut = 2131362035;

    public static int choice = 2131362048;

    /**
     * The cl-prefixed ids from clChat 2131362054 to clSaveFavorites 2131362069 are dense except
     * for gaps at 2131362062, 2131362063, 2131362065 and 2131362066, so a nearby number does not
     * always belong to a listed field.
     */
    public static int clChat = 2131362054;

    public static int clContainer = 2131362055;

    public static int clContainerCooked = 2131362056;

    public static int clContainerDiet = 2131362057;

    public static int clContainerFavorites = 2131362058;

    public static int clContainerIngredients = 2131362059;

    public static int clContent = 2131362060;

    public static int clGuestPassBanner = 2131362061;

    public static int clLogin = 2131362064;

    public static int clPremiumBanner = 2131362067;

    public static int clRecipes = 2131362068;

    public static int clSaveFavorites = 2131362069;

    public static int contact = 2131362212;

    /**
     * container is 2131362213, identical to onboarding's container, so either constant locates the
     * same view.
     */
    public static int container = 2131362213;

    public static int country = 2131362223;

    public static int debug = 2131362239;

    public static int dietMp = 2131362257;

    /**
     * The five divider ids run consecutively from dividerBasic 2131362272 to dividerSupport
     * 2131362276.
     */
    public static int dividerBasic = 2131362272;

    public static int dividerDebug = 2131362273;

    public static int dividerMealplan = 2131362274;

    public static int dividerNewsletter = 2131362275;

    public static int dividerSupport = 2131362276;

    /**
     * etEmail 2131362317 and etEmailLayout 2131362318 are distinct ids, so looking up one returns
     * a different view from the other; the same split holds for etPassword 2131362321 and
     * etPasswordLayout 2131362322.
     */
    public static int etEmail = 2131362317;

    public static int etEmailLayout = 2131362318;

    public static int etOther = 2131362320;

    public static int etPassword = 2131362321;

    public static int etPasswordLayout = 2131362322;

    public static int exclusion = 2131362328;

    public static int faq = 2131362339;

    public static int feedback = 2131362345;

    /**
     * fragment_info_tv_copyEnd sorts between feedback and groupDisclaimer because ordering follows
     * the field's text, underscores included.
     */
    public static int fragment_info_tv_copyEnd = 2131362391;

    public static int groupDisclaimer = 2131362415;

    public static int groupProfile = 2131362416;

    public static int guestPass = 2131362421;

    /**
     * holder shares 2131362432 with the meal planner's holder.
     */
    public static int holder = 2131362432;

    public static int icon = 2131362442;

    /**
     * imageView10 (2131362453) comes before imageView9 (2131362461) because names sort as text,
     * for the same reason that textView14 precedes textView4.
     */
    public static int imageView10 = 2131362453;

    public static int imageView9 = 2131362461;

    /**
     * The in-prefixed ids from inActiveSubscription to inSubscription sort before info_and because
     * uppercase letters come before lowercase in character order: inSubscription is 2131362479 and
     * info_and is 2131362485.
     */
    public static int inActiveSubscription = 2131362467;

    public static int inAlternativeSubscription = 2131362469;

    public static int inGuestPassFree = 2131362472;

    public static int inGuestPassPremium = 2131362473;

    public static int inProfileEmptyHeader = 2131362477;

    public static int inProfileOverview = 2131362478;

    public static int inSubscription = 2131362479;

    public static int info_and = 2131362485;

    public static int info_privacyLabel = 2131362486;

    public static int info_termsLabel = 2131362487;

    public static int ivAvatar = 2131362503;

    public static int ivClear = 2131362506;

    public static int ivClose = 2131362507;

    public static int ivCollections = 2131362508;

    public static int ivDiet = 2131362511;

    public static int ivDiscount = 2131362512;

    public static int ivIllustration = 2131362522;

    public static int ivIngredients = 2131362527;

    public static int ivPremiumIllustration = 2131362533;

    public static int ivRecipes = 2131362538;

    public static int ivSaveFavorites = 2131362540;

    public static int language = 2131362559;

    public static int linearLayout3 = 2131362574;

    public static int link = 2131362576;

    public static int lottieView = 2131362593;

    public static int measurement = 2131362633;

    public static int myAccount = 2131362669;

    public static int newsletter = 2131362688;

    public static int newsletter_checkbox = 2131362689;

    public static int notification = 2131362698;

    /**
     * pbLoading, recyclerView, scrollView and toolbar reuse the meal planner's numbers 2131362751,
     * 2131362791, 2131362839 and 2131363006.
     */
    public static int pbLoading = 2131362751;

    public static int pbProfileLoading = 2131362754;

    public static int portion = 2131362761;

    public static int privacy = 2131362769;

    public static int progressMonth = 2131362773;

    public static int recyclerView = 2131362791;

    public static int reminder = 2131362793;

    public static int restore = 2131362796;

    public static int scrollView = 2131362839;

    /**
     * The settings group runs from 2131362861 to 2131362869 but skips 2131362865 and 2131362867,
     * and settingBasic and settingSubscription lack the s that the others carry, so references
     * must match each spelling exactly.
     */
    public static int settingBasic = 2131362861;

    public static int settingSubscription = 2131362862;

    public static int settingsCooking = 2131362863;

    public static int settingsDebug = 2131362864;

    public static int settingsLegal = 2131362866;

    public static int settingsNewsletter = 2131362868;

    public static int settingsSupport = 2131362869;

    public static int shake = 2131362870;

    public static int subTitle = 2131362928;

    public static int switchWidget = 2131362940;

    public static int temperature = 2131362960;

    public static int terms = 2131362961;

    public static int textContainer = 2131362966;

    public static int textView14 = 2131362973;

    public static int textView4 = 2131362976;

    public static int timer = 2131362996;

    public static int title = 2131362998;

    public static int toolbar = 2131363006;

    public static int tvAccount = 2131363024;

    public static int tvBody = 2131363035;

    public static int tvCancelSubscription = 2131363038;

    public static int tvCaptain = 2131363039;

    public static int tvCollections = 2131363046;

    public static int tvCookedCount = 2131363050;

    public static int tvCookedLabel = 2131363051;

    public static int tvCurrentSubscriptionEndDate = 2131363054;

    public static int tvCurrentSubscriptionLabel = 2131363055;

    public static int tvDiet = 2131363068;

    public static int tvDisclaimer = 2131363069;

    public static int tvExtraSlotsInfo = 2131363081;

    public static int tvFavoritesCount = 2131363084;

    public static int tvFavoritesLabel = 2131363085;

    public static int tvForgotPassword = 2131363089;

    public static int tvIngredientsLabel = 2131363103;

    public static int tvLoading = 2131363113;

    public static int tvLogin = 2131363116;

    public static int tvOtherSubscriptionLabel = 2131363129;

    public static int tvPremiumBanner = 2131363138;

    public static int tvPremiumDisclaimer = 2131363139;

    public static int tvPremiumTitle = 2131363140;

    public static int tvProfileOverview = 2131363145;

    /**
     * tvReason 2131363149 is separate from tvReason1 to tvReason3, which follow it consecutively
     * at 2131363150 to 2131363152.
     */
    public static int tvReason = 2131363149;

    public static int tvReason1 = 2131363150;

    public static int tvReason2 = 2131363151;

    public static int tvReason3 = 2131363152;

    public static int tvRecipes = 2131363157;

    public static int tvSaveFavorites = 2131363160;

    public static int tvSubtitle = 2131363188;

    /**
     * tvTitle shares 2131363197 with the meal planner's tvTitle.
     */
    public static int tvTitle = 2131363197;

    public static int tvYear = 2131363208;

    public static int updateToPro = 2131363219;

    /**
     * The only constructor is private, so no instance can be made outside the class and all access
     * goes through the static fields.
     */
    private R$id() {
    }
}
