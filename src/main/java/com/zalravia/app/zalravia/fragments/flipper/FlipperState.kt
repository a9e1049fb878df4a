package com.zalravia.app.zalravia.fragments.flipper

import com.zalravia.core.data.model.Campaign
import com.zalravia.core.data.model.FoodPreference
import com.zalravia.core.data.model.FoodblogCampaign
import com.zalravia.core.data.model.Recipe
import com.zalravia.core.data.model.Survey

/**
 * A closed set of flipper states, so a when over them needs no else branch.
 */
sealed class FlipperState {

    /**
     * Carries the full data needed to build the adapter. The fields are var, so changing one after
     * the state is used as a hash key changes its hashCode.
     */
    class InitAdapter(
        var store: String,
        var recipes: List<Recipe>,
        var campaigns: List<Campaign>,
        var isKitchenHackMealPlannerVisible: Boolean,
        var lottery: List<Campaign>,
        var survey: List<Survey>,
        var intros: List<FoodblogCampaign>,
        var foodPreferences: List<FoodPreference>,
    ) : FlipperState() {
        /**
         * Value equality over all eight fields, as a data class would give. Lists compare by
         * element, so two separately built states with equal content are equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is InitAdapter) return false

            if (store != other.store) return false
            if (recipes != other.recipes) return false
            if (campaigns != other.campaigns) return false
            if (isKitchenHackMealPlannerVisible != other.isKitchenHackMealPlannerVisible) return false
            if (lottery != other.lottery) return false
            if (survey != other.survey) return false
            if (intros != other.intros) return false
            if (foodPreferences != other.foodPreferences) return false

            return true
        }

        override fun hashCode(): Int {
            // The usual 31-multiplier combination. It must cover the same fields as equals so that
            // equal states hash equally.
            var result = store.hashCode()
            result = 31 * result + recipes.hashCode()
            result = 31 * result + campaigns.hashCode()
            result = 31 * result + isKitchenHackMealPlannerVisible.hashCode()
            result = 31 * result + lottery.hashCode()
            result = 31 * result + survey.hashCode()
            result = 31 * result + intros.hashCode()
            result = 31 * result + foodPreferences.hashCode()
            return result
        }

        override fun toString(): String {
            return "InitAdapter(store=$store, recipes=$recipes, campaigns=$campaigns" +
                ", isKitchenHackMealPlannerVisible=$isKitchenHackMealPlannerVisible, lottery=$lottery" +
                ", survey=$survey, intros=$intros, foodPreferences=$foodPreferences)"
        }
    }

    /**
     * Carries only campaigns, intros and recipes. Unlike InitAdapter, its fields are read-only.
     */
    class UpdateAdapter(
        val campaigns: List<Campaign>,
        val intros: List<FoodblogCampaign>,
        val recipes: List<Recipe>,
    ) : FlipperState() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is UpdateAdapter) return false

            if (campaigns != other.campaigns) return false
            if (intros != other.intros) return false
            if (recipes != other.recipes) return false

            return true
        }

        override fun hashCode(): Int {
            var result = campaigns.hashCode()
            result = 31 * result + intros.hashCode()
            result = 31 * result + recipes.hashCode()
            return result
        }

        override fun toString(): String {
            return "UpdateAdapter(campaigns=$campaigns, intros=$intros, recipes=$recipes)"
        }
    }

    /**
     * Data objects are singletons with a generated toString, so equality is identity.
     */
    data object UpdateFlipperOnEndFlip : FlipperState()

    data object ShowFlipperCoachMark : FlipperState()

    /**
     * Two Loading states with the same flag are equal.
     */
    class Loading(val isLoading: Boolean) : FlipperState() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Loading) return false

            if (isLoading != other.isLoading) return false

            return true
        }

        override fun hashCode(): Int {
            return isLoading.hashCode()
        }

        override fun toString(): String {
            return "Loading(isLoading=$isLoading)"
        }
    }
}
