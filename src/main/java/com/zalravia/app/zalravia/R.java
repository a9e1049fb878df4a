package com.zalravia.app.zalravia;

public final class R {

    private R() {
    }

    public static final class anim {

        public static int anim_overshoot_hood_reverse = 2130771982;

        private anim() {
        }
    }

    public static final class bool {

        public static int com_braze_firebase_cloud_messaging_registration_enabled = 2131034115;

        private bool() {
        }
    }

    public static final class color {

        public static int com_braze_default_notification_accent_color = 2131099743;

        private color() {
        }
    }

    public static final class dimen {

        public static int blur_scroll_distance = 2131165268;
        public static int borderStroke = 2131165269;
        public static int campaignButtonMinWidth = 2131165274;
        public static int campaign_distance_middle = 2131165276;
        public static int campaign_distance_middle_block = 2131165277;
        public static int campaign_margin_left_right = 2131165278;
        public static int campaign_tipp_size = 2131165279;
        public static int dialog_standard_width = 2131165405;
        public static int foodblog_distance_description_to_buttons = 2131165423;
        public static int foodblog_distance_image_to_description = 2131165424;
        public static int foodblog_distance_image_to_title = 2131165425;
        public static int headerTextSize = 2131165427;
        public static int lottery_image_margin = 2131165441;
        public static int meal_planner_subscription_margin = 2131165871;
        public static int meal_planner_subscription_max_height = 2131165872;
        public static int mealplanner_top_margin = 2131165873;
        public static int onboarding_margin = 2131166088;
        public static int paymentCardHeight = 2131166089;
        public static int recipeDividerHeight = 2131166098;
        public static int recipeLabelTopMargin = 2131166099;
        public static int recipePinHeight = 2131166100;
        public static int recipe_detail_btn_mealplan_height = 2131166102;
        public static int recipe_drawale_padding = 2131166103;
        public static int smallTextSize = 2131166118;
        public static int specialBannerBotMargin = 2131166121;
        public static int xxSmall = 2131166158;

        private dimen() {
        }
    }

    public static final class drawable {

        public static int android_today = 2131230846;
        public static int calendar_today = 2131230953;
        public static int com_braze_push_large_notification_icon = 2131230977;
        public static int com_braze_push_small_notification_icon = 2131230978;
        public static int signup_button_border_anchovy_grey = 2131231522;

        private drawable() {
        }
    }

    public static final class font {

        public static int sunshiney = 2131296265;

        private font() {
        }
    }

    public static final class id {

        public static int action_favorite = 2131361862;
        public static int action_note = 2131361872;
        public static int action_search = 2131361875;
        public static int action_share = 2131361876;
        public static int animation_view = 2131361900;
        public static int appBar = 2131361903;
        public static int appBarLayout = 2131361904;
        public static int barrier = 2131361918;
        public static int barrier2 = 2131361919;
        public static int bottomSection = 2131361928;
        public static int btnAddTo = 2131361946;
        public static int btnAddToCart = 2131361947;
        public static int btnAuthorVisit = 2131361948;
        public static int btnContinue = 2131361959;
        public static int btnFilterBeef = 2131361970;
        public static int btnFullscreen = 2131361972;
        public static int btnKitchenAppliance = 2131361977;
        public static int btnLoadingRetry = 2131361979;
        public static int btnLocation = 2131361980;
        public static int btnPlayVideo = 2131361988;
        public static int btnPopupDirection = 2131361989;
        public static int btnPortionsDown = 2131361990;
        public static int btnPortionsUp = 2131361993;
        public static int btnPremium = 2131361995;
        public static int btnProfile = 2131361997;
        public static int btnRewe = 2131362000;
        public static int btnStartCooking = 2131362006;
        public static int button = 2131362015;
        public static int buttonGradient = 2131362019;
        public static int campaignButton = 2131362023;
        public static int choice = 2131362048;
        public static int clNutritionData = 2131362065;
        public static int clParent = 2131362066;
        public static int coachMarkAnimationWrapper = 2131362078;
        public static int collapsingToolbar = 2131362083;
        public static int composeView = 2131362204;
        public static int container = 2131362213;
        public static int content = 2131362214;
        public static int cover = 2131362224;
        public static int description = 2131362249;
        public static int discoveryFragment = 2131362265;
        public static int divider = 2131362271;
        public static int dotsIndicator = 2131362278;
        public static int empty_state_button = 2131362305;
        public static int empty_state_subtitle = 2131362306;
        public static int empty_state_title = 2131362307;
        public static int etNote = 2131362319;
        public static int fabChat = 2131362336;
        public static int favoriteFragment = 2131362342;
        public static int flipperTabFragment = 2131362368;
        public static int flipper_fragment = 2131362369;
        public static int flipview = 2131362370;
        public static int flowTags = 2131362372;
        public static int fragment_campaign_iv_cover = 2131362377;
        public static int fragment_campaign_tv_sponsored = 2131362378;
        public static int fragment_campaign_tv_subheader = 2131362379;
        public static int fragment_campaign_tv_tipp = 2131362380;
        public static int fragment_campaign_tv_title = 2131362381;
        public static int fragment_container_view = 2131362382;
        public static int fragment_foodblog_btn_facebook = 2131362384;
        public static int fragment_foodblog_btn_homepage = 2131362385;
        public static int fragment_foodblog_btn_instagram = 2131362386;
        public static int fragment_foodblog_btn_pinterest = 2131362387;
        public static int fragment_foodblog_iv_cover = 2131362388;
        public static int fragment_foodblog_tv_blog_description = 2131362389;
        public static int fragment_foodblog_tv_title = 2131362390;
        public static int fragment_recipe_iv_cover = 2131362392;
        public static int fragment_recipe_iv_type = 2131362393;
        public static int fragment_recipe_space = 2131362394;
        public static int fragment_recipe_tv_old_price = 2131362395;
        public static int fragment_recipe_tv_price = 2131362396;
        public static int fragment_recipe_tv_price_dollar = 2131362397;
        public static int fragment_recipe_tv_time = 2131362398;
        public static int frameLayout = 2131362399;
        public static int google_map_popup_rl_content = 2131362411;
        public static int guideline2 = 2131362423;
        public static int holder = 2131362432;
        public static int imageView2 = 2131362454;
        public static int imageView3 = 2131362455;
        public static int imageView5 = 2131362457;
        public static int imageView6 = 2131362458;
        public static int inCookedButton = 2131362470;
        public static int inNutritionHeader = 2131362474;
        public static int inTopBar = 2131362480;
        public static int ivAuthorProfile = 2131362502;
        public static int ivCover = 2131362509;
        public static int ivCoverBlurred = 2131362510;
        public static int ivDrinkCover = 2131362514;
        public static int ivDrinkSelectedIcon = 2131362515;
        public static int ivFinger = 2131362517;
        public static int ivIngredientBasicDivider = 2131362525;
        public static int ivIngredientRegularDivider = 2131362526;
        public static int ivKitchenApplianceCover = 2131362528;
        public static int ivLaststepCover = 2131362529;
        public static int ivLock = 2131362530;
        public static int ivSelectedIcon = 2131362543;
        public static int ivSelectedIconBasic = 2131362544;
        public static int ivStepCover = 2131362550;
        public static int ivStepImage = 2131362551;
        public static int ivWhatsNew = 2131362555;
        public static int linearLayout = 2131362572;
        public static int linearLayout2 = 2131362573;
        public static int llCartButtons = 2131362580;
        public static int loadingAnimationView = 2131362588;
        public static int logo = 2131362591;
        public static int lottery_link = 2131362592;
        public static int map = 2131362598;
        public static int mealPlannerWeekSwitcherFragment = 2131362632;
        public static int navigation = 2131362674;
        public static int navigationConstraint = 2131362676;
        public static int newsletter_checkbox = 2131362689;
        public static int niceTextView2 = 2131362690;
        public static int niceTextView8 = 2131362691;
        public static int notifications_badge = 2131362702;
        public static int nutritionView = 2131362706;
        public static int one = 2131362716;
        public static int pbCookbookLoading = 2131362749;
        public static int pbLoading = 2131362751;
        public static int pbLoadingCircle = 2131362752;
        public static int pbLoadingVideo = 2131362753;
        public static int pin = 2131362758;
        public static int recipeTitle = 2131362789;
        public static int recyclerView = 2131362791;
        public static int row_campaign_constraintlayout = 2131362815;
        public static int row_flipper_foodblog_constraintlayout = 2131362816;
        public static int row_recipe_detail_tip_tv_header = 2131362820;
        public static int row_step_ingredient_list_row_tv_quantity = 2131362822;
        public static int row_step_ingredient_list_row_tv_title = 2131362823;
        public static int rvSelectedRecipes = 2131362829;
        public static int selectedRecipesLayout = 2131362858;
        public static int shoppingListFragment = 2131362875;
        public static int spacer = 2131362899;
        public static int sponsoredByLabel = 2131362905;
        public static int startCookingStickyButton = 2131362916;
        public static int startCookingStickyLayout = 2131362917;
        public static int stepIndicatorView = 2131362925;
        public static int tabLayout = 2131362941;
        public static int textView2 = 2131362974;
        public static int textView3 = 2131362975;
        public static int three = 2131362991;
        public static int title = 2131362998;
        public static int titleTv = 2131363002;
        public static int toolbar = 2131363006;
        public static int tooltip = 2131363007;
        public static int tvAction = 2131363025;
        public static int tvAuthorDescription = 2131363030;
        public static int tvAuthorLink = 2131363031;
        public static int tvAuthorName = 2131363032;
        public static int tvAuthorTitle = 2131363033;
        public static int tvBody = 2131363035;
        public static int tvChatBadge = 2131363041;
        public static int tvCollection = 2131363044;
        public static int tvCooked = 2131363049;
        public static int tvCookingUtensil = 2131363052;
        public static int tvDescription = 2131363067;
        public static int tvDisclaimer = 2131363069;
        public static int tvDrinkNote1 = 2131363072;
        public static int tvDrinkNote1Point = 2131363073;
        public static int tvDrinkNote2 = 2131363074;
        public static int tvDrinkNote2Point = 2131363075;
        public static int tvDrinkTitle = 2131363076;
        public static int tvErrorMessage = 2131363078;
        public static int tvErrorTitle = 2131363079;
        public static int tvExclusiveRecipe = 2131363080;
        public static int tvFreezerFriendly = 2131363090;
        public static int tvHeaderAuthorComment = 2131363093;
        public static int tvIngredientBasicNeeded = 2131363100;
        public static int tvIngredientRegularNeeded = 2131363102;
        public static int tvKitchenApplianceNote1 = 2131363106;
        public static int tvKitchenApplianceNote1Point = 2131363107;
        public static int tvKitchenApplianceNote2 = 2131363108;
        public static int tvKitchenApplianceNote2Point = 2131363109;
        public static int tvKitchenApplianceTitle = 2131363110;
        public static int tvLoading = 2131363113;
        public static int tvMealPlan = 2131363117;
        public static int tvPickerTitle = 2131363131;
        public static int tvPopupAddress = 2131363132;
        public static int tvPopupDistance = 2131363133;
        public static int tvPopupMeasure = 2131363134;
        public static int tvPopupOpening = 2131363135;
        public static int tvPortionsValue = 2131363136;
        public static int tvRate = 2131363148;
        public static int tvRecipeTitle = 2131363155;
        public static int tvStepDescription = 2131363165;
        public static int tvStepIngredients = 2131363166;
        public static int tvStepNumber = 2131363167;
        public static int tvStepPosition = 2131363168;
        public static int tvTag1 = 2131363189;
        public static int tvTag2 = 2131363190;
        public static int tvTag3 = 2131363191;
        public static int tvTagExtra = 2131363192;
        public static int tvTagTime = 2131363193;
        public static int tvTagType = 2131363194;
        public static int tvTip = 2131363196;
        public static int tvTitle = 2131363197;
        public static int tvToolbarFavoritesCount = 2131363198;
        public static int tvToolbarTitle = 2131363199;
        public static int tvUndoMessage = 2131363204;
        public static int tvWhatsNew = 2131363207;
        public static int two = 2131363211;
        public static int undo = 2131363213;
        public static int undoLayout = 2131363214;
        public static int vDivider = 2131363222;
        public static int videoFrame = 2131363228;
        public static int videoView = 2131363229;
        public static int viewPager = 2131363231;
        public static int vpWhatsNew = 2131363245;
        public static int webView = 2131363246;

        private id() {
        }
    }

    public static final class integer {

        public static int orientation = 2131427397;

        private integer() {
        }
    }

    public static final class layout {

        public static int activity_cookbook = 2131558429;
        public static int activity_deeplink = 2131558431;
        public static int activity_maps = 2131558434;
        public static int activity_navigation = 2131558435;
        public static int activity_splashscreen = 2131558438;
        public static int activity_steps = 2131558439;
        public static int badge = 2131558444;
        public static int dialog_coach_mark_flipper = 2131558512;
        public static int dialog_recipe_note = 2131558521;
        public static int dialog_whats_new = 2131558525;
        public static int filter_category_button = 2131558529;
        public static int fragment_author = 2131558534;
        public static int fragment_contact = 2131558540;
        public static int fragment_cookbook = 2131558541;
        public static int fragment_faq = 2131558546;
        public static int fragment_flipper = 2131558552;
        public static int fragment_flipper_tab = 2131558553;
        public static int fragment_laststep = 2131558555;
        public static int fragment_launchscreen = 2131558556;
        public static int fragment_recipe_detail = 2131558565;
        public static int fragment_step = 2131558571;
        public static int fragment_step_slider = 2131558572;
        public static int fragment_steps = 2131558573;
        public static int google_map_popup = 2131558574;
        public static int layout_flipper_top_bar = 2131558601;
        public static int map = 2131558614;
        public static int recipe_price_view = 2131558696;
        public static int row_faq = 2131558709;
        public static int row_flipper_24h_mealplan = 2131558721;
        public static int row_flipper_campaign = 2131558722;
        public static int row_flipper_empty = 2131558723;
        public static int row_flipper_foodblog = 2131558724;
        public static int row_flipper_recipe = 2131558725;
        public static int row_flipper_survey = 2131558726;
        public static int row_info_divider = 2131558733;
        public static int row_info_newsletter = 2131558734;
        public static int row_info_setting_picker = 2131558735;
        public static int row_recipe_detail_actions = 2131558746;
        public static int row_recipe_detail_author = 2131558747;
        public static int row_recipe_detail_cooking_utensil = 2131558748;
        public static int row_recipe_detail_drink = 2131558749;
        public static int row_recipe_detail_head = 2131558750;
        public static int row_recipe_detail_ingredient_basic = 2131558751;
        public static int row_recipe_detail_ingredient_regular = 2131558752;
        public static int row_recipe_detail_ingredient_regular_button = 2131558753;
        public static int row_recipe_detail_kitchen_appliance = 2131558754;
        public static int row_recipe_detail_loading = 2131558755;
        public static int row_recipe_detail_nutrition = 2131558756;
        public static int row_recipe_detail_nutrition_data = 2131558757;
        public static int row_recipe_detail_nutrition_header = 2131558758;
        public static int row_recipe_detail_portions = 2131558759;
        public static int row_recipe_detail_start_cooking = 2131558760;
        public static int row_recipe_detail_tip = 2131558761;
        public static int row_recipe_section = 2131558765;
        public static int row_share = 2131558767;
        public static int row_step_enjoy = 2131558783;
        public static int row_step_ingredient = 2131558784;
        public static int row_step_space_middle = 2131558785;
        public static int row_step_space_top = 2131558786;
        public static int row_step_step = 2131558787;
        public static int row_whats_new = 2131558789;

        private layout() {
        }
    }

    public static final class menu {

        public static int menu_edit_country = 2131689474;
        public static int menu_navigation = 2131689482;
        public static int menu_recipe_detail = 2131689484;

        private menu() {
        }
    }

    public static final class mipmap {

        public static int ic_launcher = 2131755008;

        private mipmap() {
        }
    }

    public static final class raw {

        public static int animation_cookbook = 2131951616;
        public static int flipper_loading = 2131951625;

        private raw() {
        }
    }

    public static final class string {

        public static int app_name = 2132017222;
        public static int com_braze_api_key = 2132017388;
        public static int com_braze_custom_endpoint = 2132017389;
        public static int com_braze_firebase_cloud_messaging_sender_id = 2132017393;
        public static int com_google_firebase_crashlytics_mapping_file_id = 2132017387;
        public static int default_web_client_id = 2132017482;
        public static int facebook_app_id = 2132017644;
        public static int facebook_client_token = 2132017645;
        public static int fb_login_protocol_scheme = 2132017694;
        public static int firebase_database_url = 2132017780;
        public static int gcm_defaultSenderId = 2132017814;
        public static int google_api_key = 2132017826;
        public static int google_app_id = 2132017827;
        public static int google_crash_reporting_api_key = 2132017828;
        public static int google_maps_key = 2132017829;
        public static int google_storage_bucket = 2132017830;
        public static int project_id = 2132018731;

        private string() {
        }
    }

    public static final class xml {

        public static int file_paths = 2132213763;
        public static int network_security_config = 2132213765;
        public static int searchable = 2132213767;

        private xml() {
        }
    }
}
