package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A row of the compact week overview that stays where it is: DragSwipeCallback gives it no
 * movement flags.
 */
open class StaticViewHolder(view: View) : RecyclerView.ViewHolder(view)
