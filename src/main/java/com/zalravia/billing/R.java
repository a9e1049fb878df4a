package com.zalravia.billing;

public final class R {
  private R() {
  }

  public static final class dimen {
    public static int paymentCardHeight = 2131166089;

    public static int subscriptionCardHorizontalPadding = 2131166124;

    public static int subscriptionTitleTopMargin = 2131166125;

    private dimen() {
    }
  }

  public static final class drawable {
    public static int ic_pro_bullet1 = 2131231302;

    public static int ic_pro_bullet3 = 2131231303;

    public static int ic_trial_day0 = 2131231341;

    public static int img_banner_eng = 2131231350;

    public static int img_banner_ger = 2131231351;

    public static int img_chef = 2131231353;

    public static int img_confetti = 2131231356;

    public static int img_offer_eng = 2131231379;

    public static int img_offer_ger = 2131231380;

    public static int img_paywall_bottom_sheet = 2131231407;

    public static int img_paywall_chat = 2131231408;

    public static int img_paywall_pro_upgrade = 2131231410;

    public static int img_trial_paywall = 2131231427;

    private drawable() {
    }
  }

  public static final class id {
    public static int appBar = 2131361903;

    public static int bottomInfoContainer = 2131361927;

    public static int btnSubscription = 2131362008;

    public static int btnSubscriptionInfoTerms = 2131362009;

    public static int btnSubscriptionPrivacyPolicy = 2131362010;

    public static int btnSubscriptionRestorePurchases = 2131362011;

    public static int bullet_point_container = 2131362014;

    public static int cardYearly = 2131362032;

    public static int constraintLayout = 2131362210;

    public static int dots_indicator = 2131362279;

    public static int dynamic_linear_container = 2131362292;

    public static int flow_buttons = 2131362373;

    public static int headerBarrier = 2131362425;

    public static int inAlternativeProduct = 2131362468;

    public static int inFeatureComparison = 2131362471;

    public static int inProProduct = 2131362475;

    public static int inProduct = 2131362476;

    public static int ivAvatar = 2131362503;

    public static int ivRating = 2131362535;

    public static int ivSubscriptionTitle = 2131362552;

    public static int pbLoading = 2131362751;

    public static int scrollView = 2131362839;

    public static int subscriptionLayout = 2131362932;

    public static int successAnimationView = 2131362934;

    public static int tlFeatures = 2131363004;

    public static int toolbar = 2131363006;

    public static int tvBestPriceRibbon = 2131363034;

    public static int tvComment = 2131363048;

    public static int tvDate = 2131363056;

    public static int tvStoreAndDate = 2131363169;

    public static int tvSubscriptionAboOptions = 2131363171;

    public static int tvSubscriptionBody1 = 2131363172;

    public static int tvSubscriptionBody2 = 2131363173;

    public static int tvSubscriptionBody3 = 2131363174;

    public static int tvSubscriptionButtonDescription = 2131363175;

    public static int tvSubscriptionButtonTitle = 2131363176;

    public static int tvSubscriptionDetails = 2131363177;

    public static int tvSubscriptionMonthlyPrice = 2131363179;

    public static int tvSubscriptionOriginalYearlyMonthlyPrice = 2131363181;

    public static int tvSubscriptionPerMonth = 2131363182;

    public static int tvSubscriptionPerMonthAmount = 2131363183;

    public static int tvSubscriptionPerYear = 2131363184;

    public static int tvSubscriptionPerYearAmount = 2131363185;

    public static int tvUserName = 2131363205;

    public static int tv_subscription_title = 2131363210;

    public static int viewSubscriptionOriginalStrikeThrough = 2131363233;

    public static int viewpager = 2131363241;

    private id() {
    }
  }

  public static final class layout {
    public static int fragment_paywall = 2131558562;

    public static int layout_feature_comparison = 2131558600;

    public static int layout_success = 2131558608;

    public static int row_user_review = 2131558788;

    private layout() {
    }
  }

  public static final class raw {
    public static int gift_box = 2131951626;

    public static int success = 2131951629;

    private raw() {
    }
  }
}
