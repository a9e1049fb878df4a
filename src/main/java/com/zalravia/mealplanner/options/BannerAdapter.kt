/*
 * Feeds a RecyclerView with at most one banner row that shows the food preference image given at
 * construction and runs the supplied callback when tapped. The row count comes from showBanner, so
 * setShowBanner switches between one row and none and redraws the list through
 * notifyDataSetChanged.
 */
package com.zalravia.mealplanner.options

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.recyclerview.widget.RecyclerView
import com.zalravia.core.data.model.FoodPreference
import unnamed.BannerItemBinding

class BannerAdapter(
    val foodPreference: FoodPreference?,
    val onClickListener: (() -> (Unit))
) : RecyclerView.Adapter<BannerAdapter.BannerViewHolder>() {

    /**
     * Starts true, so the banner row is shown until setShowBanner(false) is called.
     */
    private var showBanner = true

    fun setShowBanner(showBanner: Boolean) {
        this.showBanner = showBanner
        notifyDataSetChanged()
    }

    inner class BannerViewHolder(val binding: BannerItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(preference: FoodPreference?) {
            // A null preference hides the banner view, but the row itself stays in the list.
            binding.banner.isGone = preference == null
            binding.banner.setImageURI(preference?.image?.urlWithKey)
            binding.banner.setOnClickButtonListener {
                onClickListener.invoke()
            }
        }
    }

    override fun onBindViewHolder(holder: BannerViewHolder, position: Int) {
        if(itemCount == 0) holder.bind(null)
        holder.bind(foodPreference)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        val binding = BannerItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BannerViewHolder(binding)
    }

    override fun getItemCount(): Int {
        // Either one row or none; this adapter never holds more than one banner.
        return if(showBanner) 1 else 0
    }

}
