/*
 * Holds one public static int per view identifier used by this package's layouts, for code that
 * finds views by identifier, such as View.findViewById. The class carries only numbers: it has no
 * methods, and its private constructor stops anyone from creating an instance. The fields are not
 * final, so their values are read at run time rather than copied into calling classes. For the
 * same reason they cannot serve as case labels in a switch, so callers compare them with if and
 * else instead.
 */
package com.zalravia.core.ui;

/**
 * Each value has to equal the identifier the packaged resources give the same name. Changing a
 * number by hand makes a lookup return a different view or none, even though the code still
 * compiles.
 */
public final class R$id {
    public static int action_skip = 2131361878;
    public static int add_btn = 2131361884;
    /**
     * btnCanel is spelled this way in the field name, so callers must use it exactly as written;
     * it is a separate identifier from btnClose and buttonClose.
     */
    public static int btnCanel = 2131361951;
    public static int btnClose = 2131361953;
    public static int btnContinue = 2131361959;
    public static int btnContinueOutlined = 2131361960;
    public static int btnMore = 2131361983;
    public static int btnNegative = 2131361984;
    public static int btnOk = 2131361986;
    public static int btnPositive = 2131361994;
    public static int btnPremium = 2131361995;
    public static int btnRefuse = 2131361998;
    public static int btnSelect = 2131362003;
    public static int btnSignUp = 2131362005;
    public static int bulletPoint = 2131362013;
    public static int button = 2131362015;
    public static int buttonClose = 2131362016;
    public static int cardView = 2131362031;
    public static int cdrvCalendar = 2131362036;
    public static int clButtonContainer = 2131362053;
    public static int coachMarkLayout = 2131362079;
    public static int coilTextView = 2131362080;
    public static int coordinator = 2131362219;
    public static int cvSubscription = 2131362232;
    public static int divider = 2131362271;
    public static int emailLayout = 2131362302;
    public static int emailText = 2131362303;
    public static int etTitle = 2131362325;
    public static int filterGroupDivider = 2131362350;
    public static int filterGroupTitle = 2131362351;
    public static int height_holder = 2131362427;
    public static int holder = 2131362432;
    public static int image = 2131362450;
    public static int imageDone = 2131362451;
    public static int imageView = 2131362452;
    /**
     * imageView7 and imageView8 are distinct identifiers, 2131362459 and 2131362460; a shared stem
     * or numeric suffix creates no link between fields, so each is looked up on its own.
     */
    public static int imageView7 = 2131362459;
    public static int imageView8 = 2131362460;
    public static int item = 2131362500;
    public static int ivBackground = 2131362504;
    public static int ivFrame = 2131362518;
    public static int ivImage = 2131362523;
    public static int ivLocked = 2131362531;
    public static int ivRType = 2131362534;
    public static int ivRecipe = 2131362536;
    public static int ivRecipeImage = 2131362537;
    public static int ivSelect = 2131362542;
    public static int ivShop1 = 2131362545;
    public static int ivShop2 = 2131362546;
    public static int ivShop3 = 2131362547;
    public static int layout = 2131362562;
    public static int linearLayout = 2131362572;
    public static int linearLayout7 = 2131362575;
    public static int number_counter = 2131362704;
    public static int number_picker = 2131362705;
    public static int pager = 2131362738;
    public static int pbLoading = 2131362751;
    public static int progressBar = 2131362772;
    public static int recyclerView = 2131362791;
    /**
     * Although it starts with row_, this is a view identifier because it sits in R$id; the
     * similarly named row_cart_retailer_tab in R$layout is a separate number of a different kind.
     */
    public static int row_recipe_detail_retailer_tab = 2131362819;
    public static int scrollView3 = 2131362841;
    public static int subscribeBtn = 2131362931;
    public static int subtract_btn = 2131362933;
    public static int tabs = 2131362943;
    public static int text = 2131362963;
    public static int textView = 2131362972;
    public static int textViewOptionDescription = 2131362978;
    public static int textViewOptionTitle = 2131362979;
    public static int time_picker = 2131362995;
    public static int tvBody = 2131363035;
    public static int tvButtonDescription = 2131363036;
    public static int tvButtonTitle = 2131363037;
    public static int tvCollection = 2131363044;
    public static int tvDescription = 2131363067;
    public static int tvFavorites = 2131363083;
    public static int tvLabel = 2131363111;
    public static int tvLoadingTitle = 2131363114;
    public static int tvMealPlan = 2131363117;
    public static int tvMessage = 2131363118;
    public static int tvPremium = 2131363137;
    public static int tvPriceOfferHint = 2131363143;
    public static int tvRType = 2131363146;
    public static int tvRecipeTime = 2131363154;
    public static int tvRecipeTitle = 2131363155;
    public static int tvShoppingList = 2131363162;
    public static int tvSubscriptionDiscount = 2131363178;
    public static int tvSubscriptionOriginalPrice = 2131363180;
    public static int tvSubscriptionPerMonth = 2131363182;
    public static int tvSubscriptionPrice = 2131363186;
    public static int tvSubscriptionTitle = 2131363187;
    public static int tvSubtitle = 2131363188;
    public static int tvTitle = 2131363197;
    public static int vGradient = 2131363223;
    public static int vSubscriptionOriginalStrikeThrough = 2131363225;
    public static int view = 2131363230;

    /**
     * With the constructor private there is no instance to create, so every use goes through the
     * static fields.
     */
    private R$id() {
    }
}
