/*
 * RecyclerView adapter that shows a list of Review items. Each row is inflated from
 * ItemReviewBinding and filled by UserViewHolder.bindUser. Replacing the list through setItems
 * triggers a full rebind.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

class UserAdapter :  RecyclerView.Adapter<UserAdapter.UserViewHolder>() {

    /**
     * If this is assigned directly instead of through setItems, the adapter is not notified and
     * the displayed rows do not refresh.
     */
    var users: List<Review> = emptyList()

    override fun getItemCount(): Int {
        return users.size
    }

    override fun onBindViewHolder(holder: UserViewHolder, position: Int) {
        val user = users[position]
        holder.bindUser(user)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserViewHolder {
        val binding = ItemReviewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return UserViewHolder(binding)
    }

    fun setItems(items: List<Review>) {
        users = items
        // Refreshes every row with no item-level diff, because the whole list is replaced.
        notifyDataSetChanged()
    }

    inner class UserViewHolder(val binding: ItemReviewBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bindUser(user: Review) {
            binding.b.setBackgroundResource(user.image)
            binding.g.setText(user.userName)
            binding.d.setText(user.description)
            // Because e is nullable, the date is set only when that binding property is present
            // and skipped otherwise.
            binding.e?.setText(user.date)
        }
    }
}
