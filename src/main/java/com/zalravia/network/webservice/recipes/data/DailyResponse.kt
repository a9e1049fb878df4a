package com.zalravia.network.webservice.recipes.data

/**
 * No defaults here: all four lists must be supplied when constructing.
 */
data class DailyResponse(
        var recipes: List<RecipeResponse>,
        var intros: List<FoodblogCampaignResponse>,
        var campaigns: List<CampaignResponse>,
        var surveys: List<SurveyResponse>
)
