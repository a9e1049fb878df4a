/*
 * Routes each per-class operation of a Realm module with 47 model classes to the proxy class that
 * matches the model, so callers hold one mediator object and never name a proxy class. Most
 * overriding methods first settle on a model class and then walk an if/else chain of exact
 * Class.equals or String.equals tests to a single proxy call. The class is passed in directly,
 * looked up from a name, or read off an object, where an x33 instance stands for its superclass. A
 * class or name outside the 47 ends in throw j(clazz) or throw k(className), except in q, which
 * answers false. The only shared state is the static, unmodifiable MODEL_CLASSES set, built once
 * at class load; s and u build a fresh cache map per call, and the other methods take any cache
 * from their caller.
 */
package io.realm;

import android.util.JsonReader;

import com.zalravia.app.zalravia.models.SurveyAnswer;
import com.zalravia.core.data.model.Author;
import com.zalravia.core.data.model.Campaign;
import com.zalravia.core.data.model.Cart;
import com.zalravia.core.data.model.CartItem;
import com.zalravia.core.data.model.DateModel;
import com.zalravia.core.data.model.DrinkRecommendation;
import com.zalravia.core.data.model.Favorite;
import com.zalravia.core.data.model.FoodPreference;
import com.zalravia.core.data.model.FoodblogCampaign;
import com.zalravia.core.data.model.Image;
import com.zalravia.core.data.model.Ingredient;
import com.zalravia.core.data.model.IngredientUnit;
import com.zalravia.core.data.model.KitchenAppliance;
import com.zalravia.core.data.model.LastSearchedIngredient;
import com.zalravia.core.data.model.LocalizedDateList;
import com.zalravia.core.data.model.MealPlannerDay;
import com.zalravia.core.data.model.MealplannerQuestionnaireOption;
import com.zalravia.core.data.model.MealplannerQuestionnaireViewConfiguration;
import com.zalravia.core.data.model.MealplannerTheme;
import com.zalravia.core.data.model.MeasuresSuggestions;
import com.zalravia.core.data.model.OpeningTime;
import com.zalravia.core.data.model.PlanningTime;
import com.zalravia.core.data.model.Plural;
import com.zalravia.core.data.model.Product;
import com.zalravia.core.data.model.ProductImage;
import com.zalravia.core.data.model.Recipe;
import com.zalravia.core.data.model.RecipeCookedEvent;
import com.zalravia.core.data.model.RecipeIngredient;
import com.zalravia.core.data.model.RecipeLabel;
import com.zalravia.core.data.model.RecipeList;
import com.zalravia.core.data.model.RecipeNote;
import com.zalravia.core.data.model.RecipeNutrition;
import com.zalravia.core.data.model.Retailer;
import com.zalravia.core.data.model.SponsoredIngredient;
import com.zalravia.core.data.model.Step;
import com.zalravia.core.data.model.StepIngredient;
import com.zalravia.core.data.model.Store;
import com.zalravia.core.data.model.Survey;
import com.zalravia.core.data.model.Tag;
import com.zalravia.core.data.model.TagGroup;
import com.zalravia.core.data.model.Timer;
import com.zalravia.core.data.model.TinderRecipeSelectionDb;
import com.zalravia.core.data.model.User;
import com.zalravia.core.data.model.UserSettings;
import com.zalravia.core.data.model.Video;
import com.zalravia.core.data.model.recipe.LastViewedRecipe;

import io.realm.annotations.RealmModule;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.a43;
import unnamed.r33;
import unnamed.ry;
import unnamed.x33;
import unnamed.yc3;

/**
 * Package-private, so only code in io.realm can refer to it by name. It declares no instance
 * fields, so every method works only from its arguments and the static MODEL_CLASSES. The if/else
 * chains in c, d, e, f, h, o, r, s, t, u, v, w and y test the same 47 classes in the same order,
 * from LastViewedRecipe down to SurveyAnswer, and i() fills its map in that order too. A model
 * class left out of any one chain falls through to that chain's throw, so a new class needs a
 * branch in each chain as well as entries in MODEL_CLASSES and i().
 */
@RealmModule
class CoreModuleMediator extends a43 {

    /**
     * Holds the 47 model classes this module serves and is exactly what l() returns. It is an
     * unmodifiable view, so add, remove or clear on it throw UnsupportedOperationException. The
     * backing HashSet is kept only in a local of the static block, so nothing can change the
     * contents once class initialization has finished. Being static, it can be read without
     * creating an instance, though only by code that can see this package-private class.
     */
    public static final Set<Class<? extends r33>> MODEL_CLASSES;
    static {
        // The capacity argument 47 equals the number of add calls below. HashSet passes it to
        // HashMap, which rounds the table up to 64 buckets with a resize threshold of 64 × 0.75 =
        // 48, so all 47 inserts fit without a rehash. A 48th class would still fit; a 49th would
        // trigger one resize.
        Set<Class<? extends r33>> modelClasses = new HashSet<Class<? extends r33>>(47);
        // The order of these adds has no effect on behaviour: HashSet iterates in hash order, so
        // anything looping over l() sees the classes in an order unrelated to this list.
        // LastViewedRecipe is the only entry imported from the recipe subpackage of the core
        // models.
        modelClasses.add(LastViewedRecipe.class);
        modelClasses.add(Video.class);
        modelClasses.add(UserSettings.class);
        modelClasses.add(User.class);
        modelClasses.add(TinderRecipeSelectionDb.class);
        modelClasses.add(Timer.class);
        modelClasses.add(TagGroup.class);
        modelClasses.add(Tag.class);
        modelClasses.add(Survey.class);
        modelClasses.add(Store.class);
        modelClasses.add(StepIngredient.class);
        modelClasses.add(Step.class);
        modelClasses.add(SponsoredIngredient.class);
        modelClasses.add(Retailer.class);
        modelClasses.add(RecipeNutrition.class);
        modelClasses.add(RecipeNote.class);
        modelClasses.add(RecipeList.class);
        modelClasses.add(RecipeLabel.class);
        modelClasses.add(RecipeIngredient.class);
        modelClasses.add(RecipeCookedEvent.class);
        // Recipe sits among six Recipe-prefixed classes, but membership is decided by Class
        // equality, not by names or prefixes, so each gets its own entry. Adding the same class
        // literal twice would not fail; the set would keep one entry, and the count would no
        // longer match the 47 used for sizing.
        modelClasses.add(Recipe.class);
        modelClasses.add(ProductImage.class);
        modelClasses.add(Product.class);
        modelClasses.add(Plural.class);
        modelClasses.add(PlanningTime.class);
        modelClasses.add(OpeningTime.class);
        modelClasses.add(MeasuresSuggestions.class);
        modelClasses.add(MealplannerTheme.class);
        modelClasses.add(MealplannerQuestionnaireViewConfiguration.class);
        modelClasses.add(MealplannerQuestionnaireOption.class);
        modelClasses.add(MealPlannerDay.class);
        modelClasses.add(LocalizedDateList.class);
        modelClasses.add(LastSearchedIngredient.class);
        modelClasses.add(KitchenAppliance.class);
        modelClasses.add(IngredientUnit.class);
        modelClasses.add(Ingredient.class);
        modelClasses.add(Image.class);
        modelClasses.add(FoodblogCampaign.class);
        modelClasses.add(FoodPreference.class);
        modelClasses.add(Favorite.class);
        modelClasses.add(DrinkRecommendation.class);
        modelClasses.add(DateModel.class);
        modelClasses.add(CartItem.class);
        // Cart and CartItem, like Tag and TagGroup or Step and StepIngredient, are separate Class
        // objects and so separate entries, even though one simple name is the start of the other.
        modelClasses.add(Cart.class);
        modelClasses.add(Campaign.class);
        modelClasses.add(Author.class);
        // SurveyAnswer is the 47th and last add and the only class imported from the app models
        // package rather than the core model package. It also sits last in every dispatch chain
        // below.
        modelClasses.add(SurveyAnswer.class);
        // Wrapping happens only after the last add, so the set can still be filled while the
        // static block runs, and the final field is assigned exactly once. If loading any listed
        // class fails, initialization of this whole class fails with it, so no half-filled set is
        // ever visible.
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    /**
     * Nothing is set up here; every method draws only on static members and its own arguments, so
     * any two instances behave the same.
     */
    public CoreModuleMediator() {}

    /**
     * Returns the result of the matching proxy's static d, passed through clazz.cast. realm, obj,
     * update, cache and flags reach the proxy untouched. The column-info argument comes from
     * realm.O().g(ModelClass.class), cast to that proxy's nested a type. Matching is exact: an
     * object whose class is a plain subclass of a model class, not an x33, keeps its own class,
     * matches no branch and reaches throw j(clazz). A null obj throws NullPointerException at
     * obj.getClass() before any branch is tried.
     */
    @Override
    public <E extends r33> E c(Realm realm, E obj, boolean update, Map<r33, x33> cache, Set<ImportFlag> flags) {
        // obj is either a generated proxy, whose superclass is the model class,
        // or an instance of the model class itself
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) ((obj instanceof x33) ? obj.getClass().getSuperclass() : obj.getClass());

        // In every branch, the class literal tested, the literal passed to g, the cast on obj and
        // the proxy class all name the same model. That makes the (ModelClass) obj cast unable to
        // fail, since clazz equals that model exactly and is either obj's own class or its direct
        // superclass. If g hands back an object of some other type, the cast to the proxy's nested
        // a type throws ClassCastException before the proxy runs.
        if (clazz.equals(LastViewedRecipe.class)) {
            // clazz.cast checks the proxy's return value at run time: it throws ClassCastException
            // if the value is neither null nor a LastViewedRecipe, and it is what makes the
            // unchecked generic return type E hold.
            return clazz.cast(com_zalravia_core_data_model_recipe_LastViewedRecipeRealmProxy.d(realm, (com_zalravia_core_data_model_recipe_LastViewedRecipeRealmProxy.a) realm.O().g(LastViewedRecipe.class), (LastViewedRecipe) obj, update, cache, flags));
        } else if (clazz.equals(Video.class)) {
            return clazz.cast(com_zalravia_core_data_model_VideoRealmProxy.d(realm, (com_zalravia_core_data_model_VideoRealmProxy.a) realm.O().g(Video.class), (Video) obj, update, cache, flags));
        } else if (clazz.equals(UserSettings.class)) {
            return clazz.cast(com_zalravia_core_data_model_UserSettingsRealmProxy.d(realm, (com_zalravia_core_data_model_UserSettingsRealmProxy.a) realm.O().g(UserSettings.class), (UserSettings) obj, update, cache, flags));
        } else if (clazz.equals(User.class)) {
            // User is tested after UserSettings, but equals compares Class objects exactly, so a
            // UserSettings object can never land here. The order between the two changes no
            // result, only the cost: a User object takes four comparisons to reach this line.
            return clazz.cast(com_zalravia_core_data_model_UserRealmProxy.d(realm, (com_zalravia_core_data_model_UserRealmProxy.a) realm.O().g(User.class), (User) obj, update, cache, flags));
        } else if (clazz.equals(TinderRecipeSelectionDb.class)) {
            return clazz.cast(com_zalravia_core_data_model_TinderRecipeSelectionDbRealmProxy.d(realm, (com_zalravia_core_data_model_TinderRecipeSelectionDbRealmProxy.a) realm.O().g(TinderRecipeSelectionDb.class), (TinderRecipeSelectionDb) obj, update, cache, flags));
        } else if (clazz.equals(Timer.class)) {
            return clazz.cast(com_zalravia_core_data_model_TimerRealmProxy.d(realm, (com_zalravia_core_data_model_TimerRealmProxy.a) realm.O().g(Timer.class), (Timer) obj, update, cache, flags));
        } else if (clazz.equals(TagGroup.class)) {
            return clazz.cast(com_zalravia_core_data_model_TagGroupRealmProxy.d(realm, (com_zalravia_core_data_model_TagGroupRealmProxy.a) realm.O().g(TagGroup.class), (TagGroup) obj, update, cache, flags));
        } else if (clazz.equals(Tag.class)) {
            // Tag is the eighth test, right after TagGroup; exact matching keeps a TagGroup object
            // from ever reaching this branch despite the shared name prefix.
            return clazz.cast(com_zalravia_core_data_model_TagRealmProxy.d(realm, (com_zalravia_core_data_model_TagRealmProxy.a) realm.O().g(Tag.class), (Tag) obj, update, cache, flags));
        } else if (clazz.equals(Survey.class)) {
            return clazz.cast(com_zalravia_core_data_model_SurveyRealmProxy.d(realm, (com_zalravia_core_data_model_SurveyRealmProxy.a) realm.O().g(Survey.class), (Survey) obj, update, cache, flags));
        } else if (clazz.equals(Store.class)) {
            return clazz.cast(com_zalravia_core_data_model_StoreRealmProxy.d(realm, (com_zalravia_core_data_model_StoreRealmProxy.a) realm.O().g(Store.class), (Store) obj, update, cache, flags));
        } else if (clazz.equals(StepIngredient.class)) {
            return clazz.cast(com_zalravia_core_data_model_StepIngredientRealmProxy.d(realm, (com_zalravia_core_data_model_StepIngredientRealmProxy.a) realm.O().g(StepIngredient.class), (StepIngredient) obj, update, cache, flags));
        } else if (clazz.equals(Step.class)) {
            // Step is checked twelfth, right after StepIngredient; neither position nor prefix
            // decides which proxy runs, only the exact class.
            return clazz.cast(com_zalravia_core_data_model_StepRealmProxy.d(realm, (com_zalravia_core_data_model_StepRealmProxy.a) realm.O().g(Step.class), (Step) obj, update, cache, flags));
        } else if (clazz.equals(SponsoredIngredient.class)) {
            return clazz.cast(com_zalravia_core_data_model_SponsoredIngredientRealmProxy.d(realm, (com_zalravia_core_data_model_SponsoredIngredientRealmProxy.a) realm.O().g(SponsoredIngredient.class), (SponsoredIngredient) obj, update, cache, flags));
        } else if (clazz.equals(Retailer.class)) {
            return clazz.cast(com_zalravia_core_data_model_RetailerRealmProxy.d(realm, (com_zalravia_core_data_model_RetailerRealmProxy.a) realm.O().g(Retailer.class), (Retailer) obj, update, cache, flags));
        } else if (clazz.equals(RecipeNutrition.class)) {
            return clazz.cast(com_zalravia_core_data_model_RecipeNutritionRealmProxy.d(realm, (com_zalravia_core_data_model_RecipeNutritionRealmProxy.a) realm.O().g(RecipeNutrition.class), (RecipeNutrition) obj, update, cache, flags));
        } else if (clazz.equals(RecipeNote.class)) {
            return clazz.cast(com_zalravia_core_data_model_RecipeNoteRealmProxy.d(realm, (com_zalravia_core_data_model_RecipeNoteRealmProxy.a) realm.O().g(RecipeNote.class), (RecipeNote) obj, update, cache, flags));
        } else if (clazz.equals(RecipeList.class)) {
            return clazz.cast(com_zalravia_core_data_model_RecipeListRealmProxy.d(realm, (com_zalravia_core_data_model_RecipeListRealmProxy.a) realm.O().g(RecipeList.class), (RecipeList) obj, update, cache, flags));
        } else if (clazz.equals(RecipeLabel.class)) {
            return clazz.cast(com_zalravia_core_data_model_RecipeLabelRealmProxy.d(realm, (com_zalravia_core_data_model_RecipeLabelRealmProxy.a) realm.O().g(RecipeLabel.class), (RecipeLabel) obj, update, cache, flags));
        } else if (clazz.equals(RecipeIngredient.class)) {
            return clazz.cast(com_zalravia_core_data_model_RecipeIngredientRealmProxy.d(realm, (com_zalravia_core_data_model_RecipeIngredientRealmProxy.a) realm.O().g(RecipeIngredient.class), (RecipeIngredient) obj, update, cache, flags));
        } else if (clazz.equals(RecipeCookedEvent.class)) {
            return clazz.cast(com_zalravia_core_data_model_RecipeCookedEventRealmProxy.d(realm, (com_zalravia_core_data_model_RecipeCookedEventRealmProxy.a) realm.O().g(RecipeCookedEvent.class), (RecipeCookedEvent) obj, update, cache, flags));
        } else if (clazz.equals(Recipe.class)) {
            // Recipe is the 21st test, after six Recipe-prefixed classes, so a Recipe object costs
            // 21 equals calls here. Moving the branch would change only that count, never the
            // outcome.
            return clazz.cast(com_zalravia_core_data_model_RecipeRealmProxy.d(realm, (com_zalravia_core_data_model_RecipeRealmProxy.a) realm.O().g(Recipe.class), (Recipe) obj, update, cache, flags));
        } else if (clazz.equals(ProductImage.class)) {
            return clazz.cast(com_zalravia_core_data_model_ProductImageRealmProxy.d(realm, (com_zalravia_core_data_model_ProductImageRealmProxy.a) realm.O().g(ProductImage.class), (ProductImage) obj, update, cache, flags));
        } else if (clazz.equals(Product.class)) {
            return clazz.cast(com_zalravia_core_data_model_ProductRealmProxy.d(realm, (com_zalravia_core_data_model_ProductRealmProxy.a) realm.O().g(Product.class), (Product) obj, update, cache, flags));
        } else if (clazz.equals(Plural.class)) {
            return clazz.cast(com_zalravia_core_data_model_PluralRealmProxy.d(realm, (com_zalravia_core_data_model_PluralRealmProxy.a) realm.O().g(Plural.class), (Plural) obj, update, cache, flags));
        } else if (clazz.equals(PlanningTime.class)) {
            // PlanningTime is the one branch whose proxy is called through e instead of d. The
            // same one-letter shift holds for this class in every other chain: f instead of e in
            // d(), g instead of f in e(), i instead of h in f(), j instead of i in i(), k instead
            // of j in r and s, l instead of k for the rest of s, m instead of l in t and u, and n
            // instead of m for the rest of u. The letters in a PlanningTime branch cannot be
            // copied from a neighbouring branch.
            return clazz.cast(com_zalravia_core_data_model_PlanningTimeRealmProxy.e(realm, (com_zalravia_core_data_model_PlanningTimeRealmProxy.a) realm.O().g(PlanningTime.class), (PlanningTime) obj, update, cache, flags));
        } else if (clazz.equals(OpeningTime.class)) {
            return clazz.cast(com_zalravia_core_data_model_OpeningTimeRealmProxy.d(realm, (com_zalravia_core_data_model_OpeningTimeRealmProxy.a) realm.O().g(OpeningTime.class), (OpeningTime) obj, update, cache, flags));
        } else if (clazz.equals(MeasuresSuggestions.class)) {
            return clazz.cast(com_zalravia_core_data_model_MeasuresSuggestionsRealmProxy.d(realm, (com_zalravia_core_data_model_MeasuresSuggestionsRealmProxy.a) realm.O().g(MeasuresSuggestions.class), (MeasuresSuggestions) obj, update, cache, flags));
        } else if (clazz.equals(MealplannerTheme.class)) {
            return clazz.cast(com_zalravia_core_data_model_MealplannerThemeRealmProxy.d(realm, (com_zalravia_core_data_model_MealplannerThemeRealmProxy.a) realm.O().g(MealplannerTheme.class), (MealplannerTheme) obj, update, cache, flags));
        } else if (clazz.equals(MealplannerQuestionnaireViewConfiguration.class)) {
            // Each proxy class name is the model's package path with dots replaced by underscores,
            // followed by the simple name and RealmProxy. For this class that gives the longest
            // proxy name in the chain.
            return clazz.cast(com_zalravia_core_data_model_MealplannerQuestionnaireViewConfigurationRealmProxy.d(realm, (com_zalravia_core_data_model_MealplannerQuestionnaireViewConfigurationRealmProxy.a) realm.O().g(MealplannerQuestionnaireViewConfiguration.class), (MealplannerQuestionnaireViewConfiguration) obj, update, cache, flags));
        } else if (clazz.equals(MealplannerQuestionnaireOption.class)) {
            return clazz.cast(com_zalravia_core_data_model_MealplannerQuestionnaireOptionRealmProxy.d(realm, (com_zalravia_core_data_model_MealplannerQuestionnaireOptionRealmProxy.a) realm.O().g(MealplannerQuestionnaireOption.class), (MealplannerQuestionnaireOption) obj, update, cache, flags));
        } else if (clazz.equals(MealPlannerDay.class)) {
            // MealPlannerDay has a capital P, unlike the three Mealplanner classes just above.
            // Here that is only part of a class literal, but in h the exact spelling decides
            // whether a name string matches.
            return clazz.cast(com_zalravia_core_data_model_MealPlannerDayRealmProxy.d(realm, (com_zalravia_core_data_model_MealPlannerDayRealmProxy.a) realm.O().g(MealPlannerDay.class), (MealPlannerDay) obj, update, cache, flags));
        } else if (clazz.equals(LocalizedDateList.class)) {
            return clazz.cast(com_zalravia_core_data_model_LocalizedDateListRealmProxy.d(realm, (com_zalravia_core_data_model_LocalizedDateListRealmProxy.a) realm.O().g(LocalizedDateList.class), (LocalizedDateList) obj, update, cache, flags));
        } else if (clazz.equals(LastSearchedIngredient.class)) {
            return clazz.cast(com_zalravia_core_data_model_LastSearchedIngredientRealmProxy.d(realm, (com_zalravia_core_data_model_LastSearchedIngredientRealmProxy.a) realm.O().g(LastSearchedIngredient.class), (LastSearchedIngredient) obj, update, cache, flags));
        } else if (clazz.equals(KitchenAppliance.class)) {
            return clazz.cast(com_zalravia_core_data_model_KitchenApplianceRealmProxy.d(realm, (com_zalravia_core_data_model_KitchenApplianceRealmProxy.a) realm.O().g(KitchenAppliance.class), (KitchenAppliance) obj, update, cache, flags));
        } else if (clazz.equals(IngredientUnit.class)) {
            return clazz.cast(com_zalravia_core_data_model_IngredientUnitRealmProxy.d(realm, (com_zalravia_core_data_model_IngredientUnitRealmProxy.a) realm.O().g(IngredientUnit.class), (IngredientUnit) obj, update, cache, flags));
        } else if (clazz.equals(Ingredient.class)) {
            // Ingredient is the 36th test and comes right after IngredientUnit; exact matching
            // keeps the two apart, as it does for the other Ingredient-suffixed classes tested
            // earlier.
            return clazz.cast(com_zalravia_core_data_model_IngredientRealmProxy.d(realm, (com_zalravia_core_data_model_IngredientRealmProxy.a) realm.O().g(Ingredient.class), (Ingredient) obj, update, cache, flags));
        } else if (clazz.equals(Image.class)) {
            return clazz.cast(com_zalravia_core_data_model_ImageRealmProxy.d(realm, (com_zalravia_core_data_model_ImageRealmProxy.a) realm.O().g(Image.class), (Image) obj, update, cache, flags));
        } else if (clazz.equals(FoodblogCampaign.class)) {
            return clazz.cast(com_zalravia_core_data_model_FoodblogCampaignRealmProxy.d(realm, (com_zalravia_core_data_model_FoodblogCampaignRealmProxy.a) realm.O().g(FoodblogCampaign.class), (FoodblogCampaign) obj, update, cache, flags));
        } else if (clazz.equals(FoodPreference.class)) {
            return clazz.cast(com_zalravia_core_data_model_FoodPreferenceRealmProxy.d(realm, (com_zalravia_core_data_model_FoodPreferenceRealmProxy.a) realm.O().g(FoodPreference.class), (FoodPreference) obj, update, cache, flags));
        } else if (clazz.equals(Favorite.class)) {
            return clazz.cast(com_zalravia_core_data_model_FavoriteRealmProxy.d(realm, (com_zalravia_core_data_model_FavoriteRealmProxy.a) realm.O().g(Favorite.class), (Favorite) obj, update, cache, flags));
        } else if (clazz.equals(DrinkRecommendation.class)) {
            return clazz.cast(com_zalravia_core_data_model_DrinkRecommendationRealmProxy.d(realm, (com_zalravia_core_data_model_DrinkRecommendationRealmProxy.a) realm.O().g(DrinkRecommendation.class), (DrinkRecommendation) obj, update, cache, flags));
        } else if (clazz.equals(DateModel.class)) {
            return clazz.cast(com_zalravia_core_data_model_DateModelRealmProxy.d(realm, (com_zalravia_core_data_model_DateModelRealmProxy.a) realm.O().g(DateModel.class), (DateModel) obj, update, cache, flags));
        } else if (clazz.equals(CartItem.class)) {
            return clazz.cast(com_zalravia_core_data_model_CartItemRealmProxy.d(realm, (com_zalravia_core_data_model_CartItemRealmProxy.a) realm.O().g(CartItem.class), (CartItem) obj, update, cache, flags));
        } else if (clazz.equals(Cart.class)) {
            // Cart is the 44th test, right after CartItem; a CartItem object stops one branch
            // earlier and never reaches Cart's proxy.
            return clazz.cast(com_zalravia_core_data_model_CartRealmProxy.d(realm, (com_zalravia_core_data_model_CartRealmProxy.a) realm.O().g(Cart.class), (Cart) obj, update, cache, flags));
        } else if (clazz.equals(Campaign.class)) {
            return clazz.cast(com_zalravia_core_data_model_CampaignRealmProxy.d(realm, (com_zalravia_core_data_model_CampaignRealmProxy.a) realm.O().g(Campaign.class), (Campaign) obj, update, cache, flags));
        } else if (clazz.equals(Author.class)) {
            // Author is the 46th test, so an Author object passes through 45 failed equals calls
            // before its proxy is called.
            return clazz.cast(com_zalravia_core_data_model_AuthorRealmProxy.d(realm, (com_zalravia_core_data_model_AuthorRealmProxy.a) realm.O().g(Author.class), (Author) obj, update, cache, flags));
        } else if (clazz.equals(SurveyAnswer.class)) {
            // SurveyAnswer's proxy name starts with com_zalravia_app_zalravia_models_ because it
            // follows the model's own package, not the core model package used by the other
            // branches.
            return clazz.cast(com_zalravia_app_zalravia_models_SurveyAnswerRealmProxy.d(realm, (com_zalravia_app_zalravia_models_SurveyAnswerRealmProxy.a) realm.O().g(SurveyAnswer.class), (SurveyAnswer) obj, update, cache, flags));
        } else {
            // Reached by any object whose derived class is none of the 47, for example a plain
            // subclass of Recipe that is not an x33. j(clazz) supplies the exception this line
            // throws, and no value is returned.
            throw j(clazz);
        }
    }

    /**
     * Returns the column-info object, typed ry, that the matching proxy's static e builds from
     * schemaInfo. schemaInfo is the only argument the proxy sees, and nothing is cached here, so
     * each call reaches the proxy again. Unlike c, r and t, this method receives the class itself,
     * so no proxy-or-model choice is made, and a proxy class passed in would match no branch.
     */
    @Override
    public ry d(Class<? extends r33> clazz, OsSchemaInfo schemaInfo) {
        // a(clazz) runs before any comparison, for known and unknown classes alike, so whatever it
        // does happens ahead of the throw at the end of the chain. If it returns normally for a
        // null clazz, the first clazz.equals call throws NullPointerException.
        a(clazz);

        if (clazz.equals(LastViewedRecipe.class)) {
            // The proxy's result is returned as it is, with no clazz.cast, because the return type
            // here is the fixed type ry rather than the generic E used by c, e and f.
            return com_zalravia_core_data_model_recipe_LastViewedRecipeRealmProxy.e(schemaInfo);
        } else if (clazz.equals(Video.class)) {
            return com_zalravia_core_data_model_VideoRealmProxy.e(schemaInfo);
        } else if (clazz.equals(UserSettings.class)) {
            return com_zalravia_core_data_model_UserSettingsRealmProxy.e(schemaInfo);
        } else if (clazz.equals(User.class)) {
            return com_zalravia_core_data_model_UserRealmProxy.e(schemaInfo);
        } else if (clazz.equals(TinderRecipeSelectionDb.class)) {
            return com_zalravia_core_data_model_TinderRecipeSelectionDbRealmProxy.e(schemaInfo);
        } else if (clazz.equals(Timer.class)) {
            return com_zalravia_core_data_model_TimerRealmProxy.e(schemaInfo);
        } else if (clazz.equals(TagGroup.class)) {
            return com_zalravia_core_data_model_TagGroupRealmProxy.e(schemaInfo);
        } else if (clazz.equals(Tag.class)) {
            return com_zalravia_core_data_model_TagRealmProxy.e(schemaInfo);
        } else if (clazz.equals(Survey.class)) {
            return com_zalravia_core_data_model_SurveyRealmProxy.e(schemaInfo);
        } else if (clazz.equals(Store.class)) {
            return com_zalravia_core_data_model_StoreRealmProxy.e(schemaInfo);
        } else if (clazz.equals(StepIngredient.class)) {
            return com_zalravia_core_data_model_StepIngredientRealmProxy.e(schemaInfo);
        } else if (clazz.equals(Step.class)) {
            return com_zalravia_core_data_model_StepRealmProxy.e(schemaInfo);
        } else if (clazz.equals(SponsoredIngredient.class)) {
            return com_zalravia_core_data_model_SponsoredIngredientRealmProxy.e(schemaInfo);
        } else if (clazz.equals(Retailer.class)) {
            return com_zalravia_core_data_model_RetailerRealmProxy.e(schemaInfo);
        } else if (clazz.equals(RecipeNutrition.class)) {
            return com_zalravia_core_data_model_RecipeNutritionRealmProxy.e(schemaInfo);
        } else if (clazz.equals(RecipeNote.class)) {
            return com_zalravia_core_data_model_RecipeNoteRealmProxy.e(schemaInfo);
        } else if (clazz.equals(RecipeList.class)) {
            return com_zalravia_core_data_model_RecipeListRealmProxy.e(schemaInfo);
        } else if (clazz.equals(RecipeLabel.class)) {
            return com_zalravia_core_data_model_RecipeLabelRealmProxy.e(schemaInfo);
        } else if (clazz.equals(RecipeIngredient.class)) {
            return com_zalravia_core_data_model_RecipeIngredientRealmProxy.e(schemaInfo);
        } else if (clazz.equals(RecipeCookedEvent.class)) {
            return com_zalravia_core_data_model_RecipeCookedEventRealmProxy.e(schemaInfo);
        } else if (clazz.equals(Recipe.class)) {
            return com_zalravia_core_data_model_RecipeRealmProxy.e(schemaInfo);
        } else if (clazz.equals(ProductImage.class)) {
            return com_zalravia_core_data_model_ProductImageRealmProxy.e(schemaInfo);
        } else if (clazz.equals(Product.class)) {
            return com_zalravia_core_data_model_ProductRealmProxy.e(schemaInfo);
        } else if (clazz.equals(Plural.class)) {
            return com_zalravia_core_data_model_PluralRealmProxy.e(schemaInfo);
        } else if (clazz.equals(PlanningTime.class)) {
            // As in every chain, PlanningTime's proxy is reached through the next letter, f here
            // where the other branches call e.
            return com_zalravia_core_data_model_PlanningTimeRealmProxy.f(schemaInfo);
        } else if (clazz.equals(OpeningTime.class)) {
            return com_zalravia_core_data_model_OpeningTimeRealmProxy.e(schemaInfo);
        } else if (clazz.equals(MeasuresSuggestions.class)) {
            return com_zalravia_core_data_model_MeasuresSuggestionsRealmProxy.e(schemaInfo);
        } else if (clazz.equals(MealplannerTheme.class)) {
            return com_zalravia_core_data_model_MealplannerThemeRealmProxy.e(schemaInfo);
        } else if (clazz.equals(MealplannerQuestionnaireViewConfiguration.class)) {
            return com_zalravia_core_data_model_MealplannerQuestionnaireViewConfigurationRealmProxy.e(schemaInfo);
        } else if (clazz.equals(MealplannerQuestionnaireOption.class)) {
            return com_zalravia_core_data_model_MealplannerQuestionnaireOptionRealmProxy.e(schemaInfo);
        } else if (clazz.equals(MealPlannerDay.class)) {
            return com_zalravia_core_data_model_MealPlannerDayRealmProxy.e(schemaInfo);
        } else if (clazz.equals(LocalizedDateList.class)) {
            return com_zalravia_core_data_model_LocalizedDateListRealmProxy.e(schemaInfo);
        } else if (clazz.equals(LastSearchedIngredient.class)) {
            return com_zalravia_core_data_model_LastSearchedIngredientRealmProxy.e(schemaInfo);
        } else if (clazz.equals(KitchenAppliance.class)) {
            return com_zalravia_core_data_model_KitchenApplianceRealmProxy.e(schemaInfo);
        } else if (clazz.equals(IngredientUnit.class)) {
            return com_zalravia_core_data_model_IngredientUnitRealmProxy.e(schemaInfo);
        } else if (clazz.equals(Ingredient.class)) {
            return com_zalravia_core_data_model_IngredientRealmProxy.e(schemaInfo);
        } else if (clazz.equals(Image.class)) {
            return com_zalravia_core_data_model_ImageRealmProxy.e(schemaInfo);
        } else if (clazz.equals(FoodblogCampaign.class)) {
            return com_zalravia_core_data_model_FoodblogCampaignRealmProxy.e(schemaInfo);
        } else if (clazz.equals(FoodPreference.class)) {
            return com_zalravia_core_data_model_FoodPreferenceRealmProxy.e(schemaInfo);
        } else if (clazz.equals(Favorite.class)) {
            return com_zalravia_core_data_model_FavoriteRealmProxy.e(schemaInfo);
        } else if (clazz.equals(DrinkRecommendation.class)) {
            return com_zalravia_core_data_model_DrinkRecommendationRealmProxy.e(schemaInfo);
        } else if (clazz.equals(DateModel.class)) {
            return com_zalravia_core_data_model_DateModelRealmProxy.e(schemaInfo);
        } else if (clazz.equals(CartItem.class)) {
            return com_zalravia_core_data_model_CartItemRealmProxy.e(schemaInfo);
        } else if (clazz.equals(Cart.class)) {
            return com_zalravia_core_data_model_CartRealmProxy.e(schemaInfo);
        } else if (clazz.equals(Campaign.class)) {
            return com_zalravia_core_data_model_CampaignRealmProxy.e(schemaInfo);
        } else if (clazz.equals(Author.class)) {
            return com_zalravia_core_data_model_AuthorRealmProxy.e(schemaInfo);
        } else if (clazz.equals(SurveyAnswer.class)) {
            // SurveyAnswer is the 47th and last test, so an unknown class has failed all 47
            // comparisons before reaching the throw below.
            return com_zalravia_app_zalravia_models_SurveyAnswerRealmProxy.e(schemaInfo);
        } else {
            // Only a class outside the 47 gets here, and only after a(clazz) has already run on
            // it.
            throw j(clazz);
        }
    }

    /**
     * Returns what the matching proxy's f produces from realmObject, passing the literal 0 and
     * then the caller's depth and cache unchanged; the result goes through clazz.cast as in c.
     * clazz is always taken from getSuperclass, with no x33 test. A model instance that is not a
     * proxy therefore yields its parent class and reaches a branch only if that parent is one of
     * the 47; otherwise j(clazz) is thrown. A null realmObject throws NullPointerException at
     * getClass().
     */
    @Override
    public <E extends r33> E e(E realmObject, int depth, Map<r33, x33.a<r33>> cache) {
        // realmObject is a generated proxy, so its superclass is the model class
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) realmObject.getClass().getSuperclass();

        if (clazz.equals(LastViewedRecipe.class)) {
            // The second argument is the literal 0 in every branch of this method, so only depth
            // and cache vary between calls made through here; a caller needing a different value
            // there has to call the proxy directly.
            return clazz.cast(com_zalravia_core_data_model_recipe_LastViewedRecipeRealmProxy.f((LastViewedRecipe) realmObject, 0, depth, cache));
        } else if (clazz.equals(Video.class)) {
            return clazz.cast(com_zalravia_core_data_model_VideoRealmProxy.f((Video) realmObject, 0, depth, cache));
        } else if (clazz.equals(UserSettings.class)) {
            return clazz.cast(com_zalravia_core_data_model_UserSettingsRealmProxy.f((UserSettings) realmObject, 0, depth, cache));
        } else if (clazz.equals(User.class)) {
            return clazz.cast(com_zalravia_core_data_model_UserRealmProxy.f((User) realmObject, 0, depth, cache));
        } else if (clazz.equals(TinderRecipeSelectionDb.class)) {
            return clazz.cast(com_zalravia_core_data_model_TinderRecipeSelectionDbRealmProxy.f((TinderRecipeSelectionDb) realmObject, 0, depth, cache));
        } else if (clazz.equals(Timer.class)) {
            return clazz.cast(com_zalravia_core_data_model_TimerRealmProxy.f((Timer) realmObject, 0, depth, cache));
        } else if (clazz.equals(TagGroup.class)) {
            return clazz.cast(com_zalravia_core_data_model_TagGroupRealmProxy.f((TagGroup) realmObject, 0, depth, cache));
        } else if (clazz.equals(Tag.class)) {
            return clazz.cast(com_zalravia_core_data_model_TagRealmProxy.f((Tag) realmObject, 0, depth, cache));
        } else if (clazz.equals(Survey.class)) {
            return clazz.cast(com_zalravia_core_data_model_SurveyRealmProxy.f((Survey) realmObject, 0, depth, cache));
        } else if (clazz.equals(Store.class)) {
            return clazz.cast(com_zalravia_core_data_model_StoreRealmProxy.f((Store) realmObject, 0, depth, cache));
        } else if (clazz.equals(StepIngredient.class)) {
            return clazz.cast(com_zalravia_core_data_model_StepIngredientRealmProxy.f((StepIngredient) realmObject, 0, depth, cache));
        } else if (clazz.equals(Step.class)) {
            return clazz.cast(com_zalravia_core_data_model_StepRealmProxy.f((Step) realmObject, 0, depth, cache));
        } else if (clazz.equals(SponsoredIngredient.class)) {
            return clazz.cast(com_zalravia_core_data_model_SponsoredIngredientRealmProxy.f((SponsoredIngredient) realmObject, 0, depth, cache));
        } else if (clazz.equals(Retailer.class)) {
            return clazz.cast(com_zalravia_core_data_model_RetailerRealmProxy.f((Retailer) realmObject, 0, depth, cache));
        } else if (clazz.equals(RecipeNutrition.class)) {
            return clazz.cast(com_zalravia_core_data_model_RecipeNutritionRealmProxy.f((RecipeNutrition) realmObject, 0, depth, cache));
        } else if (clazz.equals(RecipeNote.class)) {
            return clazz.cast(com_zalravia_core_data_model_RecipeNoteRealmProxy.f((RecipeNote) realmObject, 0, depth, cache));
        } else if (clazz.equals(RecipeList.class)) {
            return clazz.cast(com_zalravia_core_data_model_RecipeListRealmProxy.f((RecipeList) realmObject, 0, depth, cache));
        } else if (clazz.equals(RecipeLabel.class)) {
            return clazz.cast(com_zalravia_core_data_model_RecipeLabelRealmProxy.f((RecipeLabel) realmObject, 0, depth, cache));
        } else if (clazz.equals(RecipeIngredient.class)) {
            return clazz.cast(com_zalravia_core_data_model_RecipeIngredientRealmProxy.f((RecipeIngredient) realmObject, 0, depth, cache));
        } else if (clazz.equals(RecipeCookedEvent.class)) {
            return clazz.cast(com_zalravia_core_data_model_RecipeCookedEventRealmProxy.f((RecipeCookedEvent) realmObject, 0, depth, cache));
        } else if (clazz.equals(Recipe.class)) {
            return clazz.cast(com_zalravia_core_data_model_RecipeRealmProxy.f((Recipe) realmObject, 0, depth, cache));
        } else if (clazz.equals(ProductImage.class)) {
            return clazz.cast(com_zalravia_core_data_model_ProductImageRealmProxy.f((ProductImage) realmObject, 0, depth, cache));
        } else if (clazz.equals(Product.class)) {
            return clazz.cast(com_zalravia_core_data_model_ProductRealmProxy.f((Product) realmObject, 0, depth, cache));
        } else if (clazz.equals(Plural.class)) {
            return clazz.cast(com_zalravia_core_data_model_PluralRealmProxy.f((Plural) realmObject, 0, depth, cache));
        } else if (clazz.equals(PlanningTime.class)) {
            // PlanningTime's proxy is reached through g, one letter past the f used by every other
            // branch of this chain.
            return clazz.cast(com_zalravia_core_data_model_PlanningTimeRealmProxy.g((PlanningTime) realmObject, 0, depth, cache));
        } else if (clazz.equals(OpeningTime.class)) {
            return clazz.cast(com_zalravia_core_data_model_OpeningTimeRealmProxy.f((OpeningTime) realmObject, 0, depth, cache));
        } else if (clazz.equals(MeasuresSuggestions.class)) {
            return clazz.cast(com_zalravia_core_data_model_MeasuresSuggestionsRealmProxy.f((MeasuresSuggestions) realmObject, 0, depth, cache));
        } else if (clazz.equals(MealplannerTheme.class)) {
            return clazz.cast(com_zalravia_core_data_model_MealplannerThemeRealmProxy.f((MealplannerTheme) realmObject, 0, depth, cache));
        } else if (clazz.equals(MealplannerQuestionnaireViewConfiguration.class)) {
            return clazz.cast(com_zalravia_core_data_model_MealplannerQuestionnaireViewConfigurationRealmProxy.f((MealplannerQuestionnaireViewConfiguration) realmObject, 0, depth, cache));
        } else if (clazz.equals(MealplannerQuestionnaireOption.class)) {
            return clazz.cast(com_zalravia_core_data_model_MealplannerQuestionnaireOptionRealmProxy.f((MealplannerQuestionnaireOption) realmObject, 0, depth, cache));
        } else if (clazz.equals(MealPlannerDay.class)) {
            return clazz.cast(com_zalravia_core_data_model_MealPlannerDayRealmProxy.f((MealPlannerDay) realmObject, 0, depth, cache));
        } else if (clazz.equals(LocalizedDateList.class)) {
            return clazz.cast(com_zalravia_core_data_model_LocalizedDateListRealmProxy.f((LocalizedDateList) realmObject, 0, depth, cache));
        } else if (clazz.equals(LastSearchedIngredient.class)) {
            return clazz.cast(com_zalravia_core_data_model_LastSearchedIngredientRealmProxy.f((LastSearchedIngredient) realmObject, 0, depth, cache));
        } else if (clazz.equals(KitchenAppliance.class)) {
            return clazz.cast(com_zalravia_core_data_model_KitchenApplianceRealmProxy.f((KitchenAppliance) realmObject, 0, depth, cache));
        } else if (clazz.equals(IngredientUnit.class)) {
            return clazz.cast(com_zalravia_core_data_model_IngredientUnitRealmProxy.f((IngredientUnit) realmObject, 0, depth, cache));
        } else if (clazz.equals(Ingredient.class)) {
            return clazz.cast(com_zalravia_core_data_model_IngredientRealmProxy.f((Ingredient) realmObject, 0, depth, cache));
        } else if (clazz.equals(Image.class)) {
            return clazz.cast(com_zalravia_core_data_model_ImageRealmProxy.f((Image) realmObject, 0, depth, cache));
        } else if (clazz.equals(FoodblogCampaign.class)) {
            return clazz.cast(com_zalravia_core_data_model_FoodblogCampaignRealmProxy.f((FoodblogCampaign) realmObject, 0, depth, cache));
        } else if (clazz.equals(FoodPreference.class)) {
            return clazz.cast(com_zalravia_core_data_model_FoodPreferenceRealmProxy.f((FoodPreference) realmObject, 0, depth, cache));
        } else if (clazz.equals(Favorite.class)) {
            return clazz.cast(com_zalravia_core_data_model_FavoriteRealmProxy.f((Favorite) realmObject, 0, depth, cache));
        } else if (clazz.equals(DrinkRecommendation.class)) {
            return clazz.cast(com_zalravia_core_data_model_DrinkRecommendationRealmProxy.f((DrinkRecommendation) realmObject, 0, depth, cache));
        } else if (clazz.equals(DateModel.class)) {
            return clazz.cast(com_zalravia_core_data_model_DateModelRealmProxy.f((DateModel) realmObject, 0, depth, cache));
        } else if (clazz.equals(CartItem.class)) {
            return clazz.cast(com_zalravia_core_data_model_CartItemRealmProxy.f((CartItem) realmObject, 0, depth, cache));
        } else if (clazz.equals(Cart.class)) {
            return clazz.cast(com_zalravia_core_data_model_CartRealmProxy.f((Cart) realmObject, 0, depth, cache));
        } else if (clazz.equals(Campaign.class)) {
            return clazz.cast(com_zalravia_core_data_model_CampaignRealmProxy.f((Campaign) realmObject, 0, depth, cache));
        } else if (clazz.equals(Author.class)) {
            return clazz.cast(com_zalravia_core_data_model_AuthorRealmProxy.f((Author) realmObject, 0, depth, cache));
        } else if (clazz.equals(SurveyAnswer.class)) {
            // The cast to SurveyAnswer cannot fail, because clazz is realmObject's direct
            // superclass and equals SurveyAnswer exactly.
            return clazz.cast(com_zalravia_app_zalravia_models_SurveyAnswerRealmProxy.f((SurveyAnswer) realmObject, 0, depth, cache));
        } else {
            // Reached when the superclass of realmObject is none of the 47, for instance when a
            // plain model object rather than a proxy is passed in.
            throw j(clazz);
        }
    }

    /**
     * Creates an object of the requested class from JSON by handing realm and reader to the
     * matching proxy's h and casting the result to E. This method reads nothing from the reader
     * itself, so where the reader stands afterwards depends only on the proxy. Any IOException the
     * proxy throws passes straight through, as nothing here catches it. The choice is made on the
     * requested class, not on an object, so a proxy class passed as clazz matches no branch.
     */
    @Override
    public <E extends r33> E f(Class<E> clazz, Realm realm, JsonReader reader) throws IOException {
        // As in d and o, a(clazz) precedes the chain, so it runs before the reader is passed to
        // any proxy.
        a(clazz);

        if (clazz.equals(LastViewedRecipe.class)) {
            // The same reader goes to whichever proxy matches. Nothing here compares the JSON
            // content with clazz, so the reader must already be positioned on data for the
            // requested class.
            return clazz.cast(com_zalravia_core_data_model_recipe_LastViewedRecipeRealmProxy.h(realm, reader));
        } else if (clazz.equals(Video.class)) {
            return clazz.cast(com_zalravia_core_data_model_VideoRealmProxy.h(realm, reader));
        } else if (clazz.equals(UserSettings.class)) {
            return clazz.cast(com_zalravia_core_data_model_UserSettingsRealmProxy.h(realm, reader));
        } else if (clazz.equals(User.class)) {
            return clazz.cast(com_zalravia_core_data_model_UserRealmProxy.h(realm, reader));
        } else if (clazz.equals(TinderRecipeSelectionDb.class)) {
            return clazz.cast(com_zalravia_core_data_model_TinderRecipeSelectionDbRealmProxy.h(realm, reader));
        } else if (clazz.equals(Timer.class)) {
            return clazz.cast(com_zalravia_core_data_model_TimerRealmProxy.h(realm, reader));
        } else if (clazz.equals(TagGroup.class)) {
            return clazz.cast(com_zalravia_core_data_model_TagGroupRealmProxy.h(realm, reader));
        } else if (clazz.equals(Tag.class)) {
            return clazz.cast(com_zalravia_core_data_model_TagRealmProxy.h(realm, reader));
        } else if (clazz.equals(Survey.class)) {
            return clazz.cast(com_zalravia_core_data_model_SurveyRealmProxy.h(realm, reader));
        } else if (clazz.equals(Store.class)) {
            return clazz.cast(com_zalravia_core_data_model_StoreRealmProxy.h(realm, reader));
        } else if (clazz.equals(StepIngredient.class)) {
            return clazz.cast(com_zalravia_core_data_model_StepIngredientRealmProxy.h(realm, reader));
        } else if (clazz.equals(Step.class)) {
            return clazz.cast(com_zalravia_core_data_model_StepRealmProxy.h(realm, reader));
        } else if (clazz.equals(SponsoredIngredient.class)) {
            return clazz.cast(com_zalravia_core_data_model_SponsoredIngredientRealmProxy.h(realm, reader));
        } else if (clazz.equals(Retailer.class)) {
            return clazz.cast(com_zalravia_core_data_model_RetailerRealmProxy.h(realm, reader));
        } else if (clazz.equals(RecipeNutrition.class)) {
            return clazz.cast(com_zalravia_core_data_model_RecipeNutritionRealmProxy.h(realm, reader));
        } else if (clazz.equals(RecipeNote.class)) {
            return clazz.cast(com_zalravia_core_data_model_RecipeNoteRealmProxy.h(realm, reader));
        } else if (clazz.equals(RecipeList.class)) {
            return clazz.cast(com_zalravia_core_data_model_RecipeListRealmProxy.h(realm, reader));
        } else if (clazz.equals(RecipeLabel.class)) {
            return clazz.cast(com_zalravia_core_data_model_RecipeLabelRealmProxy.h(realm, reader));
        } else if (clazz.equals(RecipeIngredient.class)) {
            return clazz.cast(com_zalravia_core_data_model_RecipeIngredientRealmProxy.h(realm, reader));
        } else if (clazz.equals(RecipeCookedEvent.class)) {
            return clazz.cast(com_zalravia_core_data_model_RecipeCookedEventRealmProxy.h(realm, reader));
        } else if (clazz.equals(Recipe.class)) {
            return clazz.cast(com_zalravia_core_data_model_RecipeRealmProxy.h(realm, reader));
        } else if (clazz.equals(ProductImage.class)) {
            return clazz.cast(com_zalravia_core_data_model_ProductImageRealmProxy.h(realm, reader));
        } else if (clazz.equals(Product.class)) {
            return clazz.cast(com_zalravia_core_data_model_ProductRealmProxy.h(realm, reader));
        } else if (clazz.equals(Plural.class)) {
            return clazz.cast(com_zalravia_core_data_model_PluralRealmProxy.h(realm, reader));
        } else if (clazz.equals(PlanningTime.class)) {
            // PlanningTime's proxy is called through i, where the other branches of this chain
            // call h.
            return clazz.cast(com_zalravia_core_data_model_PlanningTimeRealmProxy.i(realm, reader));
        } else if (clazz.equals(OpeningTime.class)) {
            return clazz.cast(com_zalravia_core_data_model_OpeningTimeRealmProxy.h(realm, reader));
        } else if (clazz.equals(MeasuresSuggestions.class)) {
            return clazz.cast(com_zalravia_core_data_model_MeasuresSuggestionsRealmProxy.h(realm, reader));
        } else if (clazz.equals(MealplannerTheme.class)) {
            return clazz.cast(com_zalravia_core_data_model_MealplannerThemeRealmProxy.h(realm, reader));
        } else if (clazz.equals(MealplannerQuestionnaireViewConfiguration.class)) {
            return clazz.cast(com_zalravia_core_data_model_MealplannerQuestionnaireViewConfigurationRealmProxy.h(realm, reader));
        } else if (clazz.equals(MealplannerQuestionnaireOption.class)) {
            return clazz.cast(com_zalravia_core_data_model_MealplannerQuestionnaireOptionRealmProxy.h(realm, reader));
        } else if (clazz.equals(MealPlannerDay.class)) {
            return clazz.cast(com_zalravia_core_data_model_MealPlannerDayRealmProxy.h(realm, reader));
        } else if (clazz.equals(LocalizedDateList.class)) {
            return clazz.cast(com_zalravia_core_data_model_LocalizedDateListRealmProxy.h(realm, reader));
        } else if (clazz.equals(LastSearchedIngredient.class)) {
            return clazz.cast(com_zalravia_core_data_model_LastSearchedIngredientRealmProxy.h(realm, reader));
        } else if (clazz.equals(KitchenAppliance.class)) {
            return clazz.cast(com_zalravia_core_data_model_KitchenApplianceRealmProxy.h(realm, reader));
        } else if (clazz.equals(IngredientUnit.class)) {
            return clazz.cast(com_zalravia_core_data_model_IngredientUnitRealmProxy.h(realm, reader));
        } else if (clazz.equals(Ingredient.class)) {
            return clazz.cast(com_zalravia_core_data_model_IngredientRealmProxy.h(realm, reader));
        } else if (clazz.equals(Image.class)) {
            return clazz.cast(com_zalravia_core_data_model_ImageRealmProxy.h(realm, reader));
        } else if (clazz.equals(FoodblogCampaign.class)) {
            return clazz.cast(com_zalravia_core_data_model_FoodblogCampaignRealmProxy.h(realm, reader));
        } else if (clazz.equals(FoodPreference.class)) {
            return clazz.cast(com_zalravia_core_data_model_FoodPreferenceRealmProxy.h(realm, reader));
        } else if (clazz.equals(Favorite.class)) {
            return clazz.cast(com_zalravia_core_data_model_FavoriteRealmProxy.h(realm, reader));
        } else if (clazz.equals(DrinkRecommendation.class)) {
            return clazz.cast(com_zalravia_core_data_model_DrinkRecommendationRealmProxy.h(realm, reader));
        } else if (clazz.equals(DateModel.class)) {
            return clazz.cast(com_zalravia_core_data_model_DateModelRealmProxy.h(realm, reader));
        } else if (clazz.equals(CartItem.class)) {
            return clazz.cast(com_zalravia_core_data_model_CartItemRealmProxy.h(realm, reader));
        } else if (clazz.equals(Cart.class)) {
            return clazz.cast(com_zalravia_core_data_model_CartRealmProxy.h(realm, reader));
        } else if (clazz.equals(Campaign.class)) {
            return clazz.cast(com_zalravia_core_data_model_CampaignRealmProxy.h(realm, reader));
        } else if (clazz.equals(Author.class)) {
            return clazz.cast(com_zalravia_core_data_model_AuthorRealmProxy.h(realm, reader));
        } else if (clazz.equals(SurveyAnswer.class)) {
            // SurveyAnswer's proxy receives the same realm and reader as the core classes; only
            // the proxy class name differs.
            return clazz.cast(com_zalravia_app_zalravia_models_SurveyAnswerRealmProxy.h(realm, reader));
        } else {
            // Reached only for a class outside the 47, after a(clazz) has run and before anything
            // is read from the reader.
            throw j(clazz);
        }
    }

    /**
     * b(className) runs before the comparison. Matching is exact and case-sensitive on the simple
     * class name. "Recipe" resolves, but "recipe" or "com.zalravia.core.data.model.Recipe" falls
     * through to k(className) and throws. If className is null and b returns normally,
     * className.equals throws NullPointerException.
     */
    @Override
    public Class<? extends r33> h(String className) {
        b(className);

        // Each string tested here is exactly the string o() returns for the same class. So h(o(X))
        // gives back X for every one of the 47 classes, and o(h(name)) gives back name for every
        // accepted name. Changing a string in one method but not the other breaks that round trip.
        if (className.equals("LastViewedRecipe")) {
            // LastViewedRecipe is matched by its simple name alone even though it lives in the
            // recipe subpackage; package text never takes part in any comparison here.
            return LastViewedRecipe.class;
        } else if (className.equals("Video")) {
            return Video.class;
        } else if (className.equals("UserSettings")) {
            return UserSettings.class;
        } else if (className.equals("User")) {
            // "UserSettings" cannot match "User", because String.equals needs the whole string.
            // The same holds for "Tag" and "TagGroup", "Step" and "StepIngredient", and "Cart" and
            // "CartItem".
            return User.class;
        } else if (className.equals("TinderRecipeSelectionDb")) {
            return TinderRecipeSelectionDb.class;
        } else if (className.equals("Timer")) {
            return Timer.class;
        } else if (className.equals("TagGroup")) {
            return TagGroup.class;
        } else if (className.equals("Tag")) {
            return Tag.class;
        } else if (className.equals("Survey")) {
            return Survey.class;
        } else if (className.equals("Store")) {
            return Store.class;
        } else if (className.equals("StepIngredient")) {
            return StepIngredient.class;
        } else if (className.equals("Step")) {
            return Step.class;
        } else if (className.equals("SponsoredIngredient")) {
            return SponsoredIngredient.class;
        } else if (className.equals("Retailer")) {
            return Retailer.class;
        } else if (className.equals("RecipeNutrition")) {
            return RecipeNutrition.class;
        } else if (className.equals("RecipeNote")) {
            return RecipeNote.class;
        } else if (className.equals("RecipeList")) {
            return RecipeList.class;
        } else if (className.equals("RecipeLabel")) {
            return RecipeLabel.class;
        } else if (className.equals("RecipeIngredient")) {
            return RecipeIngredient.class;
        } else if (className.equals("RecipeCookedEvent")) {
            return RecipeCookedEvent.class;
        } else if (className.equals("Recipe")) {
            // "Recipe" is tested after six longer Recipe names, so the input "Recipe" costs 21
            // string comparisons; the order cannot change which class is returned.
            return Recipe.class;
        } else if (className.equals("ProductImage")) {
            return ProductImage.class;
        } else if (className.equals("Product")) {
            return Product.class;
        } else if (className.equals("Plural")) {
            return Plural.class;
        } else if (className.equals("PlanningTime")) {
            return PlanningTime.class;
        } else if (className.equals("OpeningTime")) {
            return OpeningTime.class;
        } else if (className.equals("MeasuresSuggestions")) {
            return MeasuresSuggestions.class;
        } else if (className.equals("MealplannerTheme")) {
            return MealplannerTheme.class;
        } else if (className.equals("MealplannerQuestionnaireViewConfiguration")) {
            return MealplannerQuestionnaireViewConfiguration.class;
        } else if (className.equals("MealplannerQuestionnaireOption")) {
            return MealplannerQuestionnaireOption.class;
        } else if (className.equals("MealPlannerDay")) {
            // Case matters here: "MealPlannerDay" returns the class, while "MealplannerDay",
            // spelled like the three names above, matches nothing and reaches k(className).
            return MealPlannerDay.class;
        } else if (className.equals("LocalizedDateList")) {
            return LocalizedDateList.class;
        } else if (className.equals("LastSearchedIngredient")) {
            return LastSearchedIngredient.class;
        } else if (className.equals("KitchenAppliance")) {
            return KitchenAppliance.class;
        } else if (className.equals("IngredientUnit")) {
            return IngredientUnit.class;
        } else if (className.equals("Ingredient")) {
            return Ingredient.class;
        } else if (className.equals("Image")) {
            return Image.class;
        } else if (className.equals("FoodblogCampaign")) {
            return FoodblogCampaign.class;
        } else if (className.equals("FoodPreference")) {
            return FoodPreference.class;
        } else if (className.equals("Favorite")) {
            return Favorite.class;
        } else if (className.equals("DrinkRecommendation")) {
            return DrinkRecommendation.class;
        } else if (className.equals("DateModel")) {
            return DateModel.class;
        } else if (className.equals("CartItem")) {
            return CartItem.class;
        } else if (className.equals("Cart")) {
            return Cart.class;
        } else if (className.equals("Campaign")) {
            return Campaign.class;
        } else if (className.equals("Author")) {
            return Author.class;
        } else if (className.equals("SurveyAnswer")) {
            // SurveyAnswer is looked up by its simple name like the core classes. Two model
            // classes with the same simple name in different packages could not both be reached by
            // this method; the 47 simple names here are all distinct.
            return SurveyAnswer.class;
        } else {
            // Any string outside the 47, including a qualified name, a differently cased name or
            // the empty string, ends here with the exception supplied by k(className).
            throw k(className);
        }
    }

    /**
     * Builds a new mutable HashMap on every call, keyed by the same 47 classes as MODEL_CLASSES,
     * with each value made by that class's proxy i() at call time. Nothing is cached, so two calls
     * return different maps and run every proxy's i() again. Unlike the set returned by l(), the
     * caller may change this map without affecting anything here.
     */
    @Override
    public Map<Class<? extends r33>, OsObjectSchemaInfo> i() {
        // As with MODEL_CLASSES, a capacity of 47 becomes a 64-bucket table with a threshold of
        // 48, so the 47 puts below never resize it.
        Map<Class<? extends r33>, OsObjectSchemaInfo> infoMap = new HashMap<Class<? extends r33>, OsObjectSchemaInfo>(47);
        // Entries are put in dispatch-chain order, but HashMap keeps no order, so anyone iterating
        // the map sees hash order. Putting the same class twice would keep only the later value
        // and leave 46 entries.
        infoMap.put(LastViewedRecipe.class, com_zalravia_core_data_model_recipe_LastViewedRecipeRealmProxy.i());
        infoMap.put(Video.class, com_zalravia_core_data_model_VideoRealmProxy.i());
        infoMap.put(UserSettings.class, com_zalravia_core_data_model_UserSettingsRealmProxy.i());
        infoMap.put(User.class, com_zalravia_core_data_model_UserRealmProxy.i());
        infoMap.put(TinderRecipeSelectionDb.class, com_zalravia_core_data_model_TinderRecipeSelectionDbRealmProxy.i());
        infoMap.put(Timer.class, com_zalravia_core_data_model_TimerRealmProxy.i());
        infoMap.put(TagGroup.class, com_zalravia_core_data_model_TagGroupRealmProxy.i());
        infoMap.put(Tag.class, com_zalravia_core_data_model_TagRealmProxy.i());
        infoMap.put(Survey.class, com_zalravia_core_data_model_SurveyRealmProxy.i());
        infoMap.put(Store.class, com_zalravia_core_data_model_StoreRealmProxy.i());
        infoMap.put(StepIngredient.class, com_zalravia_core_data_model_StepIngredientRealmProxy.i());
        infoMap.put(Step.class, com_zalravia_core_data_model_StepRealmProxy.i());
        infoMap.put(SponsoredIngredient.class, com_zalravia_core_data_model_SponsoredIngredientRealmProxy.i());
        infoMap.put(Retailer.class, com_zalravia_core_data_model_RetailerRealmProxy.i());
        infoMap.put(RecipeNutrition.class, com_zalravia_core_data_model_RecipeNutritionRealmProxy.i());
        infoMap.put(RecipeNote.class, com_zalravia_core_data_model_RecipeNoteRealmProxy.i());
        infoMap.put(RecipeList.class, com_zalravia_core_data_model_RecipeListRealmProxy.i());
        infoMap.put(RecipeLabel.class, com_zalravia_core_data_model_RecipeLabelRealmProxy.i());
        infoMap.put(RecipeIngredient.class, com_zalravia_core_data_model_RecipeIngredientRealmProxy.i());
        infoMap.put(RecipeCookedEvent.class, com_zalravia_core_data_model_RecipeCookedEventRealmProxy.i());
        infoMap.put(Recipe.class, com_zalravia_core_data_model_RecipeRealmProxy.i());
        infoMap.put(ProductImage.class, com_zalravia_core_data_model_ProductImageRealmProxy.i());
        infoMap.put(Product.class, com_zalravia_core_data_model_ProductRealmProxy.i());
        infoMap.put(Plural.class, com_zalravia_core_data_model_PluralRealmProxy.i());
        // PlanningTime's schema info comes from its proxy's j, while every other entry calls i.
        infoMap.put(PlanningTime.class, com_zalravia_core_data_model_PlanningTimeRealmProxy.j());
        infoMap.put(OpeningTime.class, com_zalravia_core_data_model_OpeningTimeRealmProxy.i());
        infoMap.put(MeasuresSuggestions.class, com_zalravia_core_data_model_MeasuresSuggestionsRealmProxy.i());
        infoMap.put(MealplannerTheme.class, com_zalravia_core_data_model_MealplannerThemeRealmProxy.i());
        infoMap.put(MealplannerQuestionnaireViewConfiguration.class, com_zalravia_core_data_model_MealplannerQuestionnaireViewConfigurationRealmProxy.i());
        infoMap.put(MealplannerQuestionnaireOption.class, com_zalravia_core_data_model_MealplannerQuestionnaireOptionRealmProxy.i());
        infoMap.put(MealPlannerDay.class, com_zalravia_core_data_model_MealPlannerDayRealmProxy.i());
        infoMap.put(LocalizedDateList.class, com_zalravia_core_data_model_LocalizedDateListRealmProxy.i());
        infoMap.put(LastSearchedIngredient.class, com_zalravia_core_data_model_LastSearchedIngredientRealmProxy.i());
        infoMap.put(KitchenAppliance.class, com_zalravia_core_data_model_KitchenApplianceRealmProxy.i());
        infoMap.put(IngredientUnit.class, com_zalravia_core_data_model_IngredientUnitRealmProxy.i());
        infoMap.put(Ingredient.class, com_zalravia_core_data_model_IngredientRealmProxy.i());
        infoMap.put(Image.class, com_zalravia_core_data_model_ImageRealmProxy.i());
        infoMap.put(FoodblogCampaign.class, com_zalravia_core_data_model_FoodblogCampaignRealmProxy.i());
        infoMap.put(FoodPreference.class, com_zalravia_core_data_model_FoodPreferenceRealmProxy.i());
        infoMap.put(Favorite.class, com_zalravia_core_data_model_FavoriteRealmProxy.i());
        infoMap.put(DrinkRecommendation.class, com_zalravia_core_data_model_DrinkRecommendationRealmProxy.i());
        infoMap.put(DateModel.class, com_zalravia_core_data_model_DateModelRealmProxy.i());
        infoMap.put(CartItem.class, com_zalravia_core_data_model_CartItemRealmProxy.i());
        infoMap.put(Cart.class, com_zalravia_core_data_model_CartRealmProxy.i());
        infoMap.put(Campaign.class, com_zalravia_core_data_model_CampaignRealmProxy.i());
        infoMap.put(Author.class, com_zalravia_core_data_model_AuthorRealmProxy.i());
        // The 47th and last put, so the returned map holds one entry per class in MODEL_CLASSES.
        infoMap.put(SurveyAnswer.class, com_zalravia_app_zalravia_models_SurveyAnswerRealmProxy.i());
        return infoMap;
    }

    /**
     * Returns the shared static set, not a copy, so every call yields the same object with the
     * same 47 entries. The caller cannot change it, because the set is an unmodifiable view.
     */
    @Override
    public Set<Class<? extends r33>> l() {
        return MODEL_CLASSES;
    }

    /**
     * Returns the simple name of a model class, without any package, for each of the 47 classes,
     * and throws j(clazz) for any other class. Because the test is exact, a proxy class passed in
     * also throws. a(clazz) runs first, as in d and f.
     */
    @Override
    public String o(Class<? extends r33> clazz) {
        a(clazz);

        if (clazz.equals(LastViewedRecipe.class)) {
            // "LastViewedRecipe" carries no trace of its subpackage, while y names the same class
            // as com.zalravia.core.data.model.recipe.LastViewedRecipe; the two forms are not
            // interchangeable.
            return "LastViewedRecipe";
        } else if (clazz.equals(Video.class)) {
            return "Video";
        } else if (clazz.equals(UserSettings.class)) {
            return "UserSettings";
        } else if (clazz.equals(User.class)) {
            return "User";
        } else if (clazz.equals(TinderRecipeSelectionDb.class)) {
            return "TinderRecipeSelectionDb";
        } else if (clazz.equals(Timer.class)) {
            return "Timer";
        } else if (clazz.equals(TagGroup.class)) {
            return "TagGroup";
        } else if (clazz.equals(Tag.class)) {
            return "Tag";
        } else if (clazz.equals(Survey.class)) {
            return "Survey";
        } else if (clazz.equals(Store.class)) {
            return "Store";
        } else if (clazz.equals(StepIngredient.class)) {
            return "StepIngredient";
        } else if (clazz.equals(Step.class)) {
            return "Step";
        } else if (clazz.equals(SponsoredIngredient.class)) {
            return "SponsoredIngredient";
        } else if (clazz.equals(Retailer.class)) {
            return "Retailer";
        } else if (clazz.equals(RecipeNutrition.class)) {
            return "RecipeNutrition";
        } else if (clazz.equals(RecipeNote.class)) {
            return "RecipeNote";
        } else if (clazz.equals(RecipeList.class)) {
            return "RecipeList";
        } else if (clazz.equals(RecipeLabel.class)) {
            return "RecipeLabel";
        } else if (clazz.equals(RecipeIngredient.class)) {
            return "RecipeIngredient";
        } else if (clazz.equals(RecipeCookedEvent.class)) {
            return "RecipeCookedEvent";
        } else if (clazz.equals(Recipe.class)) {
            return "Recipe";
        } else if (clazz.equals(ProductImage.class)) {
            return "ProductImage";
        } else if (clazz.equals(Product.class)) {
            return "Product";
        } else if (clazz.equals(Plural.class)) {
            return "Plural";
        } else if (clazz.equals(PlanningTime.class)) {
            // The name for PlanningTime follows the ordinary pattern; only its proxy calls use
            // shifted method letters, so name lookup treats it like every other class.
            return "PlanningTime";
        } else if (clazz.equals(OpeningTime.class)) {
            return "OpeningTime";
        } else if (clazz.equals(MeasuresSuggestions.class)) {
            return "MeasuresSuggestions";
        } else if (clazz.equals(MealplannerTheme.class)) {
            return "MealplannerTheme";
        } else if (clazz.equals(MealplannerQuestionnaireViewConfiguration.class)) {
            return "MealplannerQuestionnaireViewConfiguration";
        } else if (clazz.equals(MealplannerQuestionnaireOption.class)) {
            return "MealplannerQuestionnaireOption";
        } else if (clazz.equals(MealPlannerDay.class)) {
            // This string must keep the capital P to match the "MealPlannerDay" that h accepts, or
            // the round trip between o and h breaks for this class.
            return "MealPlannerDay";
        } else if (clazz.equals(LocalizedDateList.class)) {
            return "LocalizedDateList";
        } else if (clazz.equals(LastSearchedIngredient.class)) {
            return "LastSearchedIngredient";
        } else if (clazz.equals(KitchenAppliance.class)) {
            return "KitchenAppliance";
        } else if (clazz.equals(IngredientUnit.class)) {
            return "IngredientUnit";
        } else if (clazz.equals(Ingredient.class)) {
            return "Ingredient";
        } else if (clazz.equals(Image.class)) {
            return "Image";
        } else if (clazz.equals(FoodblogCampaign.class)) {
            return "FoodblogCampaign";
        } else if (clazz.equals(FoodPreference.class)) {
            return "FoodPreference";
        } else if (clazz.equals(Favorite.class)) {
            return "Favorite";
        } else if (clazz.equals(DrinkRecommendation.class)) {
            return "DrinkRecommendation";
        } else if (clazz.equals(DateModel.class)) {
            return "DateModel";
        } else if (clazz.equals(CartItem.class)) {
            return "CartItem";
        } else if (clazz.equals(Cart.class)) {
            return "Cart";
        } else if (clazz.equals(Campaign.class)) {
            return "Campaign";
        } else if (clazz.equals(Author.class)) {
            return "Author";
        } else if (clazz.equals(SurveyAnswer.class)) {
            // The bare simple name, with no package, as for every other class here, even though
            // SurveyAnswer is imported from a different package.
            return "SurveyAnswer";
        } else {
            // Reached for any class outside the 47, including a proxy subclass of one of them.
            throw j(clazz);
        }
    }

    /**
     * Answers true when clazz is one of 18 listed classes or a subclass of one, and false
     * otherwise. Unlike the other methods, an unknown class yields false instead of an exception.
     * Because isAssignableFrom is used, a proxy class whose superclass is listed also gives true.
     * The other 29 model classes, among them Tag, Video, User, CartItem, ProductImage, RecipeList
     * and IngredientUnit, give false. A null clazz throws NullPointerException from the first
     * isAssignableFrom call.
     */
    @Override
    public boolean q(Class<? extends r33> clazz) {
        // Worked cases: q(Recipe.class) is true at the seventh test, while q(RecipeList.class)
        // runs all 18 tests and returns false. Related names split here: Survey and SurveyAnswer
        // are both true, and Cart is true but CartItem false. Ingredient and
        // LastSearchedIngredient are true, but IngredientUnit, RecipeIngredient, StepIngredient
        // and SponsoredIngredient are false. Order affects only how many tests run, since || stops
        // at the first true.
        return LastViewedRecipe.class.isAssignableFrom(clazz) || TinderRecipeSelectionDb.class.isAssignableFrom(clazz)
                || Survey.class.isAssignableFrom(clazz) || Store.class.isAssignableFrom(clazz)
                || Retailer.class.isAssignableFrom(clazz) || RecipeCookedEvent.class.isAssignableFrom(clazz)
                || Recipe.class.isAssignableFrom(clazz) || Product.class.isAssignableFrom(clazz)
                || PlanningTime.class.isAssignableFrom(clazz) || MealplannerTheme.class.isAssignableFrom(clazz)
                || MealPlannerDay.class.isAssignableFrom(clazz) || LastSearchedIngredient.class.isAssignableFrom(clazz)
                || Ingredient.class.isAssignableFrom(clazz) || FoodblogCampaign.class.isAssignableFrom(clazz)
                || Cart.class.isAssignableFrom(clazz) || Campaign.class.isAssignableFrom(clazz)
                || Author.class.isAssignableFrom(clazz) || SurveyAnswer.class.isAssignableFrom(clazz);
    }

    /**
     * Returns the long produced by the matching proxy's j for one object, passing realm and the
     * caller's cache along. s makes the same proxy call for the first element of a collection. A
     * one-element collection in s therefore reaches the same code as this method, except that s
     * supplies a fresh cache and drops the long. A null object throws NullPointerException at
     * getClass().
     */
    @Override
    public long r(Realm realm, r33 object, Map<r33, Long> cache) {
        // object is either a generated proxy, whose superclass is the model class,
        // or an instance of the model class itself
        @SuppressWarnings("unchecked") Class<r33> clazz = (Class<r33>) ((object instanceof x33) ? object.getClass().getSuperclass() : object.getClass());

        if (clazz.equals(LastViewedRecipe.class)) {
            // Casting object to the model type cannot fail here, because clazz is either the
            // object's own class or, for an x33, its direct superclass, and it equals
            // LastViewedRecipe exactly.
            return com_zalravia_core_data_model_recipe_LastViewedRecipeRealmProxy.j(realm, (LastViewedRecipe) object, cache);
        } else if (clazz.equals(Video.class)) {
            return com_zalravia_core_data_model_VideoRealmProxy.j(realm, (Video) object, cache);
        } else if (clazz.equals(UserSettings.class)) {
            return com_zalravia_core_data_model_UserSettingsRealmProxy.j(realm, (UserSettings) object, cache);
        } else if (clazz.equals(User.class)) {
            return com_zalravia_core_data_model_UserRealmProxy.j(realm, (User) object, cache);
        } else if (clazz.equals(TinderRecipeSelectionDb.class)) {
            return com_zalravia_core_data_model_TinderRecipeSelectionDbRealmProxy.j(realm, (TinderRecipeSelectionDb) object, cache);
        } else if (clazz.equals(Timer.class)) {
            return com_zalravia_core_data_model_TimerRealmProxy.j(realm, (Timer) object, cache);
        } else if (clazz.equals(TagGroup.class)) {
            return com_zalravia_core_data_model_TagGroupRealmProxy.j(realm, (TagGroup) object, cache);
        } else if (clazz.equals(Tag.class)) {
            return com_zalravia_core_data_model_TagRealmProxy.j(realm, (Tag) object, cache);
        } else if (clazz.equals(Survey.class)) {
            return com_zalravia_core_data_model_SurveyRealmProxy.j(realm, (Survey) object, cache);
        } else if (clazz.equals(Store.class)) {
            return com_zalravia_core_data_model_StoreRealmProxy.j(realm, (Store) object, cache);
        } else if (clazz.equals(StepIngredient.class)) {
            return com_zalravia_core_data_model_StepIngredientRealmProxy.j(realm, (StepIngredient) object, cache);
        } else if (clazz.equals(Step.class)) {
            return com_zalravia_core_data_model_StepRealmProxy.j(realm, (Step) object, cache);
        } else if (clazz.equals(SponsoredIngredient.class)) {
            return com_zalravia_core_data_model_SponsoredIngredientRealmProxy.j(realm, (SponsoredIngredient) object, cache);
        } else if (clazz.equals(Retailer.class)) {
            return com_zalravia_core_data_model_RetailerRealmProxy.j(realm, (Retailer) object, cache);
        } else if (clazz.equals(RecipeNutrition.class)) {
            return com_zalravia_core_data_model_RecipeNutritionRealmProxy.j(realm, (RecipeNutrition) object, cache);
        } else if (clazz.equals(RecipeNote.class)) {
            return com_zalravia_core_data_model_RecipeNoteRealmProxy.j(realm, (RecipeNote) object, cache);
        } else if (clazz.equals(RecipeList.class)) {
            return com_zalravia_core_data_model_RecipeListRealmProxy.j(realm, (RecipeList) object, cache);
        } else if (clazz.equals(RecipeLabel.class)) {
            return com_zalravia_core_data_model_RecipeLabelRealmProxy.j(realm, (RecipeLabel) object, cache);
        } else if (clazz.equals(RecipeIngredient.class)) {
            return com_zalravia_core_data_model_RecipeIngredientRealmProxy.j(realm, (RecipeIngredient) object, cache);
        } else if (clazz.equals(RecipeCookedEvent.class)) {
            return com_zalravia_core_data_model_RecipeCookedEventRealmProxy.j(realm, (RecipeCookedEvent) object, cache);
        } else if (clazz.equals(Recipe.class)) {
            return com_zalravia_core_data_model_RecipeRealmProxy.j(realm, (Recipe) object, cache);
        } else if (clazz.equals(ProductImage.class)) {
            return com_zalravia_core_data_model_ProductImageRealmProxy.j(realm, (ProductImage) object, cache);
        } else if (clazz.equals(Product.class)) {
            return com_zalravia_core_data_model_ProductRealmProxy.j(realm, (Product) object, cache);
        } else if (clazz.equals(Plural.class)) {
            return com_zalravia_core_data_model_PluralRealmProxy.j(realm, (Plural) object, cache);
        } else if (clazz.equals(PlanningTime.class)) {
            // PlanningTime's proxy is called through k, where every other branch of this chain
            // calls j.
            return com_zalravia_core_data_model_PlanningTimeRealmProxy.k(realm, (PlanningTime) object, cache);
        } else if (clazz.equals(OpeningTime.class)) {
            return com_zalravia_core_data_model_OpeningTimeRealmProxy.j(realm, (OpeningTime) object, cache);
        } else if (clazz.equals(MeasuresSuggestions.class)) {
            return com_zalravia_core_data_model_MeasuresSuggestionsRealmProxy.j(realm, (MeasuresSuggestions) object, cache);
        } else if (clazz.equals(MealplannerTheme.class)) {
            return com_zalravia_core_data_model_MealplannerThemeRealmProxy.j(realm, (MealplannerTheme) object, cache);
        } else if (clazz.equals(MealplannerQuestionnaireViewConfiguration.class)) {
            return com_zalravia_core_data_model_MealplannerQuestionnaireViewConfigurationRealmProxy.j(realm, (MealplannerQuestionnaireViewConfiguration) object, cache);
        } else if (clazz.equals(MealplannerQuestionnaireOption.class)) {
            return com_zalravia_core_data_model_MealplannerQuestionnaireOptionRealmProxy.j(realm, (MealplannerQuestionnaireOption) object, cache);
        } else if (clazz.equals(MealPlannerDay.class)) {
            return com_zalravia_core_data_model_MealPlannerDayRealmProxy.j(realm, (MealPlannerDay) object, cache);
        } else if (clazz.equals(LocalizedDateList.class)) {
            return com_zalravia_core_data_model_LocalizedDateListRealmProxy.j(realm, (LocalizedDateList) object, cache);
        } else if (clazz.equals(LastSearchedIngredient.class)) {
            return com_zalravia_core_data_model_LastSearchedIngredientRealmProxy.j(realm, (LastSearchedIngredient) object, cache);
        } else if (clazz.equals(KitchenAppliance.class)) {
            return com_zalravia_core_data_model_KitchenApplianceRealmProxy.j(realm, (KitchenAppliance) object, cache);
        } else if (clazz.equals(IngredientUnit.class)) {
            return com_zalravia_core_data_model_IngredientUnitRealmProxy.j(realm, (IngredientUnit) object, cache);
        } else if (clazz.equals(Ingredient.class)) {
            return com_zalravia_core_data_model_IngredientRealmProxy.j(realm, (Ingredient) object, cache);
        } else if (clazz.equals(Image.class)) {
            return com_zalravia_core_data_model_ImageRealmProxy.j(realm, (Image) object, cache);
        } else if (clazz.equals(FoodblogCampaign.class)) {
            return com_zalravia_core_data_model_FoodblogCampaignRealmProxy.j(realm, (FoodblogCampaign) object, cache);
        } else if (clazz.equals(FoodPreference.class)) {
            return com_zalravia_core_data_model_FoodPreferenceRealmProxy.j(realm, (FoodPreference) object, cache);
        } else if (clazz.equals(Favorite.class)) {
            return com_zalravia_core_data_model_FavoriteRealmProxy.j(realm, (Favorite) object, cache);
        } else if (clazz.equals(DrinkRecommendation.class)) {
            return com_zalravia_core_data_model_DrinkRecommendationRealmProxy.j(realm, (DrinkRecommendation) object, cache);
        } else if (clazz.equals(DateModel.class)) {
            return com_zalravia_core_data_model_DateModelRealmProxy.j(realm, (DateModel) object, cache);
        } else if (clazz.equals(CartItem.class)) {
            return com_zalravia_core_data_model_CartItemRealmProxy.j(realm, (CartItem) object, cache);
        } else if (clazz.equals(Cart.class)) {
            return com_zalravia_core_data_model_CartRealmProxy.j(realm, (Cart) object, cache);
        } else if (clazz.equals(Campaign.class)) {
            return com_zalravia_core_data_model_CampaignRealmProxy.j(realm, (Campaign) object, cache);
        } else if (clazz.equals(Author.class)) {
            return com_zalravia_core_data_model_AuthorRealmProxy.j(realm, (Author) object, cache);
        } else if (clazz.equals(SurveyAnswer.class)) {
            // The 47th test; an object of any class not matched by this point goes to the throw
            // below.
            return com_zalravia_app_zalravia_models_SurveyAnswerRealmProxy.j(realm, (SurveyAnswer) object, cache);
        } else {
            // Reached by an object whose derived class is none of the 47, such as a plain subclass
            // of a model class that is not an x33.
            throw j(clazz);
        }
    }

    /**
     * Processes a whole collection by classifying only its first element. That element gets the
     * same proxy j call r makes. If more elements follow, the same iterator, already past the
     * first element, goes to the proxy's k together with the shared cache. Later elements are
     * never classified here, so a collection of mixed classes relies on whatever the first
     * element's proxy does with them. An empty collection creates the cache and returns without
     * calling any proxy.
     */
    @Override
    public void s(Realm realm, Collection<? extends r33> objects) {
        // One iterator serves both stages, which is what lets the bulk call below start at the
        // second element instead of handling the first one again.
        Iterator<? extends r33> iterator = objects.iterator();
        r33 object = null;
        // The cache is new for each call, so nothing carries over between calls. Its size hint is
        // the element count: for 10 objects, HashMap rounds 10 up to 16 buckets. The first-element
        // call and the bulk call both receive this same map.
        Map<r33, Long> cache = new HashMap<r33, Long>(objects.size());
        // False only for an empty collection, in which case the method ends with no proxy call and
        // no exception.
        if (iterator.hasNext()) {
            // This element alone fixes clazz for the whole collection.
            object = iterator.next();
            // object is either a generated proxy, whose superclass is the model class,
            // or an instance of the model class itself
            @SuppressWarnings("unchecked") Class<r33> clazz = (Class<r33>) ((object instanceof x33) ? object.getClass().getSuperclass() : object.getClass());

            // With three objects, the first is handled here by j and the other two by k below;
            // with one object, only this call runs.
            if (clazz.equals(LastViewedRecipe.class)) {
                com_zalravia_core_data_model_recipe_LastViewedRecipeRealmProxy.j(realm, (LastViewedRecipe) object, cache);
            } else if (clazz.equals(Video.class)) {
                com_zalravia_core_data_model_VideoRealmProxy.j(realm, (Video) object, cache);
            } else if (clazz.equals(UserSettings.class)) {
                com_zalravia_core_data_model_UserSettingsRealmProxy.j(realm, (UserSettings) object, cache);
            } else if (clazz.equals(User.class)) {
                com_zalravia_core_data_model_UserRealmProxy.j(realm, (User) object, cache);
            } else if (clazz.equals(TinderRecipeSelectionDb.class)) {
                com_zalravia_core_data_model_TinderRecipeSelectionDbRealmProxy.j(realm, (TinderRecipeSelectionDb) object, cache);
            } else if (clazz.equals(Timer.class)) {
                com_zalravia_core_data_model_TimerRealmProxy.j(realm, (Timer) object, cache);
            } else if (clazz.equals(TagGroup.class)) {
                com_zalravia_core_data_model_TagGroupRealmProxy.j(realm, (TagGroup) object, cache);
            } else if (clazz.equals(Tag.class)) {
                com_zalravia_core_data_model_TagRealmProxy.j(realm, (Tag) object, cache);
            } else if (clazz.equals(Survey.class)) {
                com_zalravia_core_data_model_SurveyRealmProxy.j(realm, (Survey) object, cache);
            } else if (clazz.equals(Store.class)) {
                com_zalravia_core_data_model_StoreRealmProxy.j(realm, (Store) object, cache);
            } else if (clazz.equals(StepIngredient.class)) {
                com_zalravia_core_data_model_StepIngredientRealmProxy.j(realm, (StepIngredient) object, cache);
            } else if (clazz.equals(Step.class)) {
                com_zalravia_core_data_model_StepRealmProxy.j(realm, (Step) object, cache);
            } else if (clazz.equals(SponsoredIngredient.class)) {
                com_zalravia_core_data_model_SponsoredIngredientRealmProxy.j(realm, (SponsoredIngredient) object, cache);
            } else if (clazz.equals(Retailer.class)) {
                com_zalravia_core_data_model_RetailerRealmProxy.j(realm, (Retailer) object, cache);
            } else if (clazz.equals(RecipeNutrition.class)) {
                com_zalravia_core_data_model_RecipeNutritionRealmProxy.j(realm, (RecipeNutrition) object, cache);
            } else if (clazz.equals(RecipeNote.class)) {
                com_zalravia_core_data_model_RecipeNoteRealmProxy.j(realm, (RecipeNote) object, cache);
            } else if (clazz.equals(RecipeList.class)) {
                com_zalravia_core_data_model_RecipeListRealmProxy.j(realm, (RecipeList) object, cache);
            } else if (clazz.equals(RecipeLabel.class)) {
                com_zalravia_core_data_model_RecipeLabelRealmProxy.j(realm, (RecipeLabel) object, cache);
            } else if (clazz.equals(RecipeIngredient.class)) {
                com_zalravia_core_data_model_RecipeIngredientRealmProxy.j(realm, (RecipeIngredient) object, cache);
            } else if (clazz.equals(RecipeCookedEvent.class)) {
                com_zalravia_core_data_model_RecipeCookedEventRealmProxy.j(realm, (RecipeCookedEvent) object, cache);
            } else if (clazz.equals(Recipe.class)) {
                com_zalravia_core_data_model_RecipeRealmProxy.j(realm, (Recipe) object, cache);
            } else if (clazz.equals(ProductImage.class)) {
                com_zalravia_core_data_model_ProductImageRealmProxy.j(realm, (ProductImage) object, cache);
            } else if (clazz.equals(Product.class)) {
                com_zalravia_core_data_model_ProductRealmProxy.j(realm, (Product) object, cache);
            } else if (clazz.equals(Plural.class)) {
                com_zalravia_core_data_model_PluralRealmProxy.j(realm, (Plural) object, cache);
            } else if (clazz.equals(PlanningTime.class)) {
                com_zalravia_core_data_model_PlanningTimeRealmProxy.k(realm, (PlanningTime) object, cache);
            } else if (clazz.equals(OpeningTime.class)) {
                com_zalravia_core_data_model_OpeningTimeRealmProxy.j(realm, (OpeningTime) object, cache);
            } else if (clazz.equals(MeasuresSuggestions.class)) {
                com_zalravia_core_data_model_MeasuresSuggestionsRealmProxy.j(realm, (MeasuresSuggestions) object, cache);
            } else if (clazz.equals(MealplannerTheme.class)) {
                com_zalravia_core_data_model_MealplannerThemeRealmProxy.j(realm, (MealplannerTheme) object, cache);
            } else if (clazz.equals(MealplannerQuestionnaireViewConfiguration.class)) {
                com_zalravia_core_data_model_MealplannerQuestionnaireViewConfigurationRealmProxy.j(realm, (MealplannerQuestionnaireViewConfiguration) object, cache);
            } else if (clazz.equals(MealplannerQuestionnaireOption.class)) {
                com_zalravia_core_data_model_MealplannerQuestionnaireOptionRealmProxy.j(realm, (MealplannerQuestionnaireOption) object, cache);
            } else if (clazz.equals(MealPlannerDay.class)) {
                com_zalravia_core_data_model_MealPlannerDayRealmProxy.j(realm, (MealPlannerDay) object, cache);
            } else if (clazz.equals(LocalizedDateList.class)) {
                com_zalravia_core_data_model_LocalizedDateListRealmProxy.j(realm, (LocalizedDateList) object, cache);
            } else if (clazz.equals(LastSearchedIngredient.class)) {
                com_zalravia_core_data_model_LastSearchedIngredientRealmProxy.j(realm, (LastSearchedIngredient) object, cache);
            } else if (clazz.equals(KitchenAppliance.class)) {
                com_zalravia_core_data_model_KitchenApplianceRealmProxy.j(realm, (KitchenAppliance) object, cache);
            } else if (clazz.equals(IngredientUnit.class)) {
                com_zalravia_core_data_model_IngredientUnitRealmProxy.j(realm, (IngredientUnit) object, cache);
            } else if (clazz.equals(Ingredient.class)) {
                com_zalravia_core_data_model_IngredientRealmProxy.j(realm, (Ingredient) object, cache);
            } else if (clazz.equals(Image.class)) {
                com_zalravia_core_data_model_ImageRealmProxy.j(realm, (Image) object, cache);
            } else if (clazz.equals(FoodblogCampaign.class)) {
                com_zalravia_core_data_model_FoodblogCampaignRealmProxy.j(realm, (FoodblogCampaign) object, cache);
            } else if (clazz.equals(FoodPreference.class)) {
                com_zalravia_core_data_model_FoodPreferenceRealmProxy.j(realm, (FoodPreference) object, cache);
            } else if (clazz.equals(Favorite.class)) {
                com_zalravia_core_data_model_FavoriteRealmProxy.j(realm, (Favorite) object, cache);
            } else if (clazz.equals(DrinkRecommendation.class)) {
                com_zalravia_core_data_model_DrinkRecommendationRealmProxy.j(realm, (DrinkRecommendation) object, cache);
            } else if (clazz.equals(DateModel.class)) {
                com_zalravia_core_data_model_DateModelRealmProxy.j(realm, (DateModel) object, cache);
            } else if (clazz.equals(CartItem.class)) {
                com_zalravia_core_data_model_CartItemRealmProxy.j(realm, (CartItem) object, cache);
            } else if (clazz.equals(Cart.class)) {
                com_zalravia_core_data_model_CartRealmProxy.j(realm, (Cart) object, cache);
            } else if (clazz.equals(Campaign.class)) {
                com_zalravia_core_data_model_CampaignRealmProxy.j(realm, (Campaign) object, cache);
            } else if (clazz.equals(Author.class)) {
                com_zalravia_core_data_model_AuthorRealmProxy.j(realm, (Author) object, cache);
            } else if (clazz.equals(SurveyAnswer.class)) {
                com_zalravia_app_zalravia_models_SurveyAnswerRealmProxy.j(realm, (SurveyAnswer) object, cache);
            } else {
                throw j(clazz);
            }
            // Tested after next() has already moved the iterator, so the bulk call is skipped when
            // the collection held exactly one element.
            if (iterator.hasNext()) {
                // This chain repeats the 47 classes of the chain above, and clazz has already
                // matched there, so it matches here too. Both chains must list the same classes
                // for that to hold.
                if (clazz.equals(LastViewedRecipe.class)) {
                    com_zalravia_core_data_model_recipe_LastViewedRecipeRealmProxy.k(realm, iterator, cache);
                } else if (clazz.equals(Video.class)) {
                    com_zalravia_core_data_model_VideoRealmProxy.k(realm, iterator, cache);
                } else if (clazz.equals(UserSettings.class)) {
                    com_zalravia_core_data_model_UserSettingsRealmProxy.k(realm, iterator, cache);
                } else if (clazz.equals(User.class)) {
                    com_zalravia_core_data_model_UserRealmProxy.k(realm, iterator, cache);
                } else if (clazz.equals(TinderRecipeSelectionDb.class)) {
                    com_zalravia_core_data_model_TinderRecipeSelectionDbRealmProxy.k(realm, iterator, cache);
                } else if (clazz.equals(Timer.class)) {
                    com_zalravia_core_data_model_TimerRealmProxy.k(realm, iterator, cache);
                } else if (clazz.equals(TagGroup.class)) {
                    com_zalravia_core_data_model_TagGroupRealmProxy.k(realm, iterator, cache);
                } else if (clazz.equals(Tag.class)) {
                    com_zalravia_core_data_model_TagRealmProxy.k(realm, iterator, cache);
                } else if (clazz.equals(Survey.class)) {
                    com_zalravia_core_data_model_SurveyRealmProxy.k(realm, iterator, cache);
                } else if (clazz.equals(Store.class)) {
                    com_zalravia_core_data_model_StoreRealmProxy.k(realm, iterator, cache);
                } else if (clazz.equals(StepIngredient.class)) {
                    com_zalravia_core_data_model_StepIngredientRealmProxy.k(realm, iterator, cache);
                } else if (clazz.equals(Step.class)) {
                    com_zalravia_core_data_model_StepRealmProxy.k(realm, iterator, cache);
                } else if (clazz.equals(SponsoredIngredient.class)) {
                    com_zalravia_core_data_model_SponsoredIngredientRealmProxy.k(realm, iterator, cache);
                } else if (clazz.equals(Retailer.class)) {
                    com_zalravia_core_data_model_RetailerRealmProxy.k(realm, iterator, cache);
                } else if (clazz.equals(RecipeNutrition.class)) {
                    com_zalravia_core_data_model_RecipeNutritionRealmProxy.k(realm, iterator, cache);
                } else if (clazz.equals(RecipeNote.class)) {
                    com_zalravia_core_data_model_RecipeNoteRealmProxy.k(realm, iterator, cache);
                } else if (clazz.equals(RecipeList.class)) {
                    com_zalravia_core_data_model_RecipeListRealmProxy.k(realm, iterator, cache);
                } else if (clazz.equals(RecipeLabel.class)) {
                    com_zalravia_core_data_model_RecipeLabelRealmProxy.k(realm, iterator, cache);
                } else if (clazz.equals(RecipeIngredient.class)) {
                    com_zalravia_core_data_model_RecipeIngredientRealmProxy.k(realm, iterator, cache);
                } else if (clazz.equals(RecipeCookedEvent.class)) {
                    com_zalravia_core_data_model_RecipeCookedEventRealmProxy.k(realm, iterator, cache);
                } else if (clazz.equals(Recipe.class)) {
                    com_zalravia_core_data_model_RecipeRealmProxy.k(realm, iterator, cache);
                } else if (clazz.equals(ProductImage.class)) {
                    com_zalravia_core_data_model_ProductImageRealmProxy.k(realm, iterator, cache);
                } else if (clazz.equals(Product.class)) {
                    com_zalravia_core_data_model_ProductRealmProxy.k(realm, iterator, cache);
                } else if (clazz.equals(Plural.class)) {
                    com_zalravia_core_data_model_PluralRealmProxy.k(realm, iterator, cache);
                } else if (clazz.equals(PlanningTime.class)) {
                    // PlanningTime's bulk call goes through l, one letter past the k used by every
                    // other branch of this chain.
                    com_zalravia_core_data_model_PlanningTimeRealmProxy.l(realm, iterator, cache);
                } else if (clazz.equals(OpeningTime.class)) {
                    com_zalravia_core_data_model_OpeningTimeRealmProxy.k(realm, iterator, cache);
                } else if (clazz.equals(MeasuresSuggestions.class)) {
                    com_zalravia_core_data_model_MeasuresSuggestionsRealmProxy.k(realm, iterator, cache);
                } else if (clazz.equals(MealplannerTheme.class)) {
                    com_zalravia_core_data_model_MealplannerThemeRealmProxy.k(realm, iterator, cache);
                } else if (clazz.equals(MealplannerQuestionnaireViewConfiguration.class)) {
                    com_zalravia_core_data_model_MealplannerQuestionnaireViewConfigurationRealmProxy.k(realm, iterator, cache);
                } else if (clazz.equals(MealplannerQuestionnaireOption.class)) {
                    com_zalravia_core_data_model_MealplannerQuestionnaireOptionRealmProxy.k(realm, iterator, cache);
                } else if (clazz.equals(MealPlannerDay.class)) {
                    com_zalravia_core_data_model_MealPlannerDayRealmProxy.k(realm, iterator, cache);
                } else if (clazz.equals(LocalizedDateList.class)) {
                    com_zalravia_core_data_model_LocalizedDateListRealmProxy.k(realm, iterator, cache);
                } else if (clazz.equals(LastSearchedIngredient.class)) {
                    com_zalravia_core_data_model_LastSearchedIngredientRealmProxy.k(realm, iterator, cache);
                } else if (clazz.equals(KitchenAppliance.class)) {
                    com_zalravia_core_data_model_KitchenApplianceRealmProxy.k(realm, iterator, cache);
                } else if (clazz.equals(IngredientUnit.class)) {
                    com_zalravia_core_data_model_IngredientUnitRealmProxy.k(realm, iterator, cache);
                } else if (clazz.equals(Ingredient.class)) {
                    com_zalravia_core_data_model_IngredientRealmProxy.k(realm, iterator, cache);
                } else if (clazz.equals(Image.class)) {
                    com_zalravia_core_data_model_ImageRealmProxy.k(realm, iterator, cache);
                } else if (clazz.equals(FoodblogCampaign.class)) {
                    com_zalravia_core_data_model_FoodblogCampaignRealmProxy.k(realm, iterator, cache);
                } else if (clazz.equals(FoodPreference.class)) {
                    com_zalravia_core_data_model_FoodPreferenceRealmProxy.k(realm, iterator, cache);
                } else if (clazz.equals(Favorite.class)) {
                    com_zalravia_core_data_model_FavoriteRealmProxy.k(realm, iterator, cache);
                } else if (clazz.equals(DrinkRecommendation.class)) {
                    com_zalravia_core_data_model_DrinkRecommendationRealmProxy.k(realm, iterator, cache);
                } else if (clazz.equals(DateModel.class)) {
                    com_zalravia_core_data_model_DateModelRealmProxy.k(realm, iterator, cache);
                } else if (clazz.equals(CartItem.class)) {
                    com_zalravia_core_data_model_CartItemRealmProxy.k(realm, iterator, cache);
                } else if (clazz.equals(Cart.class)) {
                    com_zalravia_core_data_model_CartRealmProxy.k(realm, iterator, cache);
                } else if (clazz.equals(Campaign.class)) {
                    com_zalravia_core_data_model_CampaignRealmProxy.k(realm, iterator, cache);
                } else if (clazz.equals(Author.class)) {
                    com_zalravia_core_data_model_AuthorRealmProxy.k(realm, iterator, cache);
                } else if (clazz.equals(SurveyAnswer.class)) {
                    // SurveyAnswer's proxy gets the rest of the iterator like any core class; its
                    // k is chosen only because the first element was a SurveyAnswer.
                    com_zalravia_app_zalravia_models_SurveyAnswerRealmProxy.k(realm, iterator, cache);
                } else {
                    throw j(clazz);
                }
            }
        }
    }

    /**
     * Same shape as r, but reaches each proxy's l instead of j and returns its long. u makes this
     * same proxy call for the first element of a collection. t for one object and u for a
     * one-element collection therefore reach the same proxy code, apart from u's fresh cache and
     * its discarded result. A null object throws NullPointerException at getClass().
     */
    @Override
    public long t(Realm realm, r33 object, Map<r33, Long> cache) {
        // object is either a generated proxy, whose superclass is the model class,
        // or an instance of the model class itself
        @SuppressWarnings("unchecked") Class<r33> clazz = (Class<r33>) ((object instanceof x33) ? object.getClass().getSuperclass() : object.getClass());

        if (clazz.equals(LastViewedRecipe.class)) {
            // As in r, the cast to the model type cannot fail, because clazz equals the object's
            // class or its direct superclass exactly.
            return com_zalravia_core_data_model_recipe_LastViewedRecipeRealmProxy.l(realm, (LastViewedRecipe) object, cache);
        } else if (clazz.equals(Video.class)) {
            return com_zalravia_core_data_model_VideoRealmProxy.l(realm, (Video) object, cache);
        } else if (clazz.equals(UserSettings.class)) {
            return com_zalravia_core_data_model_UserSettingsRealmProxy.l(realm, (UserSettings) object, cache);
        } else if (clazz.equals(User.class)) {
            return com_zalravia_core_data_model_UserRealmProxy.l(realm, (User) object, cache);
        } else if (clazz.equals(TinderRecipeSelectionDb.class)) {
            return com_zalravia_core_data_model_TinderRecipeSelectionDbRealmProxy.l(realm, (TinderRecipeSelectionDb) object, cache);
        } else if (clazz.equals(Timer.class)) {
            return com_zalravia_core_data_model_TimerRealmProxy.l(realm, (Timer) object, cache);
        } else if (clazz.equals(TagGroup.class)) {
            return com_zalravia_core_data_model_TagGroupRealmProxy.l(realm, (TagGroup) object, cache);
        } else if (clazz.equals(Tag.class)) {
            return com_zalravia_core_data_model_TagRealmProxy.l(realm, (Tag) object, cache);
        } else if (clazz.equals(Survey.class)) {
            return com_zalravia_core_data_model_SurveyRealmProxy.l(realm, (Survey) object, cache);
        } else if (clazz.equals(Store.class)) {
            return com_zalravia_core_data_model_StoreRealmProxy.l(realm, (Store) object, cache);
        } else if (clazz.equals(StepIngredient.class)) {
            return com_zalravia_core_data_model_StepIngredientRealmProxy.l(realm, (StepIngredient) object, cache);
        } else if (clazz.equals(Step.class)) {
            return com_zalravia_core_data_model_StepRealmProxy.l(realm, (Step) object, cache);
        } else if (clazz.equals(SponsoredIngredient.class)) {
            return com_zalravia_core_data_model_SponsoredIngredientRealmProxy.l(realm, (SponsoredIngredient) object, cache);
        } else if (clazz.equals(Retailer.class)) {
            return com_zalravia_core_data_model_RetailerRealmProxy.l(realm, (Retailer) object, cache);
        } else if (clazz.equals(RecipeNutrition.class)) {
            return com_zalravia_core_data_model_RecipeNutritionRealmProxy.l(realm, (RecipeNutrition) object, cache);
        } else if (clazz.equals(RecipeNote.class)) {
            return com_zalravia_core_data_model_RecipeNoteRealmProxy.l(realm, (RecipeNote) object, cache);
        } else if (clazz.equals(RecipeList.class)) {
            return com_zalravia_core_data_model_RecipeListRealmProxy.l(realm, (RecipeList) object, cache);
        } else if (clazz.equals(RecipeLabel.class)) {
            return com_zalravia_core_data_model_RecipeLabelRealmProxy.l(realm, (RecipeLabel) object, cache);
        } else if (clazz.equals(RecipeIngredient.class)) {
            return com_zalravia_core_data_model_RecipeIngredientRealmProxy.l(realm, (RecipeIngredient) object, cache);
        } else if (clazz.equals(RecipeCookedEvent.class)) {
            return com_zalravia_core_data_model_RecipeCookedEventRealmProxy.l(realm, (RecipeCookedEvent) object, cache);
        } else if (clazz.equals(Recipe.class)) {
            return com_zalravia_core_data_model_RecipeRealmProxy.l(realm, (Recipe) object, cache);
        } else if (clazz.equals(ProductImage.class)) {
            return com_zalravia_core_data_model_ProductImageRealmProxy.l(realm, (ProductImage) object, cache);
        } else if (clazz.equals(Product.class)) {
            return com_zalravia_core_data_model_ProductRealmProxy.l(realm, (Product) object, cache);
        } else if (clazz.equals(Plural.class)) {
            return com_zalravia_core_data_model_PluralRealmProxy.l(realm, (Plural) object, cache);
        } else if (clazz.equals(PlanningTime.class)) {
            // PlanningTime's proxy is called through m, where every other branch of this chain
            // calls l.
            return com_zalravia_core_data_model_PlanningTimeRealmProxy.m(realm, (PlanningTime) object, cache);
        } else if (clazz.equals(OpeningTime.class)) {
            return com_zalravia_core_data_model_OpeningTimeRealmProxy.l(realm, (OpeningTime) object, cache);
        } else if (clazz.equals(MeasuresSuggestions.class)) {
            return com_zalravia_core_data_model_MeasuresSuggestionsRealmProxy.l(realm, (MeasuresSuggestions) object, cache);
        } else if (clazz.equals(MealplannerTheme.class)) {
            return com_zalravia_core_data_model_MealplannerThemeRealmProxy.l(realm, (MealplannerTheme) object, cache);
        } else if (clazz.equals(MealplannerQuestionnaireViewConfiguration.class)) {
            return com_zalravia_core_data_model_MealplannerQuestionnaireViewConfigurationRealmProxy.l(realm, (MealplannerQuestionnaireViewConfiguration) object, cache);
        } else if (clazz.equals(MealplannerQuestionnaireOption.class)) {
            return com_zalravia_core_data_model_MealplannerQuestionnaireOptionRealmProxy.l(realm, (MealplannerQuestionnaireOption) object, cache);
        } else if (clazz.equals(MealPlannerDay.class)) {
            return com_zalravia_core_data_model_MealPlannerDayRealmProxy.l(realm, (MealPlannerDay) object, cache);
        } else if (clazz.equals(LocalizedDateList.class)) {
            return com_zalravia_core_data_model_LocalizedDateListRealmProxy.l(realm, (LocalizedDateList) object, cache);
        } else if (clazz.equals(LastSearchedIngredient.class)) {
            return com_zalravia_core_data_model_LastSearchedIngredientRealmProxy.l(realm, (LastSearchedIngredient) object, cache);
        } else if (clazz.equals(KitchenAppliance.class)) {
            return com_zalravia_core_data_model_KitchenApplianceRealmProxy.l(realm, (KitchenAppliance) object, cache);
        } else if (clazz.equals(IngredientUnit.class)) {
            return com_zalravia_core_data_model_IngredientUnitRealmProxy.l(realm, (IngredientUnit) object, cache);
        } else if (clazz.equals(Ingredient.class)) {
            return com_zalravia_core_data_model_IngredientRealmProxy.l(realm, (Ingredient) object, cache);
        } else if (clazz.equals(Image.class)) {
            return com_zalravia_core_data_model_ImageRealmProxy.l(realm, (Image) object, cache);
        } else if (clazz.equals(FoodblogCampaign.class)) {
            return com_zalravia_core_data_model_FoodblogCampaignRealmProxy.l(realm, (FoodblogCampaign) object, cache);
        } else if (clazz.equals(FoodPreference.class)) {
            return com_zalravia_core_data_model_FoodPreferenceRealmProxy.l(realm, (FoodPreference) object, cache);
        } else if (clazz.equals(Favorite.class)) {
            return com_zalravia_core_data_model_FavoriteRealmProxy.l(realm, (Favorite) object, cache);
        } else if (clazz.equals(DrinkRecommendation.class)) {
            return com_zalravia_core_data_model_DrinkRecommendationRealmProxy.l(realm, (DrinkRecommendation) object, cache);
        } else if (clazz.equals(DateModel.class)) {
            return com_zalravia_core_data_model_DateModelRealmProxy.l(realm, (DateModel) object, cache);
        } else if (clazz.equals(CartItem.class)) {
            return com_zalravia_core_data_model_CartItemRealmProxy.l(realm, (CartItem) object, cache);
        } else if (clazz.equals(Cart.class)) {
            return com_zalravia_core_data_model_CartRealmProxy.l(realm, (Cart) object, cache);
        } else if (clazz.equals(Campaign.class)) {
            return com_zalravia_core_data_model_CampaignRealmProxy.l(realm, (Campaign) object, cache);
        } else if (clazz.equals(Author.class)) {
            return com_zalravia_core_data_model_AuthorRealmProxy.l(realm, (Author) object, cache);
        } else if (clazz.equals(SurveyAnswer.class)) {
            return com_zalravia_app_zalravia_models_SurveyAnswerRealmProxy.l(realm, (SurveyAnswer) object, cache);
        } else {
            // Reached only when the object's derived class is none of the 47.
            throw j(clazz);
        }
    }

    /**
     * Mirrors s step for step, with the proxy's l for the first element and m for the rest of the
     * iterator in place of j and k. The rules are the same: the first element alone decides the
     * class, the cache is fresh per call and shared by both stages, and an empty collection leads
     * to no proxy call at all.
     */
    @Override
    public void u(Realm realm, Collection<? extends r33> objects) {
        Iterator<? extends r33> iterator = objects.iterator();
        r33 object = null;
        // A new cache per call, sized by the element count and shared by the first-element call
        // and the bulk call below.
        Map<r33, Long> cache = new HashMap<r33, Long>(objects.size());
        // False only when the collection is empty, which ends the method quietly.
        if (iterator.hasNext()) {
            object = iterator.next();
            // object is either a generated proxy, whose superclass is the model class,
            // or an instance of the model class itself
            @SuppressWarnings("unchecked") Class<r33> clazz = (Class<r33>) ((object instanceof x33) ? object.getClass().getSuperclass() : object.getClass());

            // The first element goes through the same proxy l call that t makes for a single
            // object.
            if (clazz.equals(LastViewedRecipe.class)) {
                com_zalravia_core_data_model_recipe_LastViewedRecipeRealmProxy.l(realm, (LastViewedRecipe) object, cache);
            } else if (clazz.equals(Video.class)) {
                com_zalravia_core_data_model_VideoRealmProxy.l(realm, (Video) object, cache);
            } else if (clazz.equals(UserSettings.class)) {
                com_zalravia_core_data_model_UserSettingsRealmProxy.l(realm, (UserSettings) object, cache);
            } else if (clazz.equals(User.class)) {
                com_zalravia_core_data_model_UserRealmProxy.l(realm, (User) object, cache);
            } else if (clazz.equals(TinderRecipeSelectionDb.class)) {
                com_zalravia_core_data_model_TinderRecipeSelectionDbRealmProxy.l(realm, (TinderRecipeSelectionDb) object, cache);
            } else if (clazz.equals(Timer.class)) {
                com_zalravia_core_data_model_TimerRealmProxy.l(realm, (Timer) object, cache);
            } else if (clazz.equals(TagGroup.class)) {
                com_zalravia_core_data_model_TagGroupRealmProxy.l(realm, (TagGroup) object, cache);
            } else if (clazz.equals(Tag.class)) {
                com_zalravia_core_data_model_TagRealmProxy.l(realm, (Tag) object, cache);
            } else if (clazz.equals(Survey.class)) {
                com_zalravia_core_data_model_SurveyRealmProxy.l(realm, (Survey) object, cache);
            } else if (clazz.equals(Store.class)) {
                com_zalravia_core_data_model_StoreRealmProxy.l(realm, (Store) object, cache);
            } else if (clazz.equals(StepIngredient.class)) {
                com_zalravia_core_data_model_StepIngredientRealmProxy.l(realm, (StepIngredient) object, cache);
            } else if (clazz.equals(Step.class)) {
                com_zalravia_core_data_model_StepRealmProxy.l(realm, (Step) object, cache);
            } else if (clazz.equals(SponsoredIngredient.class)) {
                com_zalravia_core_data_model_SponsoredIngredientRealmProxy.l(realm, (SponsoredIngredient) object, cache);
            } else if (clazz.equals(Retailer.class)) {
                com_zalravia_core_data_model_RetailerRealmProxy.l(realm, (Retailer) object, cache);
            } else if (clazz.equals(RecipeNutrition.class)) {
                com_zalravia_core_data_model_RecipeNutritionRealmProxy.l(realm, (RecipeNutrition) object, cache);
            } else if (clazz.equals(RecipeNote.class)) {
                com_zalravia_core_data_model_RecipeNoteRealmProxy.l(realm, (RecipeNote) object, cache);
            } else if (clazz.equals(RecipeList.class)) {
                com_zalravia_core_data_model_RecipeListRealmProxy.l(realm, (RecipeList) object, cache);
            } else if (clazz.equals(RecipeLabel.class)) {
                com_zalravia_core_data_model_RecipeLabelRealmProxy.l(realm, (RecipeLabel) object, cache);
            } else if (clazz.equals(RecipeIngredient.class)) {
                com_zalravia_core_data_model_RecipeIngredientRealmProxy.l(realm, (RecipeIngredient) object, cache);
            } else if (clazz.equals(RecipeCookedEvent.class)) {
                com_zalravia_core_data_model_RecipeCookedEventRealmProxy.l(realm, (RecipeCookedEvent) object, cache);
            } else if (clazz.equals(Recipe.class)) {
                com_zalravia_core_data_model_RecipeRealmProxy.l(realm, (Recipe) object, cache);
            } else if (clazz.equals(ProductImage.class)) {
                com_zalravia_core_data_model_ProductImageRealmProxy.l(realm, (ProductImage) object, cache);
            } else if (clazz.equals(Product.class)) {
                com_zalravia_core_data_model_ProductRealmProxy.l(realm, (Product) object, cache);
            } else if (clazz.equals(Plural.class)) {
                com_zalravia_core_data_model_PluralRealmProxy.l(realm, (Plural) object, cache);
            } else if (clazz.equals(PlanningTime.class)) {
                com_zalravia_core_data_model_PlanningTimeRealmProxy.m(realm, (PlanningTime) object, cache);
            } else if (clazz.equals(OpeningTime.class)) {
                com_zalravia_core_data_model_OpeningTimeRealmProxy.l(realm, (OpeningTime) object, cache);
            } else if (clazz.equals(MeasuresSuggestions.class)) {
                com_zalravia_core_data_model_MeasuresSuggestionsRealmProxy.l(realm, (MeasuresSuggestions) object, cache);
            } else if (clazz.equals(MealplannerTheme.class)) {
                com_zalravia_core_data_model_MealplannerThemeRealmProxy.l(realm, (MealplannerTheme) object, cache);
            } else if (clazz.equals(MealplannerQuestionnaireViewConfiguration.class)) {
                com_zalravia_core_data_model_MealplannerQuestionnaireViewConfigurationRealmProxy.l(realm, (MealplannerQuestionnaireViewConfiguration) object, cache);
            } else if (clazz.equals(MealplannerQuestionnaireOption.class)) {
                com_zalravia_core_data_model_MealplannerQuestionnaireOptionRealmProxy.l(realm, (MealplannerQuestionnaireOption) object, cache);
            } else if (clazz.equals(MealPlannerDay.class)) {
                com_zalravia_core_data_model_MealPlannerDayRealmProxy.l(realm, (MealPlannerDay) object, cache);
            } else if (clazz.equals(LocalizedDateList.class)) {
                com_zalravia_core_data_model_LocalizedDateListRealmProxy.l(realm, (LocalizedDateList) object, cache);
            } else if (clazz.equals(LastSearchedIngredient.class)) {
                com_zalravia_core_data_model_LastSearchedIngredientRealmProxy.l(realm, (LastSearchedIngredient) object, cache);
            } else if (clazz.equals(KitchenAppliance.class)) {
                com_zalravia_core_data_model_KitchenApplianceRealmProxy.l(realm, (KitchenAppliance) object, cache);
            } else if (clazz.equals(IngredientUnit.class)) {
                com_zalravia_core_data_model_IngredientUnitRealmProxy.l(realm, (IngredientUnit) object, cache);
            } else if (clazz.equals(Ingredient.class)) {
                com_zalravia_core_data_model_IngredientRealmProxy.l(realm, (Ingredient) object, cache);
            } else if (clazz.equals(Image.class)) {
                com_zalravia_core_data_model_ImageRealmProxy.l(realm, (Image) object, cache);
            } else if (clazz.equals(FoodblogCampaign.class)) {
                com_zalravia_core_data_model_FoodblogCampaignRealmProxy.l(realm, (FoodblogCampaign) object, cache);
            } else if (clazz.equals(FoodPreference.class)) {
                com_zalravia_core_data_model_FoodPreferenceRealmProxy.l(realm, (FoodPreference) object, cache);
            } else if (clazz.equals(Favorite.class)) {
                com_zalravia_core_data_model_FavoriteRealmProxy.l(realm, (Favorite) object, cache);
            } else if (clazz.equals(DrinkRecommendation.class)) {
                com_zalravia_core_data_model_DrinkRecommendationRealmProxy.l(realm, (DrinkRecommendation) object, cache);
            } else if (clazz.equals(DateModel.class)) {
                com_zalravia_core_data_model_DateModelRealmProxy.l(realm, (DateModel) object, cache);
            } else if (clazz.equals(CartItem.class)) {
                com_zalravia_core_data_model_CartItemRealmProxy.l(realm, (CartItem) object, cache);
            } else if (clazz.equals(Cart.class)) {
                com_zalravia_core_data_model_CartRealmProxy.l(realm, (Cart) object, cache);
            } else if (clazz.equals(Campaign.class)) {
                com_zalravia_core_data_model_CampaignRealmProxy.l(realm, (Campaign) object, cache);
            } else if (clazz.equals(Author.class)) {
                com_zalravia_core_data_model_AuthorRealmProxy.l(realm, (Author) object, cache);
            } else if (clazz.equals(SurveyAnswer.class)) {
                com_zalravia_app_zalravia_models_SurveyAnswerRealmProxy.l(realm, (SurveyAnswer) object, cache);
            } else {
                throw j(clazz);
            }
            // Only true when at least a second element exists; the iterator already sits past the
            // first, so the proxy's m sees elements two onward.
            if (iterator.hasNext()) {
                if (clazz.equals(LastViewedRecipe.class)) {
                    com_zalravia_core_data_model_recipe_LastViewedRecipeRealmProxy.m(realm, iterator, cache);
                } else if (clazz.equals(Video.class)) {
                    com_zalravia_core_data_model_VideoRealmProxy.m(realm, iterator, cache);
                } else if (clazz.equals(UserSettings.class)) {
                    com_zalravia_core_data_model_UserSettingsRealmProxy.m(realm, iterator, cache);
                } else if (clazz.equals(User.class)) {
                    com_zalravia_core_data_model_UserRealmProxy.m(realm, iterator, cache);
                } else if (clazz.equals(TinderRecipeSelectionDb.class)) {
                    com_zalravia_core_data_model_TinderRecipeSelectionDbRealmProxy.m(realm, iterator, cache);
                } else if (clazz.equals(Timer.class)) {
                    com_zalravia_core_data_model_TimerRealmProxy.m(realm, iterator, cache);
                } else if (clazz.equals(TagGroup.class)) {
                    com_zalravia_core_data_model_TagGroupRealmProxy.m(realm, iterator, cache);
                } else if (clazz.equals(Tag.class)) {
                    com_zalravia_core_data_model_TagRealmProxy.m(realm, iterator, cache);
                } else if (clazz.equals(Survey.class)) {
                    com_zalravia_core_data_model_SurveyRealmProxy.m(realm, iterator, cache);
                } else if (clazz.equals(Store.class)) {
                    com_zalravia_core_data_model_StoreRealmProxy.m(realm, iterator, cache);
                } else if (clazz.equals(StepIngredient.class)) {
                    com_zalravia_core_data_model_StepIngredientRealmProxy.m(realm, iterator, cache);
                } else if (clazz.equals(Step.class)) {
                    com_zalravia_core_data_model_StepRealmProxy.m(realm, iterator, cache);
                } else if (clazz.equals(SponsoredIngredient.class)) {
                    com_zalravia_core_data_model_SponsoredIngredientRealmProxy.m(realm, iterator, cache);
                } else if (clazz.equals(Retailer.class)) {
                    com_zalravia_core_data_model_RetailerRealmProxy.m(realm, iterator, cache);
                } else if (clazz.equals(RecipeNutrition.class)) {
                    com_zalravia_core_data_model_RecipeNutritionRealmProxy.m(realm, iterator, cache);
                } else if (clazz.equals(RecipeNote.class)) {
                    com_zalravia_core_data_model_RecipeNoteRealmProxy.m(realm, iterator, cache);
                } else if (clazz.equals(RecipeList.class)) {
                    com_zalravia_core_data_model_RecipeListRealmProxy.m(realm, iterator, cache);
                } else if (clazz.equals(RecipeLabel.class)) {
                    com_zalravia_core_data_model_RecipeLabelRealmProxy.m(realm, iterator, cache);
                } else if (clazz.equals(RecipeIngredient.class)) {
                    com_zalravia_core_data_model_RecipeIngredientRealmProxy.m(realm, iterator, cache);
                } else if (clazz.equals(RecipeCookedEvent.class)) {
                    com_zalravia_core_data_model_RecipeCookedEventRealmProxy.m(realm, iterator, cache);
                } else if (clazz.equals(Recipe.class)) {
                    com_zalravia_core_data_model_RecipeRealmProxy.m(realm, iterator, cache);
                } else if (clazz.equals(ProductImage.class)) {
                    com_zalravia_core_data_model_ProductImageRealmProxy.m(realm, iterator, cache);
                } else if (clazz.equals(Product.class)) {
                    com_zalravia_core_data_model_ProductRealmProxy.m(realm, iterator, cache);
                } else if (clazz.equals(Plural.class)) {
                    com_zalravia_core_data_model_PluralRealmProxy.m(realm, iterator, cache);
                } else if (clazz.equals(PlanningTime.class)) {
                    // PlanningTime's bulk call uses n, the only place in this class where a proxy
                    // method named n is called.
                    com_zalravia_core_data_model_PlanningTimeRealmProxy.n(realm, iterator, cache);
                } else if (clazz.equals(OpeningTime.class)) {
                    com_zalravia_core_data_model_OpeningTimeRealmProxy.m(realm, iterator, cache);
                } else if (clazz.equals(MeasuresSuggestions.class)) {
                    com_zalravia_core_data_model_MeasuresSuggestionsRealmProxy.m(realm, iterator, cache);
                } else if (clazz.equals(MealplannerTheme.class)) {
                    com_zalravia_core_data_model_MealplannerThemeRealmProxy.m(realm, iterator, cache);
                } else if (clazz.equals(MealplannerQuestionnaireViewConfiguration.class)) {
                    com_zalravia_core_data_model_MealplannerQuestionnaireViewConfigurationRealmProxy.m(realm, iterator, cache);
                } else if (clazz.equals(MealplannerQuestionnaireOption.class)) {
                    com_zalravia_core_data_model_MealplannerQuestionnaireOptionRealmProxy.m(realm, iterator, cache);
                } else if (clazz.equals(MealPlannerDay.class)) {
                    com_zalravia_core_data_model_MealPlannerDayRealmProxy.m(realm, iterator, cache);
                } else if (clazz.equals(LocalizedDateList.class)) {
                    com_zalravia_core_data_model_LocalizedDateListRealmProxy.m(realm, iterator, cache);
                } else if (clazz.equals(LastSearchedIngredient.class)) {
                    com_zalravia_core_data_model_LastSearchedIngredientRealmProxy.m(realm, iterator, cache);
                } else if (clazz.equals(KitchenAppliance.class)) {
                    com_zalravia_core_data_model_KitchenApplianceRealmProxy.m(realm, iterator, cache);
                } else if (clazz.equals(IngredientUnit.class)) {
                    com_zalravia_core_data_model_IngredientUnitRealmProxy.m(realm, iterator, cache);
                } else if (clazz.equals(Ingredient.class)) {
                    com_zalravia_core_data_model_IngredientRealmProxy.m(realm, iterator, cache);
                } else if (clazz.equals(Image.class)) {
                    com_zalravia_core_data_model_ImageRealmProxy.m(realm, iterator, cache);
                } else if (clazz.equals(FoodblogCampaign.class)) {
                    com_zalravia_core_data_model_FoodblogCampaignRealmProxy.m(realm, iterator, cache);
                } else if (clazz.equals(FoodPreference.class)) {
                    com_zalravia_core_data_model_FoodPreferenceRealmProxy.m(realm, iterator, cache);
                } else if (clazz.equals(Favorite.class)) {
                    com_zalravia_core_data_model_FavoriteRealmProxy.m(realm, iterator, cache);
                } else if (clazz.equals(DrinkRecommendation.class)) {
                    com_zalravia_core_data_model_DrinkRecommendationRealmProxy.m(realm, iterator, cache);
                } else if (clazz.equals(DateModel.class)) {
                    com_zalravia_core_data_model_DateModelRealmProxy.m(realm, iterator, cache);
                } else if (clazz.equals(CartItem.class)) {
                    com_zalravia_core_data_model_CartItemRealmProxy.m(realm, iterator, cache);
                } else if (clazz.equals(Cart.class)) {
                    com_zalravia_core_data_model_CartRealmProxy.m(realm, iterator, cache);
                } else if (clazz.equals(Campaign.class)) {
                    com_zalravia_core_data_model_CampaignRealmProxy.m(realm, iterator, cache);
                } else if (clazz.equals(Author.class)) {
                    com_zalravia_core_data_model_AuthorRealmProxy.m(realm, iterator, cache);
                } else if (clazz.equals(SurveyAnswer.class)) {
                    com_zalravia_app_zalravia_models_SurveyAnswerRealmProxy.m(realm, iterator, cache);
                } else {
                    // Both chains in this method list the same 47 classes, so a clazz that passed
                    // the first chain also matches this one.
                    throw j(clazz);
                }
            }
        }
    }

    /**
     * Returns false for each of the 47 classes and throws j(clazz) for any other, so no input
     * makes it return true. Unlike d, f, o and w, it calls no a(clazz) first, and a null clazz
     * throws NullPointerException at the first equals call.
     */
    @Override
    public <E extends r33> boolean v(Class<E> clazz) {
        if (clazz.equals(LastViewedRecipe.class)) {
            // Every listed class answers false here, and y, for its part, throws for every listed
            // class it is given.
            return false;
        } else if (clazz.equals(Video.class)) {
            return false;
        } else if (clazz.equals(UserSettings.class)) {
            return false;
        } else if (clazz.equals(User.class)) {
            return false;
        } else if (clazz.equals(TinderRecipeSelectionDb.class)) {
            return false;
        } else if (clazz.equals(Timer.class)) {
            return false;
        } else if (clazz.equals(TagGroup.class)) {
            return false;
        } else if (clazz.equals(Tag.class)) {
            return false;
        } else if (clazz.equals(Survey.class)) {
            return false;
        } else if (clazz.equals(Store.class)) {
            return false;
        } else if (clazz.equals(StepIngredient.class)) {
            return false;
        } else if (clazz.equals(Step.class)) {
            return false;
        } else if (clazz.equals(SponsoredIngredient.class)) {
            return false;
        } else if (clazz.equals(Retailer.class)) {
            return false;
        } else if (clazz.equals(RecipeNutrition.class)) {
            return false;
        } else if (clazz.equals(RecipeNote.class)) {
            return false;
        } else if (clazz.equals(RecipeList.class)) {
            return false;
        } else if (clazz.equals(RecipeLabel.class)) {
            return false;
        } else if (clazz.equals(RecipeIngredient.class)) {
            return false;
        } else if (clazz.equals(RecipeCookedEvent.class)) {
            return false;
        } else if (clazz.equals(Recipe.class)) {
            return false;
        } else if (clazz.equals(ProductImage.class)) {
            return false;
        } else if (clazz.equals(Product.class)) {
            return false;
        } else if (clazz.equals(Plural.class)) {
            return false;
        } else if (clazz.equals(PlanningTime.class)) {
            return false;
        } else if (clazz.equals(OpeningTime.class)) {
            return false;
        } else if (clazz.equals(MeasuresSuggestions.class)) {
            return false;
        } else if (clazz.equals(MealplannerTheme.class)) {
            return false;
        } else if (clazz.equals(MealplannerQuestionnaireViewConfiguration.class)) {
            return false;
        } else if (clazz.equals(MealplannerQuestionnaireOption.class)) {
            return false;
        } else if (clazz.equals(MealPlannerDay.class)) {
            return false;
        } else if (clazz.equals(LocalizedDateList.class)) {
            return false;
        } else if (clazz.equals(LastSearchedIngredient.class)) {
            return false;
        } else if (clazz.equals(KitchenAppliance.class)) {
            return false;
        } else if (clazz.equals(IngredientUnit.class)) {
            return false;
        } else if (clazz.equals(Ingredient.class)) {
            return false;
        } else if (clazz.equals(Image.class)) {
            return false;
        } else if (clazz.equals(FoodblogCampaign.class)) {
            return false;
        } else if (clazz.equals(FoodPreference.class)) {
            return false;
        } else if (clazz.equals(Favorite.class)) {
            return false;
        } else if (clazz.equals(DrinkRecommendation.class)) {
            return false;
        } else if (clazz.equals(DateModel.class)) {
            return false;
        } else if (clazz.equals(CartItem.class)) {
            return false;
        } else if (clazz.equals(Cart.class)) {
            return false;
        } else if (clazz.equals(Campaign.class)) {
            return false;
        } else if (clazz.equals(Author.class)) {
            return false;
        } else if (clazz.equals(SurveyAnswer.class)) {
            // SurveyAnswer, the 47th test, gives false like the rest; a class added to the module
            // but left out of this chain would throw here instead of answering.
            return false;
        } else {
            // Only a class outside the 47, including a proxy class, reaches this throw, since the
            // test is exact.
            throw j(clazz);
        }
    }

    /**
     * Builds a new proxy instance for the requested class with a no-argument constructor. Before
     * that, g is called on the object from BaseRealm.s.get(); afterwards, a() is called on it in
     * finally. The row, column info, default-value flag and excluded fields are handed only to g,
     * since the proxy constructors take no arguments. Matching is exact, so clazz must be a model
     * class, not a proxy class.
     */
    @SuppressWarnings("cast")
    @Override
    public <E extends r33> E w(Class<E> clazz, Object baseRealm, yc3 row, ry columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
        // Fetched before the try block, so if get() itself throws, the finally clause does not run
        // and a() is not called.
        final BaseRealm.e objectContext = BaseRealm.s.get();
        try {
            // This call sits inside try, so a() in finally runs on every exit from here on. That
            // includes a ClassCastException from the (BaseRealm) cast on the first argument, which
            // happens before g itself runs.
            objectContext.g((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            // Here a(clazz) comes after g, not first as in d, f and o; if it throws, finally still
            // follows the earlier g with a().
            a(clazz);

            if (clazz.equals(LastViewedRecipe.class)) {
                // Each call constructs a fresh proxy and reuses none. The constructor runs before
                // a() does, because the return value is computed before the finally clause
                // executes.
                return clazz.cast(new com_zalravia_core_data_model_recipe_LastViewedRecipeRealmProxy());
            } else if (clazz.equals(Video.class)) {
                return clazz.cast(new com_zalravia_core_data_model_VideoRealmProxy());
            } else if (clazz.equals(UserSettings.class)) {
                return clazz.cast(new com_zalravia_core_data_model_UserSettingsRealmProxy());
            } else if (clazz.equals(User.class)) {
                return clazz.cast(new com_zalravia_core_data_model_UserRealmProxy());
            } else if (clazz.equals(TinderRecipeSelectionDb.class)) {
                return clazz.cast(new com_zalravia_core_data_model_TinderRecipeSelectionDbRealmProxy());
            } else if (clazz.equals(Timer.class)) {
                return clazz.cast(new com_zalravia_core_data_model_TimerRealmProxy());
            } else if (clazz.equals(TagGroup.class)) {
                return clazz.cast(new com_zalravia_core_data_model_TagGroupRealmProxy());
            } else if (clazz.equals(Tag.class)) {
                return clazz.cast(new com_zalravia_core_data_model_TagRealmProxy());
            } else if (clazz.equals(Survey.class)) {
                return clazz.cast(new com_zalravia_core_data_model_SurveyRealmProxy());
            } else if (clazz.equals(Store.class)) {
                return clazz.cast(new com_zalravia_core_data_model_StoreRealmProxy());
            } else if (clazz.equals(StepIngredient.class)) {
                return clazz.cast(new com_zalravia_core_data_model_StepIngredientRealmProxy());
            } else if (clazz.equals(Step.class)) {
                return clazz.cast(new com_zalravia_core_data_model_StepRealmProxy());
            } else if (clazz.equals(SponsoredIngredient.class)) {
                return clazz.cast(new com_zalravia_core_data_model_SponsoredIngredientRealmProxy());
            } else if (clazz.equals(Retailer.class)) {
                return clazz.cast(new com_zalravia_core_data_model_RetailerRealmProxy());
            } else if (clazz.equals(RecipeNutrition.class)) {
                return clazz.cast(new com_zalravia_core_data_model_RecipeNutritionRealmProxy());
            } else if (clazz.equals(RecipeNote.class)) {
                return clazz.cast(new com_zalravia_core_data_model_RecipeNoteRealmProxy());
            } else if (clazz.equals(RecipeList.class)) {
                return clazz.cast(new com_zalravia_core_data_model_RecipeListRealmProxy());
            } else if (clazz.equals(RecipeLabel.class)) {
                return clazz.cast(new com_zalravia_core_data_model_RecipeLabelRealmProxy());
            } else if (clazz.equals(RecipeIngredient.class)) {
                return clazz.cast(new com_zalravia_core_data_model_RecipeIngredientRealmProxy());
            } else if (clazz.equals(RecipeCookedEvent.class)) {
                return clazz.cast(new com_zalravia_core_data_model_RecipeCookedEventRealmProxy());
            } else if (clazz.equals(Recipe.class)) {
                return clazz.cast(new com_zalravia_core_data_model_RecipeRealmProxy());
            } else if (clazz.equals(ProductImage.class)) {
                return clazz.cast(new com_zalravia_core_data_model_ProductImageRealmProxy());
            } else if (clazz.equals(Product.class)) {
                return clazz.cast(new com_zalravia_core_data_model_ProductRealmProxy());
            } else if (clazz.equals(Plural.class)) {
                return clazz.cast(new com_zalravia_core_data_model_PluralRealmProxy());
            } else if (clazz.equals(PlanningTime.class)) {
                // PlanningTime needs no shifted letter here, since only its proxy's constructor is
                // called, the same as for every other class.
                return clazz.cast(new com_zalravia_core_data_model_PlanningTimeRealmProxy());
            } else if (clazz.equals(OpeningTime.class)) {
                return clazz.cast(new com_zalravia_core_data_model_OpeningTimeRealmProxy());
            } else if (clazz.equals(MeasuresSuggestions.class)) {
                return clazz.cast(new com_zalravia_core_data_model_MeasuresSuggestionsRealmProxy());
            } else if (clazz.equals(MealplannerTheme.class)) {
                return clazz.cast(new com_zalravia_core_data_model_MealplannerThemeRealmProxy());
            } else if (clazz.equals(MealplannerQuestionnaireViewConfiguration.class)) {
                return clazz.cast(new com_zalravia_core_data_model_MealplannerQuestionnaireViewConfigurationRealmProxy());
            } else if (clazz.equals(MealplannerQuestionnaireOption.class)) {
                return clazz.cast(new com_zalravia_core_data_model_MealplannerQuestionnaireOptionRealmProxy());
            } else if (clazz.equals(MealPlannerDay.class)) {
                return clazz.cast(new com_zalravia_core_data_model_MealPlannerDayRealmProxy());
            } else if (clazz.equals(LocalizedDateList.class)) {
                return clazz.cast(new com_zalravia_core_data_model_LocalizedDateListRealmProxy());
            } else if (clazz.equals(LastSearchedIngredient.class)) {
                return clazz.cast(new com_zalravia_core_data_model_LastSearchedIngredientRealmProxy());
            } else if (clazz.equals(KitchenAppliance.class)) {
                return clazz.cast(new com_zalravia_core_data_model_KitchenApplianceRealmProxy());
            } else if (clazz.equals(IngredientUnit.class)) {
                return clazz.cast(new com_zalravia_core_data_model_IngredientUnitRealmProxy());
            } else if (clazz.equals(Ingredient.class)) {
                return clazz.cast(new com_zalravia_core_data_model_IngredientRealmProxy());
            } else if (clazz.equals(Image.class)) {
                return clazz.cast(new com_zalravia_core_data_model_ImageRealmProxy());
            } else if (clazz.equals(FoodblogCampaign.class)) {
                return clazz.cast(new com_zalravia_core_data_model_FoodblogCampaignRealmProxy());
            } else if (clazz.equals(FoodPreference.class)) {
                return clazz.cast(new com_zalravia_core_data_model_FoodPreferenceRealmProxy());
            } else if (clazz.equals(Favorite.class)) {
                return clazz.cast(new com_zalravia_core_data_model_FavoriteRealmProxy());
            } else if (clazz.equals(DrinkRecommendation.class)) {
                return clazz.cast(new com_zalravia_core_data_model_DrinkRecommendationRealmProxy());
            } else if (clazz.equals(DateModel.class)) {
                return clazz.cast(new com_zalravia_core_data_model_DateModelRealmProxy());
            } else if (clazz.equals(CartItem.class)) {
                return clazz.cast(new com_zalravia_core_data_model_CartItemRealmProxy());
            } else if (clazz.equals(Cart.class)) {
                return clazz.cast(new com_zalravia_core_data_model_CartRealmProxy());
            } else if (clazz.equals(Campaign.class)) {
                return clazz.cast(new com_zalravia_core_data_model_CampaignRealmProxy());
            } else if (clazz.equals(Author.class)) {
                return clazz.cast(new com_zalravia_core_data_model_AuthorRealmProxy());
            } else if (clazz.equals(SurveyAnswer.class)) {
                // SurveyAnswer's proxy is built the same way as the core ones, after g and before
                // a().
                return clazz.cast(new com_zalravia_app_zalravia_models_SurveyAnswerRealmProxy());
            } else {
                // The throw for an unknown class is still inside try, so a() runs before the
                // exception leaves the method.
                throw j(clazz);
            }
        } finally {
            // Runs after the return value is built or the exception is thrown, so every exit
            // passes through a(). If a() itself throws, that exception replaces the method's
            // result.
            objectContext.a();
        }
    }

    /**
     * Has no normal exit. Each of the 47 classes throws the exception built by m from its fully
     * qualified class name, and any other class throws j(clazz). realm, obj, cache and flags are
     * never read. clazz comes from newObject's superclass without an x33 test, so a non-proxy
     * newObject yields its parent class. A null newObject throws NullPointerException at
     * getClass().
     */
    @Override
    public <E extends r33> void y(Realm realm, E obj, E newObject, Map<r33, x33> cache, Set<ImportFlag> flags) {
        // None of the model classes is embedded, so every known class is rejected
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) newObject.getClass().getSuperclass();

        if (clazz.equals(LastViewedRecipe.class)) {
            // The name passed to m is fully qualified and includes the recipe subpackage, unlike
            // the bare simple name o() returns for the same class.
            throw m("com.zalravia.core.data.model.recipe.LastViewedRecipe");
        } else if (clazz.equals(Video.class)) {
            throw m("com.zalravia.core.data.model.Video");
        } else if (clazz.equals(UserSettings.class)) {
            throw m("com.zalravia.core.data.model.UserSettings");
        } else if (clazz.equals(User.class)) {
            throw m("com.zalravia.core.data.model.User");
        } else if (clazz.equals(TinderRecipeSelectionDb.class)) {
            throw m("com.zalravia.core.data.model.TinderRecipeSelectionDb");
        } else if (clazz.equals(Timer.class)) {
            throw m("com.zalravia.core.data.model.Timer");
        } else if (clazz.equals(TagGroup.class)) {
            throw m("com.zalravia.core.data.model.TagGroup");
        } else if (clazz.equals(Tag.class)) {
            throw m("com.zalravia.core.data.model.Tag");
        } else if (clazz.equals(Survey.class)) {
            throw m("com.zalravia.core.data.model.Survey");
        } else if (clazz.equals(Store.class)) {
            throw m("com.zalravia.core.data.model.Store");
        } else if (clazz.equals(StepIngredient.class)) {
            throw m("com.zalravia.core.data.model.StepIngredient");
        } else if (clazz.equals(Step.class)) {
            throw m("com.zalravia.core.data.model.Step");
        } else if (clazz.equals(SponsoredIngredient.class)) {
            throw m("com.zalravia.core.data.model.SponsoredIngredient");
        } else if (clazz.equals(Retailer.class)) {
            throw m("com.zalravia.core.data.model.Retailer");
        } else if (clazz.equals(RecipeNutrition.class)) {
            throw m("com.zalravia.core.data.model.RecipeNutrition");
        } else if (clazz.equals(RecipeNote.class)) {
            throw m("com.zalravia.core.data.model.RecipeNote");
        } else if (clazz.equals(RecipeList.class)) {
            throw m("com.zalravia.core.data.model.RecipeList");
        } else if (clazz.equals(RecipeLabel.class)) {
            throw m("com.zalravia.core.data.model.RecipeLabel");
        } else if (clazz.equals(RecipeIngredient.class)) {
            throw m("com.zalravia.core.data.model.RecipeIngredient");
        } else if (clazz.equals(RecipeCookedEvent.class)) {
            throw m("com.zalravia.core.data.model.RecipeCookedEvent");
        } else if (clazz.equals(Recipe.class)) {
            // Recipe's message names the core model package; each string here spells out the
            // package of the class imported above, so moving a class to another package leaves its
            // string unchanged unless edited here too.
            throw m("com.zalravia.core.data.model.Recipe");
        } else if (clazz.equals(ProductImage.class)) {
            throw m("com.zalravia.core.data.model.ProductImage");
        } else if (clazz.equals(Product.class)) {
            throw m("com.zalravia.core.data.model.Product");
        } else if (clazz.equals(Plural.class)) {
            throw m("com.zalravia.core.data.model.Plural");
        } else if (clazz.equals(PlanningTime.class)) {
            throw m("com.zalravia.core.data.model.PlanningTime");
        } else if (clazz.equals(OpeningTime.class)) {
            throw m("com.zalravia.core.data.model.OpeningTime");
        } else if (clazz.equals(MeasuresSuggestions.class)) {
            throw m("com.zalravia.core.data.model.MeasuresSuggestions");
        } else if (clazz.equals(MealplannerTheme.class)) {
            throw m("com.zalravia.core.data.model.MealplannerTheme");
        } else if (clazz.equals(MealplannerQuestionnaireViewConfiguration.class)) {
            throw m("com.zalravia.core.data.model.MealplannerQuestionnaireViewConfiguration");
        } else if (clazz.equals(MealplannerQuestionnaireOption.class)) {
            throw m("com.zalravia.core.data.model.MealplannerQuestionnaireOption");
        } else if (clazz.equals(MealPlannerDay.class)) {
            throw m("com.zalravia.core.data.model.MealPlannerDay");
        } else if (clazz.equals(LocalizedDateList.class)) {
            throw m("com.zalravia.core.data.model.LocalizedDateList");
        } else if (clazz.equals(LastSearchedIngredient.class)) {
            throw m("com.zalravia.core.data.model.LastSearchedIngredient");
        } else if (clazz.equals(KitchenAppliance.class)) {
            throw m("com.zalravia.core.data.model.KitchenAppliance");
        } else if (clazz.equals(IngredientUnit.class)) {
            throw m("com.zalravia.core.data.model.IngredientUnit");
        } else if (clazz.equals(Ingredient.class)) {
            throw m("com.zalravia.core.data.model.Ingredient");
        } else if (clazz.equals(Image.class)) {
            throw m("com.zalravia.core.data.model.Image");
        } else if (clazz.equals(FoodblogCampaign.class)) {
            throw m("com.zalravia.core.data.model.FoodblogCampaign");
        } else if (clazz.equals(FoodPreference.class)) {
            throw m("com.zalravia.core.data.model.FoodPreference");
        } else if (clazz.equals(Favorite.class)) {
            throw m("com.zalravia.core.data.model.Favorite");
        } else if (clazz.equals(DrinkRecommendation.class)) {
            throw m("com.zalravia.core.data.model.DrinkRecommendation");
        } else if (clazz.equals(DateModel.class)) {
            throw m("com.zalravia.core.data.model.DateModel");
        } else if (clazz.equals(CartItem.class)) {
            throw m("com.zalravia.core.data.model.CartItem");
        } else if (clazz.equals(Cart.class)) {
            throw m("com.zalravia.core.data.model.Cart");
        } else if (clazz.equals(Campaign.class)) {
            throw m("com.zalravia.core.data.model.Campaign");
        } else if (clazz.equals(Author.class)) {
            throw m("com.zalravia.core.data.model.Author");
        } else if (clazz.equals(SurveyAnswer.class)) {
            // SurveyAnswer's qualified name uses the app models package rather than the core model
            // package used by every other branch of this chain.
            throw m("com.zalravia.app.zalravia.models.SurveyAnswer");
        } else {
            // Reached when newObject's superclass is none of the 47, for instance when newObject
            // is a plain model instance rather than a proxy.
            throw j(clazz);
        }
    }

    /**
     * Returns the constant true on every call, regardless of any state or class.
     */
    @Override
    public boolean x() {
        return true;
    }
}
