package unnamed

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * One page of the "what's new" sheet: its picture, headline and button text, and the name of the
 * action its button stands for.
 */
data class WhatsNewSlide(
    val actionName: String,
    @DrawableRes val drawableRes: Int,
    @StringRes val titleRes: Int,
    @StringRes val buttonTextRes: Int,
)
