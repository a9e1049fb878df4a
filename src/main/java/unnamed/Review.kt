package unnamed

import androidx.annotation.DrawableRes

/**
 * One customer review in the paywall's carousel (BillingFragment.setupReviewCarousel, shown by
 * UserAdapter): the reviewer's picture, name, the review and its date.
 */
data class Review(
    @DrawableRes val image: Int,
    val userName: String,
    val description: String,
    val date: String,
)
