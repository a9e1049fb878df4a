/*
 * Shows each WhatsNewSlide as one page of the sheet's pager. Every page inflates item_whats_new,
 * and binding fills its picture and headline from the slide at that position.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zalravia.core.ui.R

/**
 * The pages of the what's-new sheet's pager (WhatsNewBottomSheetFragment): each slide's picture
 * and headline.
 */
class WhatsNewAdapter(private val slides: List<WhatsNewSlide>) : RecyclerView.Adapter<WhatsNewAdapter.SlideHolder>() {

    class SlideHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * requireViewById throws as soon as the holder is built when the layout lacks an id,
         * instead of failing later while binding.
         */
        val image: ImageView = view.requireViewById(R.id.image)
        val title: TextView = view.requireViewById(R.id.title)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        SlideHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_whats_new, parent, false))

    override fun onBindViewHolder(holder: SlideHolder, position: Int) {
        // getItemCount reports slides.size, so a bound position always indexes inside the list.
        holder.image.setImageResource(slides[position].drawableRes)
        holder.title.setText(slides[position].titleRes)
    }

    override fun getItemCount() = slides.size
}
