/*
 * Inflates a row of three price texts (low, medium, high) and recolours them. whitenAllText makes
 * all three white. applyHighlightStyle builds on it by turning the high text grey, and
 * applyTextStyles builds on that by also turning the medium text grey. Each method overwrites
 * colours set by the earlier ones, so the last call decides the result.
 */
package com.zalravia.app.zalravia.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.zalravia.core.ui.R
import unnamed.RecipePriceBinding
import unnamed.getColorCompat

class RecipePriceView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private val binding: RecipePriceBinding
    /**
     * Both colours are resolved once, at construction.
     */
    private val whiteColor: Int = context.getColorCompat(R.color.white)
    private val greyColor: Int = context.getColorCompat(R.color.grey1_alpha60)

    init {
        val inflater = LayoutInflater.from(context)
        // With attachToRoot set to true, the inflated views become children of this LinearLayout.
        binding = RecipePriceBinding.inflate(inflater, this, true)
    }

    fun applyTextStyles() {
        // The result is a white low text, with the medium and high texts grey.
        applyHighlightStyle()

        binding.mediumPriceText.setTextColor(greyColor)
    }

    fun whitenAllText() {
        binding.lowPriceText.setTextColor(whiteColor)
        binding.mediumPriceText.setTextColor(whiteColor)
        binding.highPriceText.setTextColor(whiteColor)
    }

    fun applyHighlightStyle() {
        whitenAllText()
        // Must follow whitenAllText, which would otherwise overwrite the grey.
        binding.highPriceText.setTextColor(greyColor)
    }
}
