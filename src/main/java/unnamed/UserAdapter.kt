package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

class UserAdapter :  RecyclerView.Adapter<UserAdapter.UserViewHolder>() {

    /**
     * Assigning users directly does not notify the adapter, while setItems does.
     */
    var users: List<qoa> = emptyList()

    override fun getItemCount(): Int {
        return users.size
    }

    override fun onBindViewHolder(holder: UserViewHolder, position: Int) {
        val user = users[position]
        holder.bindUser(user)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserViewHolder {
        val binding = ao8.c(LayoutInflater.from(parent.context), parent, false)
        return UserViewHolder(binding)
    }

    fun setItems(items: List<qoa>) {
        users = items
        // Rebinds every row with no item-level diff.
        notifyDataSetChanged()
    }

    inner class UserViewHolder(val binding: ao8) : RecyclerView.e0(binding.root) {
        fun bindUser(user: qoa) {
            binding.b.setBackgroundResource(user.c())
            binding.g.setText(user.d())
            binding.d.setText(user.a())
            // binding.e is nullable, so this text is skipped when it is null.
            binding.e?.setText(user.b())
        }
    }
}
