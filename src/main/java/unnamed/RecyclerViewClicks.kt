package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Reports a tap on any row of the list by its adapter position (MealPlannerChooseCartActivity's
 * selection strip).
 */
fun RecyclerView.clicks(onClick: (Int) -> Unit) {
    addOnChildAttachStateChangeListener(object : RecyclerView.OnChildAttachStateChangeListener {
        override fun onChildViewAttachedToWindow(view: View) {
            view.setOnClickListener {
                val position = getChildAdapterPosition(view)
                if (position != RecyclerView.NO_POSITION) onClick(position)
            }
        }

        override fun onChildViewDetachedFromWindow(view: View) = view.setOnClickListener(null)
    })
}
