package unnamed

import android.content.SharedPreferences

/**
 * Answers the settings and info screens' newsletter questions from what the app stores: the user's
 * subscribedEmail flag (set by the account and settings flows) or the flag the newsletter sign-up
 * sheet writes after a successful sign-up (NewsletterViewModel's "newsletter signup done"). Read
 * without suspending, so the screens may ask on the main thread.
 */
class NewsletterHelper(
    private val sharedPreferences: SharedPreferences,
    private val userDatabase: UserDatabaseProvider
) {

    fun isSubscribed(): Boolean =
        (userDatabase.hasUser() && userDatabase.get().subscribedEmail) ||
            sharedPreferences.getBoolean(NEWSLETTER_SIGNUP_DONE, false)

    /** The user can still sign up: not subscribed yet. */
    fun isSubscribable(): Boolean = !isSubscribed()

    private companion object {
        const val NEWSLETTER_SIGNUP_DONE = "newsletter signup done"
    }
}
