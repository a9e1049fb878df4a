/*
 * A ConstraintLayout that inflates its bullet-point layout into itself and sets the label from the
 * android:text attribute in XML. Callers can later replace the label with setText, or call
 * setBulletNumber to give the bullet an ellipse background with a number.
 */
package com.zalravia.mealplanner

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.zalravia.mealplanner.databinding.BulletPointBinding

internal class BulletPointView(context: Context, attrs: AttributeSet) :
        ConstraintLayout(context, attrs) {
    /**
     * Assigned in init while the view is being built, so setText and setBulletNumber can rely on
     * it.
     */
    lateinit var binding: BulletPointBinding

    init {
        init(attrs)
    }

    fun setText(title: String) {
        binding.text.text = title
    }
    fun setBulletNumber(number:Int){
        binding.bulletPoint.background = ContextCompat.getDrawable(context, R.drawable.ic_ellipse);
        binding.bulletPoint.text = number.toString()
    }

    fun init(attrs: AttributeSet) {
        // Inflate layout
        binding = BulletPointBinding.inflate(LayoutInflater.from(context), this, true)

        //inflate attributes
        val a = context.getTheme().obtainStyledAttributes(
            attrs,
            R.styleable.BulletView,
            0, 0
        )
        // If the attribute is missing, getText returns null and the label keeps the text from the
        // layout.
        a.getText(R.styleable.BulletView_android_text)?.let { setText(it.toString()) }
        // Recycled only after the attribute is read, because the TypedArray can't be used after
        // this.
        a.recycle()
    }
}
