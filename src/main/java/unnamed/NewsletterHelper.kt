package unnamed

import android.content.SharedPreferences
import com.zalravia.core.repository.UserRepository
import kotlinx.coroutines.runBlocking

/**
 * Tells whether the user gets the newsletter: the stored user says so, or the newsletter sign-up
 * set its flag (the same rule as core/ui/dialog/newsletter/NewsletterViewModel.isSubscribed).
 * Written from its callers (SettingsViewModel).
 */
class NewsletterHelper(
    private val userRepository: UserRepository,
    private val sharedPreferences: SharedPreferences,
) {
    fun isSubscribed(): Boolean =
        runBlocking { userRepository.getUser().subscribedEmail } ||
            sharedPreferences.getBoolean(NEWSLETTER_SIGNUP_DONE, false)

    private companion object {
        const val NEWSLETTER_SIGNUP_DONE = "newsletter signup done"
    }
}
