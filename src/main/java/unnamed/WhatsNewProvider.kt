/*
 * Supplies a list with one what's-new slide, built anew on each getSlides call, naming its action
 * and its drawable and string resources.
 */
package unnamed

import com.zalravia.core.ui.R

object WhatsNewProvider {
    fun getSlides() = listOf(
            WhatsNewSlide(
                actionName = "action_chat_flipper",
                drawableRes = R.drawable.img_whats_new_chat,
                titleRes = R.string.whats_new_skippi_second_stage_headline,
                buttonTextRes = R.string.whats_new_skippi_second_stage_button
            )
        )
}
