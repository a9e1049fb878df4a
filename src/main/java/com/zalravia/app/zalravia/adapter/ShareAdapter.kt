/*
 * Builds an ordered list of share targets once, at construction, and shows each target as a
 * clickable text cell with a framed icon, reporting the chosen channel through onClickShare. The
 * init block checks which packages are installed to decide which apps appear, and consults
 * hiddenChannels for only some entries. ShareItem pairs a channel with its title and icon and
 * derives the frame drawable from the channel. ShareViewHolder stacks the frame and the icon into
 * one drawable shown above the text.
 */
package com.zalravia.app.zalravia.adapter

import android.content.Context
import android.graphics.drawable.LayerDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zalravia.app.zalravia.R
import com.zalravia.core.misc.isPackageInstalled
import androidx.appcompat.content.res.AppCompatResources

class ShareAdapter(
    private val context: Context,
    hiddenChannels: List<CHANNEL> = emptyList(),
    val onClickShare: (CHANNEL) -> Unit
) : RecyclerView.Adapter<ShareAdapter.ShareViewHolder>() {

    companion object

    /**
     * This list is filled only in init, so its contents and the item count stay fixed for the
     * adapter's lifetime, and the order of the adds is the order shown on screen.
     */
    private val items = mutableListOf<ShareItem>()

    init {
        if (context.isPackageInstalled("com.whatsapp")) {
            items.add(
                ShareItem(
                    CHANNEL.WHATSAPP, context.getString(R.string.share_whatsapp),
                    R.drawable.logo_whatsapp
                )
            )
        }
        // The else-if adds at most one Messenger entry. The full app wins when both apps are
        // installed, and both entries use the same title and logo.
        if (context.isPackageInstalled("com.facebook.orca")) {
            items.add(
                ShareItem(
                    CHANNEL.FACEBOOK_MESSENGER, context.getString(R.string.share_facebook_messenger),
                    R.drawable.logo_facebook
                )
            )
        } else if (context.isPackageInstalled("com.facebook.mlite")) {
            items.add(
                ShareItem(
                    CHANNEL.FACEBOOK_MESSENGER_LITE, context.getString(R.string.share_facebook_messenger),
                    R.drawable.logo_facebook
                )
            )
        }
        if (context.isPackageInstalled("com.twitter.android")) {
            items.add(
                ShareItem(
                    CHANNEL.TWITTER,
                    context.getString(R.string.share_twitter),
                    R.drawable.logo_twitter
                )
            )
        }
        if (context.isPackageInstalled("org.telegram.messenger")) {
            items.add(
                ShareItem(
                    CHANNEL.TELEGRAM,
                    context.getString(R.string.share_telegram),
                    R.drawable.logo_telegram
                )
            )
        }
        // Only SLACK, GOOGLE_ASSISTANT and SMS are checked against hiddenChannels. The other
        // entries ignore it.
        if (CHANNEL.SLACK !in hiddenChannels  && context.isPackageInstalled("com.Slack")) {
            items.add(
                ShareItem(
                    CHANNEL.SLACK,
                    context.getString(R.string.share_slack),
                    R.drawable.logo_slack
                )
            )
        }
        if (CHANNEL.GOOGLE_ASSISTANT !in hiddenChannels && context.isPackageInstalled("com.google.android.apps.googleassistant")) {
            items.add(
                ShareItem(
                    CHANNEL.GOOGLE_ASSISTANT,
                    context.getString(R.string.share_google),
                    R.drawable.google_assistant
                )
            )
        }
        if (CHANNEL.SMS !in hiddenChannels) {
            items.add(
                ShareItem(
                    CHANNEL.SMS,
                    context.getString(R.string.share_sms),
                    R.drawable.sms
                )
            )
        }
        // MAIL, CLIPBOARD and OTHER are added unconditionally, so the list always has at least
        // these three entries, even when no app is installed and every hideable channel is hidden.
        items.add(
            ShareItem(
                CHANNEL.MAIL,
                context.getString(R.string.share_mail),
                R.drawable.mail
            )
        )

        items.add(
            ShareItem(
                CHANNEL.CLIPBOARD,
                context.getString(R.string.share_clipb),
                R.drawable.clipboard
            )
        )

        items.add(
            ShareItem(
                CHANNEL.OTHER,
                context.getString(R.string.share_other),
                R.drawable.share
            )
        )

    }

    override fun onBindViewHolder(holder: ShareViewHolder, position: Int) {
        return holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShareViewHolder {
        val layout = LayoutInflater.from(parent.context).inflate(
            R.layout.share_item, // The XML layout
            parent,
            /*attachToParentImmediately*/ false
        )
        return ShareViewHolder(layout)
    }

    override fun getItemCount() = items.size

    /**
     * Each ID is simply the item's position, which stays matched to the same item because the list
     * never changes after init.
     */
    override fun getItemId(position: Int) = position.toLong()

    inner class ShareViewHolder(val containerView: View) :
        RecyclerView.ViewHolder(containerView) {
        // The cast requires the root view of share_item to be a TextView. The combined drawable
        // becomes its top compound drawable.
        fun bind(item: ShareItem) = with(containerView) {
            (containerView as TextView).text = item.title
            val badge = AppCompatResources.getDrawable(
                containerView.context,
                item.badgeResource
            )
            val image = AppCompatResources.getDrawable(
                containerView.context,
                item.imageResource
            )
            // Layer 0 is the frame and layer 1 is the icon, which is drawn on top of it.
            val layerDrawable = LayerDrawable(arrayOf(badge, image))
            if (image != null && badge != null) {
                // This centers the icon inside the frame. For example, a frame 48 pixels wide and
                // an icon 32 pixels wide give an inset of (48 - 32) / 2 = 8 on every side. An icon
                // wider than its frame gives a negative inset.
                val offset =
                    (((badge.intrinsicWidth - image.intrinsicWidth) / 2f).toInt())
                layerDrawable.setLayerInset(
                    1, offset, offset, offset, offset
                )

            }
            containerView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, layerDrawable, null, null)
            // Each bind replaces the listener, so a recycled view reports the channel of the item
            // it now shows.
            containerView.setOnClickListener {
                onClickShare(item.channel)
            }
        }
    }

    inner class ShareItem(
        val channel: CHANNEL,
        val title: String,
        val imageResource: Int
    ) {
        /**
         * The value is computed from channel on every read. Channels without a case of their own,
         * such as SMS, MAIL, CLIPBOARD and OTHER, get default_frame.
         */
        val badgeResource: Int
            get() = when (channel) {
                CHANNEL.WHATSAPP -> R.drawable.whatsapp_frame
                CHANNEL.TWITTER, CHANNEL.FACEBOOK, CHANNEL.FACEBOOK_MESSENGER, CHANNEL.FACEBOOK_MESSENGER_LITE -> R.drawable.facebook_frame
                CHANNEL.TELEGRAM -> R.drawable.telegram_frame
                CHANNEL.GOOGLE_ASSISTANT, CHANNEL.SLACK -> R.drawable.none_frame
                else -> R.drawable.default_frame
            }
    }

    /**
     * The order of the constants does not affect the list; only the order of the adds in init
     * decides the display order.
     */
    enum class CHANNEL {
        GOOGLE_ASSISTANT,
        FACEBOOK,
        TWITTER,
        OTHER,
        FACEBOOK_MESSENGER,
        FACEBOOK_MESSENGER_LITE,
        WHATSAPP,
        CLIPBOARD,
        MAIL,
        SMS,
        SLACK,
        TELEGRAM
    }
}
