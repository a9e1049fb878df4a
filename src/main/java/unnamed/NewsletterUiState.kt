package unnamed

import androidx.annotation.StringRes

/**
 * What the newsletter sign-up sheet shows (NewsletterViewModel sets it,
 * NewsletterBottomSheetScreen, which reads it): a request running, the message of a failed one, and
 * whether the sign-up went through.
 */
data class NewsletterUiState(
    val isLoading: Boolean = false,
    @StringRes val errorMessage: Int? = null,
    val isSuccess: Boolean = false,
)
