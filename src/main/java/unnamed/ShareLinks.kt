/*
 * Shares recipes, meal plans, shopping lists and guest passes as AppsFlyer invite links. Each
 * public method takes a LinkGenerator from ShareInviteHelper and sets the channel, the brand
 * domain and its own parameters. It then hands the generator to generateAndOpenLink, which adds
 * the deep link parameters and requests the link. The listener turns the link into a text/plain
 * share chooser or calls the failure callback.
 */
package unnamed

import android.content.Context
import android.content.Intent
import com.appsflyer.share.LinkGenerator
import com.appsflyer.share.ShareInviteHelper
import com.zalravia.core.ui.R
import com.zalravia.core.ui.helper.DeepLinkAction

class ShareLinks {
    /**
     * Adds af_dp and af_force_deeplink after the caller's parameters, then requests the link;
     * every caller passes {} as onSuccess, so only onFailure has an effect.
     */
    private fun generateAndOpenLink(
        context: Context,
        linkGenerator: LinkGenerator,
        onFailure: () -> Unit,
        onSuccess: () -> Unit,
        text: String? = null,
        textResId: Int
    ) {
        val listener: LinkGenerator.ResponseListener = object : LinkGenerator.ResponseListener {
            public override fun onResponse(link: String) {
                val sharingIntent: Intent = createChooserIntent(context, "", text, textResId, link)
                // Starts the chooser only when the package manager resolves it; otherwise
                // onFailure runs and nothing opens.
                if (sharingIntent.resolveActivity(context.getPackageManager()) != null) {
                    context.startActivitySafely(sharingIntent)
                    onSuccess.invoke()
                } else {
                    onFailure.invoke()
                }
            }

            // A failed link request also ends in onFailure; shareGuestPass passes {} here, so its
            // failures go unreported.
            public override fun onResponseError(link: String) {
                onFailure.invoke()
            }
        }
        val deeplinkParam: Pair<String, String> =
            "af_dp" to "recipeappappsflyer://"
        val forceDeepLinkParam: Pair<String, String> = "af_force_deeplink" to "true"
        val deepLinkParams: Map<String, String> = mapOf(deeplinkParam, forceDeepLinkParam)
        linkGenerator.addParameters(deepLinkParams)
        linkGenerator.generateLink(context, listener)
    }

    /**
     * The message is text, or the textResId string formatted with listName, followed by a space
     * and the link, wrapped in a chooser titled from recipesteps_footer_sharelabel.
     */
    private fun createChooserIntent(
        context: Context,
        listName: String,
        text: String?,
        textResId: Int,
        url: String
    ): Intent {

        // Example: with text null and link L this gives getString(textResId, "") + " " + L, since
        // listName is always ""; shareGuestPass sets text, so its textResId 0 is never looked up.
        val contentToShare: String = (text ?: context.getString(textResId, listName)) + " " + url

        val sharingIntent: Intent = Intent(Intent.ACTION_SEND)
        sharingIntent.setType("text/plain")
        sharingIntent.putExtra(Intent.EXTRA_TEXT, contentToShare)
        sharingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val shareChooserTitle: String? =
            context.getString(R.string.recipesteps_footer_sharelabel)
        return Intent.createChooser(sharingIntent, shareChooserTitle)
    }

    /**
     * Puts the title and then the uid as the last two path segments; the caller encodes only &, so
     * a title Soup & Salad arrives as Soup %26 Salad.
     */
    private fun buildRecipeUrl(recipeUid: String, recipeTitle: String): String {
        return "https://mobile.recipeapp.example/recipe/${recipeTitle}/${recipeUid}"
    }

    /**
     * text is a string resource id for the message; the Android, iOS and web URLs all point to the
     * recipe page.
     */
    fun shareRecipe(
        context: Context?,
        recipeUid: String,
        recipeTitle: String,
        imageUrl: String,
        text: Int,
        showSharingFailedDialog: () -> Unit
    ) {
        // Here and in every other share method, a null context ends the call without calling the
        // failure callback.
        if (context == null) return

        val linkGenerator: LinkGenerator = ShareInviteHelper.generateInviteUrl(context)
        linkGenerator.setChannel("mobile_share")
        linkGenerator.setBrandDomain("share.recipeapp.example")

        // Encode & in the title before it goes into the recipe URL
        val recipeTitleWithoutAmp: String = recipeTitle.replace(Regex("&"), "%26")
        val url: String = buildRecipeUrl(recipeUid, recipeTitleWithoutAmp)

        val deepLinkValue: Pair<String, String> =
            "deep_link_value" to DeepLinkAction.OPEN_RECIPE.value
        val recipeUidParam: Pair<String, String> = "recipe_uid" to recipeUid
        // The preview title keeps the raw recipeTitle; only the URL gets the encoded one.
        val title: Pair<String, String> = "af_og_title" to recipeTitle
        val description: Pair<String, String> =
            "af_og_description" to context.getString(R.string.share_content_meta)
        val image: Pair<String, String> = "af_og_image" to imageUrl
        val androidURL: Pair<String, String> = "af_android_url" to url
        val webDp: Pair<String, String> = "af_web_dp" to url
        val iosURL: Pair<String, String> = "af_ios_url" to url

        val recipeDeeplinkParams: Map<String, String> = mapOf(
            deepLinkValue,
            recipeUidParam,
            title,
            description,
            image,
            androidURL,
            webDp,
            iosURL
        )

        linkGenerator.addParameters(recipeDeeplinkParams)

        generateAndOpenLink(
            context,
            linkGenerator,
            showSharingFailedDialog,
            {},
            textResId = text
        )
    }

    /**
     * Adds each parameter with addParameter and points the web fallback at a fixed download page;
     * the link carries the meal plan template id.
     */
    fun shareMealPlan(
        context: Context?,
        mealplannerId: String,
        text: Int,
        showSharingFailedDialog: () -> Unit
    ) {
        if (context == null) return

        val linkGenerator: LinkGenerator = ShareInviteHelper.generateInviteUrl(context)
        linkGenerator.addParameter("deep_link_value", DeepLinkAction.OPEN_MEALPLAN.value)
        linkGenerator.addParameter("meal_plan_template_id", mealplannerId)
        linkGenerator.addParameter("af_web_dp", "http://www.recipeapp.example/download")
        linkGenerator.setChannel("mobile_share")
        linkGenerator.setBrandDomain("share.recipeapp.example")

        generateAndOpenLink(
            context,
            linkGenerator,
            showSharingFailedDialog,
            {},
            textResId = text
        )
    }

    /**
     * Same flow as shareMealPlan, but the link carries the shopping list invite token.
     */
    fun shareShoppingList(
        context: Context?,
        inviteToken: String,
        text: Int,
        showSharingFailedDialog: () -> Unit
    ) {
        if (context == null) return

        val linkGenerator: LinkGenerator = ShareInviteHelper.generateInviteUrl(context)
        linkGenerator.addParameter("deep_link_value", DeepLinkAction.OPEN_SHOPPING_LIST.value)
        linkGenerator.addParameter("shopping_list_token", inviteToken)
        linkGenerator.addParameter("af_web_dp", "http://www.recipeapp.example/download")
        linkGenerator.setChannel("mobile_share")
        linkGenerator.setBrandDomain("share.recipeapp.example")

        generateAndOpenLink(
            context,
            linkGenerator,
            showSharingFailedDialog,
            {},
            textResId = text
        )
    }

    /**
     * Title and message are formatted with trialDays, and all three platform URLs go to
     * redirectUrl.
     */
    fun shareGuestPass(context: Context?, imageUrl: String, redirectUrl: String, trialDays: Int) {
        if (context == null) return

        val linkGenerator: LinkGenerator = ShareInviteHelper.generateInviteUrl(context)
        linkGenerator.setChannel("mobile_share")
        linkGenerator.setBrandDomain("share.recipeapp.example")

        val guestPassDeeplinkParams: Map<String, String> = mapOf(
            "af_og_title" to
                context.getString(R.string.guestpass_sharing_link_CTA, trialDays),
            "af_og_description" to
                context.getString(R.string.guestpass_sharing_link_subheadline),
            "af_og_image" to imageUrl,
            "af_android_url" to redirectUrl,
            "af_web_dp" to redirectUrl,
            "af_ios_url" to redirectUrl
        )
        linkGenerator.addParameters(guestPassDeeplinkParams)

        generateAndOpenLink(
            context,
            linkGenerator,
            {},
            {},
            text = context.getString(R.string.guestpass_sharing_link_body, trialDays),
            textResId = 0
        )
    }

    companion object
}
