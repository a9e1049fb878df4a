package com.zalravia.shoppinglist;

public final class R {
    private R() {
    }

    public static final class anim {
        private anim() {
        }

        public static int added_ingredient = 2130771980;
        public static int ingredient_in = 2130772001;
        public static int ingredient_in_side = 2130772002;
    }

    public static final class dimen {
        private dimen() {
        }

        public static int portionsButtonsHeight = 2131166090;
    }

    public static final class drawable {
        private drawable() {
        }

        public static int bg_ingredient_popular = 2131230864;
        public static int ic_expand = 2131231198;
        public static int img_shopping_list_thumbnail_blue = 2131231421;
        public static int img_shopping_list_thumbnail_cyan = 2131231422;
        public static int img_shopping_list_thumbnail_green = 2131231423;
        public static int img_shopping_list_thumbnail_orange = 2131231424;
        public static int img_shopping_list_thumbnail_yellow = 2131231425;
    }

    public static final class id {
        private id() {
        }

        public static int action_create_shopping_list = 2131361858;
        public static int action_edit_cartlist = 2131361861;
        public static int action_invite = 2131361865;
        public static int action_save = 2131361874;
        public static int appBar = 2131361903;
        public static int bottomSheet = 2131361929;
        public static int btnAddIngredient = 2131361945;
        public static int btnCancel = 2131361949;
        public static int btnColorBlue = 2131361954;
        public static int btnColorGreen = 2131361955;
        public static int btnColorOrange = 2131361956;
        public static int btnColorTurquise = 2131361957;
        public static int btnColorYellow = 2131361958;
        public static int btnCreate = 2131361961;
        public static int btnDelete = 2131361963;
        public static int btnEdit = 2131361965;
        public static int btnInviteUser = 2131361975;
        public static int btnOnlineRetailer = 2131361987;
        public static int btnPortionsMinus = 2131361991;
        public static int btnPortionsPlus = 2131361992;
        public static int btnRemove = 2131361999;
        public static int cartRecyclerView = 2131362034;
        public static int clActions = 2131362052;
        public static int clItem = 2131362062;
        public static int clLocationInformation = 2131362063;
        public static int constraintLayout = 2131362210;
        public static int container = 2131362213;
        public static int date = 2131362235;
        public static int deleteIngredients = 2131362244;
        public static int etSearch = 2131362323;
        public static int etShoppingListName = 2131362324;
        public static int flActionMenu = 2131362362;
        public static int flItem = 2131362363;
        public static int goToRecipe = 2131362409;
        public static int groupAction = 2131362414;
        public static int groupUser = 2131362417;
        public static int holder = 2131362432;
        public static int horizontalRecyclerView = 2131362437;
        public static int imageView4 = 2131362456;
        public static int ivBackground = 2131362504;
        public static int ivChecked = 2131362505;
        public static int ivCover = 2131362509;
        public static int ivDivider = 2131362513;
        public static int ivEdit = 2131362516;
        public static int ivHandle = 2131362520;
        public static int ivIngredient = 2131362524;
        public static int ivNextArrow = 2131362532;
        public static int ivRemove = 2131362539;
        public static int ivSearch = 2131362541;
        public static int ivShoppingListEmpty = 2131362548;
        public static int ivToggle = 2131362553;
        public static int ivUserImage = 2131362554;
        public static int layoutSearch = 2131362563;
        public static int llButtons = 2131362579;
        public static int llUsers = 2131362587;
        public static int map = 2131362598;
        public static int mapView = 2131362599;
        public static int overlay = 2131362734;
        public static int pbListLoading = 2131362750;
        public static int pbLoading = 2131362751;
        public static int pictures = 2131362757;
        public static int portionsLayout = 2131362762;
        public static int recipeLayout = 2131362785;
        public static int recipeMenu = 2131362787;
        public static int recyclerView = 2131362791;
        public static int row_recipe_detail_map_header = 2131362818;
        public static int rvCustomIngredient = 2131362826;
        public static int scrollView2 = 2131362840;
        public static int showItems = 2131362879;
        public static int slidingTabLayout = 2131362886;
        public static int svColors = 2131362937;
        public static int swipeRevealLayout = 2131362938;
        public static int textView7 = 2131362977;
        public static int tilShoppingList = 2131362992;
        public static int title = 2131362998;
        public static int toolbar = 2131363006;
        public static int tvActivateLocation = 2131363026;
        public static int tvAddedIngredient = 2131363028;
        public static int tvColorLabel = 2131363047;
        public static int tvCopyright = 2131363053;
        public static int tvDistance = 2131363071;
        public static int tvHint = 2131363099;
        public static int tvIngredientCategory = 2131363101;
        public static int tvInviteUser = 2131363104;
        public static int tvLocation = 2131363115;
        public static int tvName = 2131363120;
        public static int tvNeeded = 2131363121;
        public static int tvOpening = 2131363128;
        public static int tvOwner = 2131363130;
        public static int tvPrice = 2131363141;
        public static int tvPriceOffer = 2131363142;
        public static int tvProduct = 2131363144;
        public static int tvRecipePortions = 2131363153;
        public static int tvRemove = 2131363158;
        public static int tvRowHeader = 2131363159;
        public static int tvShoppingListEmptyBody = 2131363163;
        public static int tvShoppingListEmptyTitle = 2131363164;
        public static int tvTitle = 2131363197;
        public static int tvTotalPrice = 2131363201;
        public static int tvTotalPriceLabel = 2131363202;
        public static int tvUserName = 2131363205;
        public static int tvUsers = 2131363206;
        public static int vDivider = 2131363222;
    }

    public static final class layout {
        private layout() {
        }

        public static int bottom_sheet_shopping_list_recipe = 2131558453;
        public static int dialog_add_ingredient = 2131558509;
        public static int fragment_shopping_list = 2131558567;
        public static int fragment_shopping_list_base = 2131558568;
        public static int fragment_shopping_list_detail = 2131558569;
        public static int fragment_shopping_list_edit = 2131558570;
        public static int layout_recipe_detail_map = 2131558606;
        public static int row_add_ingredient = 2131558698;
        public static int row_edit_user = 2131558708;
        public static int row_list_user = 2131558737;
        public static int row_shopping_list = 2131558768;
        public static int row_shopping_list_checked_ingredients = 2131558769;
        public static int row_shopping_list_copyright = 2131558770;
        public static int row_shopping_list_empty = 2131558771;
        public static int row_shopping_list_header = 2131558772;
        public static int row_shopping_list_hint = 2131558773;
        public static int row_shopping_list_ingredient = 2131558774;
        public static int row_shopping_list_ingredient_category = 2131558775;
        public static int row_shopping_list_map = 2131558776;
        public static int row_shopping_list_online_retailer = 2131558777;
        public static int row_shopping_list_popular_ingredient = 2131558778;
        public static int row_shopping_list_popular_ingredients = 2131558779;
        public static int row_shopping_list_price = 2131558780;
        public static int row_shopping_list_recipe = 2131558781;
        public static int row_shopping_list_retailers = 2131558782;
    }

    public static final class menu {
        private menu() {
        }

        public static int menu_cart = 2131689472;
        public static int menu_shopping_list = 2131689485;
        public static int menu_shopping_list_edit = 2131689486;
    }

}
