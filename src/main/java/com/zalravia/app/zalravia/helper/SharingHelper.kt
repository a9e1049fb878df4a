/*
 * Builds share links for recipes, shopping lists and meal plans with the AppsFlyer invite link
 * generator, or with Branch short URLs, and hands each link to a share target through an Intent or
 * the Facebook share dialog. Each public method returns early when its context or activity is
 * null, then configures the generator or link properties and requests a link asynchronously. Only
 * inside that callback is the finished link turned into an intent and the success or failure
 * lambda invoked. The Branch paths show a loading dialog before the request and dismiss it at the
 * end of the callback.
 */
package com.zalravia.app.zalravia.helper

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.annotation.StringRes
import androidx.fragment.app.FragmentActivity
import com.appsflyer.share.LinkGenerator
import com.appsflyer.share.ShareInviteHelper
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.widget.ShareDialog
import com.zalravia.core.R
import com.zalravia.core.analytics.Analytics
import com.zalravia.core.misc.dismissIfAttached
import com.zalravia.core.misc.showDialogFragment
import com.zalravia.core.misc.startActivitySafely
import com.zalravia.core.misc.startShareActivity
import com.zalravia.core.presentation.ShareToClipboardActivity
import com.zalravia.core.presentation.dialogs.LoadingDialogFragment
import com.zalravia.core.ui.helper.DeepLinkAction
import io.branch.indexing.BranchUniversalObject
import io.branch.referral.util.LinkProperties
import java.net.URLEncoder

/**
 * The analytics instance is used only to report Branch link-generation errors.
 */
class SharingHelper(private val analytics: Analytics) {

    /**
     * The title is inserted unencoded, so shareRecipe escapes only "&" beforehand; for example
     * "Mac & Cheese" becomes "/recipe/Mac %26 Cheese/<uid>", and spaces stay as they are.
     */
    private fun buildRecipeUrl(recipeUid: String, recipeTitle: String): String {
        return "https://mobile.sharing-app.example/recipe/$recipeTitle/$recipeUid"
    }

    /**
     * The intent is built with an empty listName, so the MAIL subject is empty and the text
     * resource is formatted with "" as its argument.
     */
    private fun sendAppsFlyerLink(
        context: Context,
        shareToCompPackage: String,
        shareToCompResourceString: Int,
        onSuccess: () -> Unit,
        onFailure: () -> Unit,
        linkGenerator: LinkGenerator
    ) {
        val responseListener = object : LinkGenerator.ResponseListener {
            override fun onResponse(link: String) {
                val shareIntent = createShareIntent(context, shareToCompPackage, shareToCompResourceString, link, "")

                // A null result means no installed app can handle the intent, for example when the
                // target package is missing, so failure is reported instead of starting an
                // activity.
                if (shareIntent.resolveActivity(context.packageManager) != null) {
                    context.startShareActivity(shareIntent)
                    onSuccess()
                } else {
                    onFailure.invoke()
                }
            }

            override fun onResponseError(link: String) {
                onFailure()
            }
        }

        // These deep-link parameters are added after the caller's own ones, so every AppsFlyer
        // link from this class carries them.
        linkGenerator.addParameters(
            mapOf(
                Pair("af_dp", "sharingappappsflyer://"),
                Pair("af_force_deeplink", "true")
            )
        )
        linkGenerator.generateLink(context, responseListener)
    }

    /**
     * Builds URL-only content, which is what the Facebook ShareDialog displays.
     */
    private fun buildFacebookContent(url: String): ShareLinkContent {
        return ShareLinkContent.Builder()
            .setContentUrl(Uri.parse(url))
            .build()
    }

    // shareToCompPackage is either a target package or one of the markers "MAIL", "SMS" or the clipboard activity
    private fun createShareIntent(
        context: Context,
        shareToCompPackage: String,
        shareToCompResourceString: Int,
        url: String,
        listName: String
    ): Intent {
        // This is a var because the chooser branch replaces the send intent with the wrapping
        // chooser intent.
        var shareIntent: Intent
        if ("MAIL" == shareToCompPackage) {
            shareIntent = Intent(Intent.ACTION_VIEW)
            // A subject is formatted with the list name only when one is given; an empty listName
            // gives "subject=" with no value.
            val subject: String = if (listName.isNotEmpty()) {
                context.getString(R.string.cart_invite_email_subject).format(listName)
            } else {
                ""
            }
            val body: String = "${context.getString(shareToCompResourceString, listName)} ${URLEncoder.encode(url, "utf-8")}"
            shareIntent.data = Uri.parse("mailto:?subject=$subject&body=$body")
        } else if ("SMS" == shareToCompPackage) {
            shareIntent = Intent(Intent.ACTION_VIEW)
            shareIntent.data = Uri.parse("sms:")
            // The SMS app reads the message from the "sms_body" extra, and the "sms:" URI has no
            // recipient.
            shareIntent.putExtra("sms_body", "${context.getString(shareToCompResourceString, listName)} $url")
            shareIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        } else {
            shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.type = "text/plain"
            shareIntent.putExtra(Intent.EXTRA_TEXT, "${context.getString(shareToCompResourceString, listName)} $url")
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

            // A non-empty value pins the intent to that package. An empty value, as
            // shareMealPlanner always passes, wraps the intent in the system chooser instead.
            if (shareToCompPackage.isNotEmpty()) {
                shareIntent.setPackage(shareToCompPackage)
                // For the clipboard marker, an explicit class is also set, so the intent targets
                // the in-app ShareToClipboardActivity directly.
                if (shareToCompPackage == "com.zalravia.app.zalravia.ShareToClipboardActivity") {
                    shareIntent.setClass(context, ShareToClipboardActivity::class.java)
                }
            } else {
                shareIntent = Intent.createChooser(shareIntent, context.getString(R.string.recipesteps_footer_sharelabel))
            }
        }

        return shareIntent
    }

    /**
     * A null context returns without invoking either callback, so the caller gets no feedback.
     */
    fun shareRecipe(
        context: Context?,
        recipeUid: String,
        recipeTitle: String,
        imageUrl: String,
        packageName: String,
        @StringRes text: Int,
        showSharingFailedDialog: () -> Unit,
        showSharingSuccessDialog: () -> Unit
    ) {
        if (context == null) {
            return
        }

        val linkGenerator = ShareInviteHelper.generateInviteUrl(context)
        // The deep_link_value and recipe_uid parameters are what the receiving app reads to open
        // this recipe. The og parameters set the link preview title, description and image.
        linkGenerator.addParameter("deep_link_value", DeepLinkAction.OPEN_RECIPE.value)
        linkGenerator.addParameter("recipe_uid", recipeUid)
        linkGenerator.setChannel(DEFAULT_CHANNEL)
        linkGenerator.setBrandDomain(APPS_FLYER_SHARE_URL)
        linkGenerator.addParameter("af_og_title", recipeTitle)
        linkGenerator.addParameter("af_og_description", context.getString(R.string.share_content_meta))
        linkGenerator.addParameter("af_og_image", imageUrl)

        // Only "&" is escaped, so it cannot split the fallback URL's query once the URL is
        // attached as the af_web_dp parameter.
        val webReplacementRecipeTitle = recipeTitle.replace("&", "%26")
        linkGenerator.addParameter("af_web_dp", buildRecipeUrl(recipeUid, webReplacementRecipeTitle))

        sendAppsFlyerLink(context, packageName, text, showSharingSuccessDialog, showSharingFailedDialog, linkGenerator)
    }

    /**
     * The web fallback is the fixed download page rather than a list-specific URL, so the token is
     * only usable through the app deep link.
     */
    fun shareShoppingList(
        context: Context?,
        inviteToken: String,
        packageName: String,
        @StringRes text: Int,
        showSharingFailedDialog: () -> Unit,
        showSharingSuccessDialog: () -> Unit
    ) {
        if (context == null) {
            return
        }

        val linkGenerator = ShareInviteHelper.generateInviteUrl(context)
        linkGenerator.addParameter("deep_link_value", DeepLinkAction.OPEN_SHOPPING_LIST.value)
        linkGenerator.addParameter("shopping_list_token", inviteToken)
        linkGenerator.addParameter("af_web_dp", CART_SHARE_FALLBACK_URL)
        linkGenerator.setChannel(DEFAULT_CHANNEL)
        linkGenerator.setBrandDomain(APPS_FLYER_SHARE_URL)

        sendAppsFlyerLink(context, packageName, text, showSharingSuccessDialog, showSharingFailedDialog, linkGenerator)
    }

    /**
     * No success callback is taken, and the empty package string always routes through the
     * chooser, so only failure is reported.
     */
    fun shareMealPlanner(
        context: Context?,
        mealplannerId: String,
        @StringRes text: Int,
        showSharingFailedDialog: () -> Unit
    ) {
        if (context == null) {
            return
        }

        val linkGenerator = ShareInviteHelper.generateInviteUrl(context)
        linkGenerator.addParameter("deep_link_value", DeepLinkAction.OPEN_MEALPLAN.value)
        linkGenerator.addParameter("meal_plan_template_id", mealplannerId)
        linkGenerator.addParameter("af_web_dp", CART_SHARE_FALLBACK_URL)
        linkGenerator.setChannel(DEFAULT_CHANNEL)
        linkGenerator.setBrandDomain(APPS_FLYER_SHARE_URL)

        sendAppsFlyerLink(context, "", text, { }, showSharingFailedDialog, linkGenerator)
    }

    /**
     * The listName value reaches createShareIntent here, unlike in the AppsFlyer paths, so a MAIL
     * share can get a subject.
     */
    fun shareBranchLink(
        activity: FragmentActivity?,
        linkProperties: LinkProperties,
        branchUniversalObject: BranchUniversalObject,
        packageName: String,
        channel: String,
        @StringRes text: Int,
        listName: String = "",
        showSharingFailedDialog: () -> Unit,
        showSharingSuccessDialog: () -> Unit
    ) {
        if (activity == null) {
            return
        }

        // The dialog is shown before the asynchronous request and dismissed only after the
        // callback has chosen success or failure.
        val progessDialog = LoadingDialogFragment.create()
        progessDialog.showDialogFragment(activity.supportFragmentManager)

        linkProperties.setChannel(channel)
        // A null error is taken to mean the url is present, which is why the url is
        // force-unwrapped.
        branchUniversalObject.generateShortUrl(activity, linkProperties) { url, error ->
            if (error == null) {
                val shareIntent = createShareIntent(activity, packageName, text, url!!, listName)
                if (shareIntent.resolveActivity(activity.packageManager) != null) {
                    activity.startActivitySafely(shareIntent)
                    showSharingSuccessDialog.invoke()
                } else {
                    showSharingFailedDialog.invoke()
                }
            } else {
                // Branch errors are tracked before failure is shown. The AppsFlyer error path does
                // no tracking.
                analytics.trackError("branch", "create_link", error.message)
                showSharingFailedDialog.invoke()
            }
            progessDialog.dismissIfAttached()
        }
    }

    /**
     * Posts the Branch link through the Facebook ShareDialog instead of an intent, so no package
     * check is made.
     */
    fun shareFacebookBranchLink(activity: FragmentActivity?,
        linkProperties: LinkProperties,
        branchUniversalObject: BranchUniversalObject,
        channel: String,
        showSharingFailedDialog: () -> Unit,
        showSharingSuccessDialog: () -> Unit) {
        if (activity == null) return

        val progessDialog = LoadingDialogFragment()
        progessDialog.showDialogFragment(activity.supportFragmentManager)
        linkProperties.setChannel(channel)
        branchUniversalObject.generateShortUrl(activity, linkProperties) { url, error ->
            if (error == null) {
                val shareDialog = ShareDialog(activity)
                shareDialog.show(buildFacebookContent(url!!))
                // Success is reported as soon as the dialog is shown, not when the post completes.
                showSharingSuccessDialog.invoke()
            } else {
                showSharingFailedDialog.invoke()
            }
            progessDialog.dismissIfAttached()
        }
    }

    companion object {
        /**
         * This value is a bare host with no scheme, as setBrandDomain receives it.
         */
        private const val APPS_FLYER_SHARE_URL: String = "share.sharing-app.example"
        private const val DEFAULT_CHANNEL: String = "mobile_share"
        private const val CART_SHARE_FALLBACK_URL: String = "http://www.sharing-app.example/download"
    }
}
