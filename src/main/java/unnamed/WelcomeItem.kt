package unnamed

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.zalravia.core.ui.R

/**
 * One page of the welcome pager: its headline, an optional line below it and the photo shown behind
 * the pager while the page is current. Used by `WelcomeScreen`, the older
 * `fragments/welcome/WelcomeFragment`.
 */
data class WelcomeItem(
    @StringRes val title: Int,
    @StringRes val extra: Int?,
    @DrawableRes val imageRes: Int,
)

/** The welcome pager's pages, in the order they are shown. */
object WelcomeItems {
    fun getItems(): List<WelcomeItem> = listOf(
        WelcomeItem(R.string.welcome_page_title_1, R.string.welcome_page_extra_1, R.drawable.img_welcome_page_1),
        WelcomeItem(R.string.welcome_page_title_2, null, R.drawable.img_welcome_page_2),
        WelcomeItem(R.string.welcome_page_title_3, null, R.drawable.img_welcome_page_3),
    )
}
