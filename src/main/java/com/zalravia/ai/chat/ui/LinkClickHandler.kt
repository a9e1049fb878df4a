/*
 * Forwards a clicked link to onLink with the stored index plus one, so index 0 reports 1.
 */
package com.zalravia.ai.chat.ui

class LinkClickHandler(
    val onLink: Function2<String, Int, Unit>,
    val index: Int
) : Function1<String, Unit> {

    fun openLink(link: String) {
        this.onLink.invoke(link, this.index + 1)
    }

    override fun invoke(link: String) {
        openLink(link)
    }
}
