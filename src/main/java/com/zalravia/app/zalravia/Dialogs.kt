/*
 * Builds the app's dialogs by filling the shared dialog classes with texts, icons and animations
 * read from resources, and wires their button callbacks to navigation, activity finishing or
 * outside apps. The object keeps no state: each factory reads what it needs from the given Context
 * and returns a new, unshown dialog for the caller to display. Most navigation happens in click
 * callbacks through the NavigationController, with finishOrNavigateBack choosing between closing
 * the host activity and navigating in place. The two confirmation factories for shopping and meal
 * plan differ: they switch the tab as soon as they are called, before the dialog appears.
 */
package com.zalravia.app.zalravia

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.os.Handler
import androidx.fragment.app.DialogFragment
import com.zalravia.profile.account.login.LoginActivity
import com.zalravia.app.zalravia.activities.navigation.NavigationActivity
import com.zalravia.core.R
import com.zalravia.core.RichContentDialogFragment
import com.zalravia.core.misc.dpToPx
import com.zalravia.core.misc.openUrl
import com.zalravia.core.misc.startActivitySafely
import com.zalravia.core.presentation.NavigationController
import com.zalravia.core.ui.dialog.FeedbackDialog
import com.zalravia.core.presentation.dialogs.TextDialog
import com.zalravia.core.presentation.dialogs.TextDialogWithListener
import java.util.Locale

/**
 * TextDialog keeps its button callbacks in its arguments as Serializable values; the callbacks
 * given to it are marked serializable, as Kotlin lambdas no longer are by default.
 */
object Dialogs {

    fun createShoppingAddedDialog(
        context: Context,
        quantity: Int,
        navigationController: NavigationController
    ): FeedbackDialog {
        // The tab switch runs when this factory is called, not on any click, so the shopping list
        // is already selected beneath the dialog.
        navigationController.navigateToTab(NavigationController.Tab.SHOPPING_LIST)
        // A plural resource picks the wording by count, so a quantity of 1 and of 5 may read
        // differently.
        val text = context.resources.getQuantityText(
            R.plurals.shopping_popup_added, quantity
        )
        return FeedbackDialog.create(
            iconRes = R.drawable.ic_shopping_basket_black_48dp,
            title = text.toString(),
            subtitle = ""
        )
    }

    fun createMealPlanAddedDialog(
        context: Context, navigationController: NavigationController
    ): FeedbackDialog {
        // As with the shopping dialog, the tab switch runs at creation, before the caller shows
        // anything.
        navigationController.navigateToTab(NavigationController.Tab.MEAL_PLANNER)
        val text = context.resources.getString(
            R.string.mealplan_popup_addedrecipe
        )
        return FeedbackDialog.create(
            iconRes = R.drawable.ic_calendar_white,
            title = text,
            subtitle = ""
        )
    }

    fun getEmailAlreadyUsedInstance(
        context: Context,
        email: String
    ): DialogFragment {
        return TextDialog.create(
            message = context.getString(
                R.string.singup_account_exists
            ),
            negativeButtonText = context.getString(
                R.string.singup_login_answer_close
            ),
            positiveButtonText = context.getString(
                R.string.singup_login_answer_login
            ),
            onClickPositive = @JvmSerializableLambda {
                // The click receives the dialog itself; the login screen gets the entered email
                // under "KEY_EMAIL", and the host activity is finished after the start call so the
                // current screen leaves the back stack.
                val intent = Intent(it.activity, LoginActivity::class.java)
                intent.putExtra("KEY_EMAIL", email)
                it.startActivitySafely(intent)
                it.activity?.finish()
            }
        )
    }

    fun getEmailConfirmInstance(
        context: Context
    ): RichContentDialogFragment {
        val dialogTitle = context.getString(
            R.string.profile_confirmnow_text
        )
        return RichContentDialogFragment.create(
            title = context.getString(R.string.singup_mail_for_you),
            message = context.getString(R.string.singup_welcome_on_board),
            positiveButtonText = dialogTitle,
            animationName = "UI_Animation_Mail_02.json",
            animationWidth = 304.dpToPx(),
            animationHeight = 228.dpToPx(),
            onClickPositive = {
                it.activity?.let {
                    // The email app is opened from the host activity; when the dialog has no
                    // activity the click does nothing.
                    openEmailApp(it)
                }
            },
            onClickNegative = {
            }
        ).apply {
            // The style is applied to the created fragment before it is returned, so it takes
            // effect when the caller shows it.
            setStyle(
                DialogFragment.STYLE_NORMAL,
                R.style.AppDialog_Light
            )
        }
    }


    fun createResendEmailDialog(
        context: Context,
        dialogWithListener: TextDialogWithListener.ClickListener
    ): DialogFragment {
        // Button handling is delegated entirely to the caller's listener; here positive is the
        // confirm-now action and negative the resend action.
        return TextDialogWithListener.create(
            title = context.getString(
                R.string.singup_mail_for_you
            ),
            message = context.getString(
                R.string.profile_confirmemail
            ),
            positiveButtonText = context.getString(
                R.string.profile_confirmnow_text
            ),
            negativeButtonText = context.getString(
                R.string.singup_resend_email
            ),
            listener = dialogWithListener
        )
    }

    fun createNetworkErrorDialog(context: Context): DialogFragment {
        return TextDialog.create(
            title = context.getString(
                R.string.network_error_title
            ),
            message = context.getString(R.string.network_error_message),
            positiveButtonText = context.getString(R.string.general_ok_button_text)
        )
    }

    fun getFacebookEmailPermissionRequiredInstance(
        context: Context,
        onClick: (positive: Boolean) -> Unit
    ): DialogFragment {
        // Both buttons report through the one callback: true for the try-again button, false for
        // cancel.
        return TextDialog.create(
            title = context.getString(
                R.string.general_oops
            ),
            message = context.getString(
                R.string.fragment_email_permission_required
            ),
            positiveButtonText = context.getString(R.string.try_again),
            negativeButtonText = context.getString(
                R.string.general_cancel_button_text
            ),
            onClickPositive = @JvmSerializableLambda {
                onClick(true)
            },
            onClickNegative = @JvmSerializableLambda {
                onClick(false)
            }

        )
    }

    private fun finishOrNavigateBack(
        activity: Activity,
        finishActivity: Boolean,
        startedFromDeeplink: Boolean,
        navigationController: NavigationController
    ) {
        // Finishing only happens when asked and when the activity is not already finishing; an
        // activity already on its way out falls through to the immediate home navigation below.
        if (finishActivity && !activity.isFinishing) {
            activity.finish()
            // An activity opened from a deep link is restarted through the splash screen after
            // being finished, so the app gets its normal entry screen.
            if (startedFromDeeplink) {
                activity.startActivity(
                    SplashscreenActivity.createIntent(
                        activity
                    )
                )
            }
            // The no-argument Handler binds to the calling thread's Looper, so this must run on a
            // thread that has one; the home navigation is posted 300 ms later instead of running
            // right after finish.
            Handler().postDelayed({
                navigationController.navigateToHome()
            }, 300)
        } else {
            navigationController.navigateToHome()
        }
    }

    fun getLoginRequiredForNotesInstance(
        context: Context,
        finishActivity: Boolean,
        navigationController: NavigationController
    ): DialogFragment {
        return RichContentDialogFragment.create(
            title = context.getString(
                R.string.notes_alerttitle
            ),
            message = context.getString(R.string.notes_alerttext),
            positiveButtonText = context.getString(
                R.string.shopping_sign_up
            ),
            negativeButtonText = context.getString(
                R.string.shopping_completionview_bottombuttontext
            ),
            imageResource = R.drawable.ic_illustration_signup,
            onClickPositive = {
                if (finishActivity) {
                    // Unlike finishOrNavigateBack, this path does not check isFinishing and never
                    // restarts the splash screen, and the delayed navigation is posted even when
                    // the dialog has no activity.
                    it.activity?.finish()
                    Handler().postDelayed({
                        navigationController.navigateToHome()
                    }, 300)
                } else {
                    navigationController.navigateToHome()
                }
            }
        )
    }

    fun getInvalidAccessTokenInstance(
        context: Context,
        navigationController: NavigationController
    ): DialogFragment {
        // With cancelable set to false the dialog cannot be dismissed with back or an outside tap,
        // so the button is the only way out.
        return TextDialog.create(
            title = context.getString(
                R.string.invalidaccesstoken_title
            ),
            message = context.getString(
                R.string.invalidaccesstoken_text
            ),
            positiveButtonText = context.getString(
                R.string.invalidaccesstoken_loginbtntext
            ),
            cancelable = false,
            onClickPositive = @JvmSerializableLambda {
                navigationController.navigateToHome()
            }
        )
    }

    /**
     * The subtitle shows the favourite count; a max of -1 leaves it empty, while used 3 and max 10
     * gives "3 / 10", with digits formatted for the given locale.
     */
    fun createFavoriteDialog(context: Context,
                             locale: Locale,
                             isFavorite: Boolean,
                             max: Int,
                             used: Int):
            FeedbackDialog = FeedbackDialog.create(
        iconRes = if (isFavorite) R.drawable.ic_favorite_add else R.drawable.ic_favorite_remove,
        title = if (isFavorite) context.getString(R.string.popup_added_to_favorites) else context.getString(
            R.string.favorite_hover_removed
        )
        ,
        subtitle = if (max == -1) "" else String.format(locale, "%d / %d", used, max)
    )

    /**
     * The given email is inserted into the message through the format placeholder in the resource
     * string.
     */
    fun createSignupSuccessDialog(context: Context, email: String): RichContentDialogFragment =
        RichContentDialogFragment.create(
            title = context.getString(
                R.string.singup_mail_for_you
            ),
            message = String.format(
                context.getString(R.string.signup_passwordsuccess_message),
                email
            ),
            positiveButtonText = context.getString(R.string.singup_ok),
            animationName = "UI_Animation_Mail_01.json",
            animationWidth = 912, animationHeight = 684
        )

    /**
     * The limit is inserted into the message text through String.format, so the resource must
     * carry a matching integer placeholder.
     */
    fun getFavoritesAlmostFullInstance(context: Context,
                                       startedFromDeeplink: Boolean,
                                       maxFavoriteSlots: Int,
                                       navigationController: NavigationController):
            RichContentDialogFragment {
        // Only the positive button has a callback here; the negative button gets a label but no
        // action of its own.
        return RichContentDialogFragment.create(
            title = "",
            positiveButtonText = context.getString(R.string.shopping_sign_up),
            negativeButtonText = context.getString(
                R.string.shopping_completionview_bottombuttontext
            ),
            message = String.format(
                context.getString(R.string.favspaceinfo_popup),
                maxFavoriteSlots
            ),
            animationName = "jumping-radish.json",
            animationWidth = 300.dpToPx(),
            animationHeight = 190.dpToPx(),
            onClickPositive = {
                it.activity?.let { activity ->
                    finishOrNavigateBack(
                        activity,
                        activity !is NavigationActivity,
                        startedFromDeeplink,
                        navigationController
                    )
                }
            }
        )
    }

    fun createRatingDialog(
        context: Context,
        onClick: (result: Int) -> Unit
    ): DialogFragment {
        // The caller learns the outcome only as an integer: 1 for rate or cancel, 2 for remind
        // later.
        return TextDialogWithListener.create(
            title = context.getString(
                R.string.rating_title
            ),
            message = context.getString(
                R.string.rating_message
            ),
            positiveButtonText = context.getString(R.string.rating_ratebutton),
            negativeButtonText = context.getString(
                R.string.rating_cancelbutton
            ),
            neutralButtonText = context.getString(
                R.string.rating_remindbutton
            ),
            listener = object : TextDialogWithListener.ClickListener {
                // The result is reported before the store is opened, so the caller records it even
                // if opening the store fails.
                override fun onPositiveClick() {
                    onClick(1)
                    openPlayStore(context)
                }

                override fun onNegativeClick() {
                    onClick(1)
                }

                override fun onNeutralClick() {
                    onClick(2)
                }

            }
        )
    }

    /**
     * The caller's callback may be null; then the positive button does nothing beyond what the
     * dialog does itself.
     */
    fun getReweOnlineOrderingDialog(context: Context, onClickPositive: (() -> Unit)?): RichContentDialogFragment {
        return RichContentDialogFragment.create(
            title = context.getString(
                R.string.online_ordering_dialog_title
            ),
            message = context.getString(
                R.string.online_ordering_dialog_msg
            ),
            positiveButtonText = context.getString(
                R.string.online_ordering_button
            ),
            imageResource = R.drawable.ic_illustration_rewe,
            onClickPositive = {
                onClickPositive?.invoke()
            }
        )
    }

    /**
     * First tries the market: link handled by an installed store app; when that throws
     * ActivityNotFoundException, the https store page is opened instead.
     */
    private fun openPlayStore(context: Context) {
        try {
            // The package name comes from the context, so the link points at this app's own
            // listing.
            context.openUrl("market://details?id=${context.packageName}")
        } catch (e: ActivityNotFoundException) {
            context.openUrl("https://play.google.com/store/apps/details?id=${context.packageName}")
        }
    }

    fun openEmailApp(context: Context) {
        try {
            // ACTION_MAIN with the email app category launches the device's email app itself
            // rather than composing a message.
            val emailIntent = Intent(Intent.ACTION_MAIN)
            emailIntent.addCategory(Intent.CATEGORY_APP_EMAIL)
            // FLAG_ACTIVITY_NEW_TASK allows the start from a Context that is not an Activity,
            // which would otherwise throw.
            emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(emailIntent)
        } catch (ee: Exception) {
            // Any failure, such as no email app being installed, is only printed; the user sees no
            // error and nothing opens.
            ee.printStackTrace()
        }
    }
}
