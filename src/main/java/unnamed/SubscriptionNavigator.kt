package unnamed

import com.zalravia.app.zalravia.R

/**
 * The moves of the subscription forced login, under the names its view model and screens call:
 * to the e-mail login, on to the name step of a new account, and the end of the flow once the
 * user is logged in (or registered) and the purchase restored. Sent through [NavigationRepository].
 */
class SubscriptionNavigator(private val navigationRepository: NavigationRepository) {

    /** The e-mail login (the start screen's login button). */
    fun navigateToEmailLogin() {
        navigationRepository.navigate(R.id.forceLoginEmailFragment)
    }

    /** The address of a new account was accepted: the name step follows. */
    fun navigateNext() {
        navigationRepository.navigate(R.id.forceRegisterNameFragment)
    }

    /** A social login finished. */
    fun navigateAfterSignIn() = finish()

    /** The e-mail login finished. */
    fun navigateToNext() = finish()

    fun finish() {
        navigationRepository.finish()
    }
}

/** The name the registration's name step injects. */
typealias ForceRegisterNavigator = SubscriptionNavigator
