/*
 * Shows carts as swipeable rows in a RecyclerView, letting ListAdapter diff each submitted list
 * and bind only the rows it reports as new or changed. updateCarts stores the login flag, viewing
 * user id and own avatar in adapter fields, then submits the list, and every bind reads those
 * shared fields. Each bind fills a row's title, relative update date, loading spinner, overlapping
 * avatars, buttons, background and swipe fade. Row actions go to CartActionListener and then close
 * the swipe, and a row whose Cart compares equal is not rebound even if the shared fields change.
 */
package unnamed

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import coil.imageLoader
import coil.request.ImageRequest
import coil.transform.CircleCropTransformation
import com.zalravia.core.data.model.Cart
import com.zalravia.core.misc.createLetterAvatar
import com.zalravia.core.misc.mapRange
import com.zalravia.core.ui.R
import com.zalravia.core.ui.view.SwipeRevealLayout
import kotlin.math.max
import kotlin.math.min
import kotlin.time.Duration.Companion.days
import kotlin.time.Duration.Companion.hours
import kotlin.time.Duration.Companion.minutes

class CartAdapter(val listener: CartActionListener) : ListAdapter<Cart, CartAdapter.CartViewHolder>(
    object : DiffUtil.ItemCallback<Cart>() {
        override fun areItemsTheSame(oldItem: Cart, newItem: Cart): Boolean {
            // Matching on firebaseId lets a cart whose other fields changed be updated in place
            // instead of removed and inserted again.
            return oldItem.firebaseId == newItem.firebaseId
        }

        override fun areContentsTheSame(oldItem: Cart, newItem: Cart): Boolean {
            // Relies on Cart's equals, so any field that equals compares triggers a rebind of that
            // row.
            return oldItem == newItem
        }
    },
) {

    // region AdapterView

    companion object

    // cart values
    private var loggedIn: Boolean = false
    // Stays empty until updateCarts runs, and is compared against cart user ids when choosing
    // avatars and showing the invite button.
    private var userId: String = ""
    private var userAvatar: String = ""

    // endregion

    // region Adapter

    override fun onBindViewHolder(holder: CartViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CartViewHolder {
        // Passes false for attaching to the parent, because RecyclerView adds the row view itself.
        val binding = RowShoppingListBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CartViewHolder(binding, parent.context)
    }

    // endregion

    // region Public Api

    /**
     * @param list list of carts
     * @param isLoggedIn pass true if user is loggedIn
     * @param userId user id to show invite button if current carts initiator is also the user who is viewing the cart
     * @param userAvatar user avatar shown for the own account in a cart
     */
    fun updateCarts(list: List<Cart>, isLoggedIn: Boolean, userId: String, userAvatar: String) {
        // These are set before submitList so rows bound from the new list see the current login
        // state and user.
        this.loggedIn = isLoggedIn
        this.userId = userId
        this.userAvatar = userAvatar
        submitList(list)
    }

    // endregion

    inner class CartViewHolder(val binding: RowShoppingListBinding, private val context: Context) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Every view is set again on each call because holders are recycled, so a value left unset
         * would show the previous cart's data.
         */
        fun bind(cart: Cart) {
            /*
             * shopping list title
             */
            binding.title.text = cart.title

            /*
             * updated date
             */
            val diff = System.currentTimeMillis() - cart.updateDate
            // An updateDate of 0 is treated as unknown and gives an empty label. For example, a
            // diff of 5,400,000 ms (90 minutes) fails the one-hour test, passes the one-day test
            // and yields 1 hour. A date in the future gives a negative diff and lands in the first
            // branch.
            binding.date.text = when {
                cart.updateDate == 0L -> ""
                diff < 1.minutes.inWholeMilliseconds -> context.getString(R.string.shopping_updated_amoment)
                diff < 1.hours.inWholeMilliseconds -> String.format(
                    context.resources.getQuantityString(
                        R.plurals.shopping_updated_minutes,
                        (diff / 1.minutes.inWholeMilliseconds).toInt(),
                    ),
                    (diff / 1.minutes.inWholeMilliseconds).toInt(),
                )
                diff < 1.days.inWholeMilliseconds -> String.format(
                    context.resources.getQuantityString(
                        R.plurals.shopping_updated_hours,
                        (diff / 1.hours.inWholeMilliseconds).toInt(),
                    ),
                    (diff / 1.hours.inWholeMilliseconds).toInt(),
                )
                diff < 30.days.inWholeMilliseconds -> String.format(
                    context.resources.getQuantityString(
                        R.plurals.shopping_updated_days,
                        (diff / 1.days.inWholeMilliseconds).toInt(),
                    ),
                    (diff / 1.days.inWholeMilliseconds).toInt(),
                )
                // Months are counted in 30-day units, so 45 days gives 1 month and 364 days gives
                // 12 months.
                diff < 365.days.inWholeMilliseconds -> String.format(
                    context.resources.getQuantityString(
                        R.plurals.shopping_updated_months,
                        (diff / 30.days.inWholeMilliseconds).toInt(),
                    ),
                    (diff / 30.days.inWholeMilliseconds).toInt(),
                )
                else -> String.format(
                    context.resources.getQuantityString(
                        R.plurals.shopping_updated_years,
                        (diff / 365.days.inWholeMilliseconds).toInt(),
                    ),
                    (diff / 365.days.inWholeMilliseconds).toInt(),
                )
            }

            /*
             * loading state
             */
            val loading = cart.isOffline && loggedIn
            // The spinner shows only for an offline cart while logged in, and the same flag makes
            // the item click do nothing.
            binding.pbLoading.visibility = if (loading) View.VISIBLE else View.GONE

            /*
             * users avatar (including owner)
             */
            binding.pictures.removeAllViews()
            // The owner is appended and the list reversed, so the owner is drawn first. A null
            // owner or user is dropped.
            cart.firebaseUsers.plus(cart.owner).filterNotNull().reversed().forEachIndexed { index, user ->
                ItemAvatarBinding.inflate(LayoutInflater.from(context), binding.pictures, false).root.run {
                    // The viewing user's own picture comes from the avatar passed to updateCarts,
                    // not from the cart data.
                    val url = if (user.id == userId) userAvatar else user.getImageUrl()
                    val imageLoader = context.imageLoader

                    with(ImageRequest.Builder(context)) {
                        data(url)
                        target(this@run)
                        transformations(CircleCropTransformation())

                        // Other users get a letter avatar tinted with the cart colour as both
                        // placeholder and error image, and an empty first name gives an empty
                        // letter.
                        if (user.id != userId) {
                            BitmapDrawable(
                                this@CartViewHolder.context.resources,
                                this@CartViewHolder.context.createLetterAvatar(
                                    imageSize = DimensionUtils.toPx(32),
                                    textSize = 14f.toPx(),
                                    character = user.firstName.firstOrNull()?.toString() ?: "",
                                    color = cart.avatarColor,
                                ),
                            ).also {
                                placeholder(it)
                                error(it)
                            }
                        } else {
                            placeholder(R.drawable.avatar_sailor)
                            error(R.drawable.avatar_sailor)
                        }

                        imageLoader.enqueue(build())
                    }

                    // Every avatar after the first gets negative margins so the pictures overlap.
                    index.takeIf { it > 0 }?.run {
                        setMargins(DimensionUtils.toPx(-4))
                    }

                    binding.pictures.addView(this)
                }
            }

            /*
             * btn Edit
             */
            binding.btnEdit.setOnClickListener { listener.onEditList(cart.firebaseId).also { resetSwipe() } }

            /*
             * invite
             */
            binding.btnInviteUser.apply {
                // The invite button shows only when the viewer owns the cart. With a null owner
                // the branch value is null and never equals the non-null userId, so the button
                // stays hidden.
                visibility = when (userId) {
                    cart.owner?.id -> View.VISIBLE
                    else -> View.GONE
                }
                binding.btnInviteUser.setOnClickListener { listener.onCartClick(cart).also { resetSwipe() } }
            }

            /*
             * background image
             */
            binding.ivBackground.apply {
                val res = cart.background.getShoppingListColorRes()
                val imageLoader = context.imageLoader
                val request = ImageRequest.Builder(context)
                    .data(res)
                    .target(this)
                    .build()
                imageLoader.enqueue(request)
            }

            /*
             * item color
             */
            binding.clItem.setBackgroundTint(cart.color)

            /*
             * item click
             */
            binding.clItem.setOnClickListener {
                if (loading) return@setOnClickListener
                listener.onShareList(cart.firebaseId).also { resetSwipe() }
            }

            /*
             * action menu click
             */
            binding.flActionMenu.setOnClickListener { listener.onDeleteList(cart.firebaseId, absoluteAdapterPosition).also { resetSwipe() } }

            /*
             * swipe functionality
             */
            binding.flItem.background.alpha = 255
            // Fades the row's foreground background as it is swiped, while the alpha reset just
            // above restores rows recycled in a half-swiped state.
            binding.swipeLayout.setSwipeListener(object : SwipeRevealLayout.SwipeListener {
                override fun onOpened(view: SwipeRevealLayout) = changeAlpha(0)

                // The offset is clamped to 0..0.25 after subtracting 0.25, so offsets up to 0.25
                // give 0 and offsets of 0.5 or more give 0.25. That value is mapped from 0..0.25
                // onto 0..255 and subtracted from 255.
                override fun onSlide(view: SwipeRevealLayout, slideOffset: Float) = changeAlpha(
                    min(0.25f, max(slideOffset - 0.25f, 0f)).mapRange(
                        0f..0.25f,
                        0f..255f,
                    ).let { 255f - it }.toInt(),
                )

                override fun onClosed(view: SwipeRevealLayout) = changeAlpha(255)

                fun changeAlpha(int: Int) {
                    binding.flItem.background.alpha = int
                }
            })
        }

        private fun resetSwipe() {
            // Runs after every row action, so the row returns to its closed state once the
            // listener has been called.
            binding.swipeLayout.close(true)
        }
    }
}
