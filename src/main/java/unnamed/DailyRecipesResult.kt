package unnamed

import com.zalravia.core.data.model.Campaign
import com.zalravia.core.data.model.FoodblogCampaign
import com.zalravia.core.data.model.Recipe
import com.zalravia.core.data.model.Survey

/** The daily feed as the dailies endpoint returns it, or Error for a failed request. */
sealed class DailyRecipesResult {
    data class Success(
        val recipes: List<Recipe>,
        val foodblogCampaigns: List<FoodblogCampaign>,
        val campaigns: List<Campaign>,
        val surveys: List<Survey>,
    ) : DailyRecipesResult()

    object Error : DailyRecipesResult()
}
