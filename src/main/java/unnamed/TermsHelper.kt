package unnamed

import android.content.Context
import com.zalravia.profile.R

/**
 * The addresses of the app's legal pages (terms of use and privacy policy) that the sign-up,
 * settings and onboarding screens open, read from the app's resources.
 */
class TermsHelper(private val context: Context) {

    val termsUrl: String
        get() = context.getString(R.string.terms_url)

    val privacyUrl: String
        get() = context.getString(R.string.privacy_url)
}
