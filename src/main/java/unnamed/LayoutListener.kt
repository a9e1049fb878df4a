package unnamed

import com.zalravia.app.zalravia.views.NiceCampaignTextView
import com.zalravia.app.zalravia.views.NiceTextView

/** Told by NiceTextView after each layout pass (its final bounds are set). */
fun interface LayoutListener {
    fun onLayouted(view: NiceTextView)
}

/** Told by NiceCampaignTextView after each layout pass. */
fun interface CampaignLayoutListener {
    fun onLayouted(view: NiceCampaignTextView)
}
