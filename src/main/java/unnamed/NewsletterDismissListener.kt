package unnamed

/**
 * A screen hosting the newsletter sign-up sheet (core/ui/dialog/newsletter/NewsletterBottomSheetFragment)
 * as a child, told when the sheet goes away (that sheet calls it).
 */
interface NewsletterDismissListener {
    fun onNewsletterDismissed()
}
