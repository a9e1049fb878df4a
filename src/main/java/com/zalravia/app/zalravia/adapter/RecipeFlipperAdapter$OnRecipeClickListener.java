/*
 * Receives taps from the flipper pages: a daily recipe page, a sponsored campaign page, or one
 * slot of the weekly page.
 */
package com.zalravia.app.zalravia.adapter;

import com.zalravia.app.zalravia.models.Campaign;
import com.zalravia.app.zalravia.models.Recipe;

public interface RecipeFlipperAdapter$OnRecipeClickListener {
    void onClickRecipe(Recipe recipe);

    void onClickCampaign(Campaign campaign);

    void onClickWeeklyRecipe(Recipe recipe);
}
