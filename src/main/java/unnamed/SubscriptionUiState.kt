package unnamed

import androidx.annotation.StringRes

/**
 * What the meal planner subscription screens (MealPlannerSubscriptionFragment and its options
 * screen) are told by MealPlannerSubscriptionViewModel: the spinner, the pricing dialog, error
 * dialogs (a plain title and message, or texts from resources), the forced login after a purchase
 * without an account, closing. Not
 * sealed, since each screen handles only the states it shows.
 */
abstract class SubscriptionUiState {
    class Loading(val isLoading: Boolean) : SubscriptionUiState()

    object ShowPricing : SubscriptionUiState()

    /** A dialog with a title and a message as given (BaseMealPlannerSubscriptionFragment.showErrorDialog). */
    abstract class MessageError(val title: String, val message: String) : SubscriptionUiState()

    open class Error(title: String, message: String, val interaction: Boolean) : MessageError(title, message)

    /** A dialog whose texts are string resources, with a "contact support" button when showSendMail. */
    abstract class ResourceError(
        @StringRes val titleRes: Int,
        @StringRes val messageRes: Int,
        val showSendMail: Boolean,
    ) : SubscriptionUiState()

    open class Message(@StringRes titleRes: Int, @StringRes messageRes: Int, showSendMail: Boolean = false) :
        ResourceError(titleRes, messageRes, showSendMail)

    /** A failed purchase or restore, its texts from ErrorMapper; the screens show it as a Message. */
    class PurchaseError(@StringRes val title: Int, @StringRes val message: Int, val retry: Boolean) :
        Message(title, message)

    /** Restore asked without an account. */
    object LoginRequired : SubscriptionUiState()

    /** Bought without an account: the login screen opens (the options screen's launchLogin). */
    object ForceLogin : SubscriptionUiState()

    object Dismiss : SubscriptionUiState()
}
