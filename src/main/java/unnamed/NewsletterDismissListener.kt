package unnamed

/**
 * A screen hosting the newsletter sign-up sheet (core/ui/dialog/newsletter/NewsletterBottomSheetFragment)
 * as a child, told when the sheet goes away (written from that sheet's call).
 */
interface NewsletterDismissListener {
    fun onNewsletterDismissed()
}
