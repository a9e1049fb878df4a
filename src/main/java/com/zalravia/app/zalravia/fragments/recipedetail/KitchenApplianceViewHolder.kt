/*
 * Fills one recipe-detail list row from the recipe's kitchen appliance: its title, up to two note
 * slots, an image, and a product button that logs an analytics event and opens the product link.
 * bind must run for each recipe shown. When the recipe has no appliance, nothing is changed, so
 * the row keeps whatever an earlier bind left.
 */
package com.zalravia.app.zalravia.fragments.recipedetail

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.zalravia.core.analytics.Analytics
import com.zalravia.core.data.model.Recipe
import org.jetbrains.anko.sdk25.coroutines.onClick
import unnamed.ItemKitchenApplianceBinding

class KitchenApplianceViewHolder(
        val binding: ItemKitchenApplianceBinding, val analytics: Analytics)
    : RecyclerView.ViewHolder(binding.root) {

    fun bind(recipe: Recipe) {
        val appliance = recipe.kitchenAppliance
        appliance?.let {
            binding.titleText.text = appliance.title

            // notes
            appliance.notes.forEachIndexed { index, text ->
                if (index == 0) {
                    // display first note
                    if (text.isNullOrBlank()) {
                        // A blank first note hides both its layout and its text.
                        binding.note1Layout.visibility = View.GONE
                        binding.note1Text.visibility = View.GONE
                    } else {
                        binding.note1Layout.visibility = View.VISIBLE
                        binding.note1Text.visibility = View.VISIBLE
                        binding.note1Text.text = text
                    }
                } else {
                    // display every further note in the second slot
                    if (text.isNullOrBlank()) {
                        // Every later note writes to this slot in turn, so with notes [a, b, c]
                        // the slot ends up showing c. If the last note is blank, the slot is
                        // hidden even when an earlier note was not. With fewer than two notes,
                        // this slot is not touched at all.
                        binding.note2Layout.visibility = View.GONE
                        binding.note2Text.visibility = View.GONE
                    } else {
                        binding.note2Layout.visibility = View.VISIBLE
                        binding.note2Text.visibility = View.VISIBLE
                        binding.note2Text.text = text
                    }
                }
            }

            binding.image.setImageURI(appliance.image?.imageUrl)
            // An empty product link hides the button, so there is nothing to tap.
            if (appliance.productUrl.isEmpty()) {
                binding.btnKitchenAppliance.visibility = View.GONE
            } else {
                binding.btnKitchenAppliance.visibility = View.VISIBLE
                // Each bind sets a new click handler that captures this recipe, replacing the one
                // left by earlier binds.
                binding.btnKitchenAppliance.onClick {
                    analytics.trackClickAppliance(appliance.title, recipe.rtype,
                            recipe.gdocs, appliance.productUrl)
                    val intent = Intent(Intent.ACTION_VIEW,
                            Uri.parse(appliance.productUrl))
                    // Starts the view intent from the row's own context, with no options bundle.
                    ContextCompat.startActivity(binding.root.context, intent, null)
                }
            }
        }
    }
}
