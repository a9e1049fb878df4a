package com.zalravia.core;

public final class R {
  private R() {
  }

  public static final class animator {
    public static int button_state_list_animator = 2130837504;

    public static int slide_up = 2130837543;

    private animator() {
    }
  }

  public static final class id {
    public static int accountCreation = 2131361841;

    public static int accountCreationActivity = 2131361842;

    public static int adminSettingsFragment = 2131361887;

    public static int author = 2131361908;

    public static int bottom_nav_graph = 2131361930;

    public static int cancellationDiscountFragment = 2131362026;

    public static int cancellationFarewellFragment = 2131362027;

    public static int cancellationFragment = 2131362028;

    public static int cancellationListFragment = 2131362029;

    public static int chat = 2131362045;

    public static int collectionFragment = 2131362084;

    public static int createCollectionFragment = 2131362226;

    public static int dateTimePicker = 2131362236;

    public static int discoveryFragment = 2131362265;

    public static int discoveryMoreFragment = 2131362266;

    public static int discoverySearchFilterFragment = 2131362267;

    public static int discoverySearchFragment = 2131362268;

    public static int faqFragment = 2131362340;

    public static int favoriteFilterFragment = 2131362341;

    public static int favoriteFragment = 2131362342;

    public static int favoriteFragmentSelection = 2131362343;

    public static int favoriteRecommendationsFragment = 2131362344;

    public static int flipperTabFragment = 2131362368;

    public static int fridgeFindsFragment = 2131362403;

    public static int guestPassFragment = 2131362422;

    public static int imprintFragment = 2131362466;

    public static int loginActivity = 2131362590;

    public static int manageSubscriptionFragment = 2131362597;

    public static int mapsActivity = 2131362600;

    public static int matchGameFragment = 2131362606;

    public static int mealPlannerNavigationFragment = 2131362631;

    public static int mealPlannerWeekSwitcherFragment = 2131362632;

    public static int nav_onboarding = 2131362672;

    public static int nav_profile = 2131362673;

    public static int navigationActivity = 2131362675;

    public static int nutritionalValuesDetailFragment = 2131362707;

    public static int onboardingActivity = 2131362713;

    public static int onboardingFragment = 2131362714;

    public static int onboardingPremium = 2131362715;

    public static int paywallFragment = 2131362747;

    public static int paywallNavigationFragment = 2131362748;

    public static int privacyPermissionDialogFragment = 2131362770;

    public static int profileFragment = 2131362771;

    public static int recipeDetailsFragment = 2131362784;

    public static int recipeListFragment = 2131362786;

    public static int recipeRatingBottomSheet = 2131362788;

    public static int settingsFragment = 2131362865;

    public static int settingsNavigationFragment = 2131362867;

    public static int shoppingListDetailFragment = 2131362873;

    public static int shoppingListEditFragment = 2131362874;

    public static int shoppingListFragment = 2131362875;

    public static int splashActivity = 2131362902;

    public static int whatsNewBottomSheet = 2131363249;

    private id() {
    }
  }

  public static final class navigation {
    public static int nav_graph = 2131820544;

    public static int nav_onboarding = 2131820545;

    public static int nav_profile = 2131820546;

    private navigation() {
    }
  }

  public static final class xml {
    public static int remote_config_defaults = 2132213766;

    private xml() {
    }
  }
}
