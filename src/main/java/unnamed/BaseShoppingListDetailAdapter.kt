/*
 * Shows a shopping list detail screen as one RecyclerView whose rows come from a list of sealed
 * Item values. Each item carries its view type: onCreateViewHolder inflates the matching holder
 * and onBindViewHolder fills it from the item at that position. Callers push new state through
 * updateData, which swaps the items, recipes and portions and rebuilds the nested horizontal
 * recipe adapter when recipes or portions differ. The header row hosts that recipe list, keeps its
 * horizontal scroll in scrollOffset, and reports taps, long presses and upward swipes to
 * ShoppingListDetailListener. Ingredient rows animate in one after another, timed from
 * animationStartTime, and subclasses supply the map row through createMapViewHolder and
 * bindMapItem.
 */
package unnamed

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.model.LatLng
import com.zalravia.core.data.model.Ingredient
import com.zalravia.core.data.model.Recipe
import androidx.core.content.ContextCompat
import com.zalravia.core.misc.formatCurrencyEur
import com.zalravia.core.ui.R
import com.zalravia.shoppinglist.detail.ui.CheckedIngredientsViewHolder

/**
 * Holds the row list and the recipe state that is shared with the header row. Subclasses must
 * implement the two abstract map methods, because onCreateViewHolder and onBindViewHolder hand the
 * map view type to them.
 */
abstract class BaseShoppingListDetailAdapter(
        val context: Context,
        private val localeHelper: LocaleManager,
        val shoppingListDetailListener: ShoppingListDetailListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Horizontal scroll offset of the header's recipe list in pixels. It is written on each
     * ACTION_UP in onRecyclerTouch and replayed in setup, so the row's scroll position survives
     * rebinds and recycling.
     */
    var scrollOffset = 0
    /**
     * Set by selectIngredient and read once by the header's setup, which passes it to
     * highlightRecipe and then resets it to false. The highlight therefore animates only on the
     * first header bind after a selection.
     */
    var animateItems: Boolean = false
    var recipeAdapter: ShoppingListRecipeAdapter? = null
    /**
     * Backs every position lookup in this adapter. It is replaced wholesale by updateData and
     * shrunk locally when an ingredient row reports a removal.
     */
    private var items: List<Item> = emptyList()
    /**
     * currentId and previousId only change together in selectIngredient: the old current id moves
     * to previousId before the new one is stored, so highlightRecipe receives both the old and the
     * new selection.
     */
    var currentId = ""
        private set
    var previousId = ""
        private set

    /**
     * Reference time for the staggered entry animation. Row N is due to start itemDelay * N
     * milliseconds after this moment.
     */
    private var animationStartTime: Long = System.currentTimeMillis()
    private val itemDelay = 150L

    var portions = hashMapOf<String, Int>()
        private set
    var recipes: List<Recipe> = emptyList()
        private set
    /**
     * Both expansion flags are read only when the matching holders are constructed. A new value
     * from updateData reaches only holders that are created after it.
     */
    private var checkedIngredientsExpanded = true
    private var popularIngredientsExpanded = true

    companion object {
        private const val VIEW_TYPE_HEADER = 0
        private const val VIEW_TYPE_RETAILER = 1
        private const val VIEW_TYPE_MAP = 2
        private const val VIEW_TYPE_INGREDIENT = 3
        private const val VIEW_TYPE_CHECKED_INGREDIENTS = 6
        private const val VIEW_TYPE_AVAILABILITY_NOTE = 8
        private const val VIEW_TYPE_COPYRIGHT = 9
        private const val VIEW_TYPE_PRICE = 10
        private const val VIEW_TYPE_ONLINE_RETAILER = 11
        private const val VIEW_TYPE_EMPTY = 12
        private const val VIEW_TYPE_POPULAR_INGREDIENTS = 13
        private const val VIEW_TYPE_INGREDIENT_CATEGORY = 14
    }

    /**
     * Each subtype fixes its view type in the constructor. getItemViewType reads that value, so
     * adding a row kind needs a new constant, a subtype, and branches in both onCreateViewHolder
     * and onBindViewHolder.
     */
    sealed class Item(val viewType: Int) {
        data object HeaderItem : Item(VIEW_TYPE_HEADER)
        data object RetailerItem : Item(VIEW_TYPE_RETAILER)
        data object AvailabilityNoteItem : Item(VIEW_TYPE_AVAILABILITY_NOTE)

        data class IngredientItem(
            val id: String,
            val firebaseId: String,
            val ingredientTitle: String,
            val productTitle: String,
            val productTitleFallback: Int,
            val imageUrl: String,
            val imageRes: Int,
            val priceTitle: String,
            val priceOfferTitle: String,
            val showHint: Boolean,
            val isChecked: Boolean,
            val isCustom: Boolean
        ) : Item(VIEW_TYPE_INGREDIENT)

        data class CheckedIngredientsItem(val ingredients: List<IngredientItem>) : Item(VIEW_TYPE_CHECKED_INGREDIENTS)
        data class PriceItem(val price: Recipe.RecipePrice) : Item(VIEW_TYPE_PRICE)
        data object OnlineRetailerItem : Item(VIEW_TYPE_ONLINE_RETAILER)
        data object EmptyItem : Item(VIEW_TYPE_EMPTY)
        data class MapItem(
                val showStore: Boolean,
                val title: String,
                val distance: String,
                val openingTime: Pair<String, String>,
                val retailerDrawableResource: Int,
                val userLatLng: LatLng?,
                val storeLatLng: LatLng?
        ) : Item(VIEW_TYPE_MAP)

        data class CopyrightItem(val priceUpdateText: Int) : Item(VIEW_TYPE_COPYRIGHT)
        data class IngredientCategory(val categoryId: String) : Item(VIEW_TYPE_INGREDIENT_CATEGORY)

        data class PopularIngredientsItem(
            val titleResId: Int,
            val ingredients: List<Ingredient>
        ) : Item(VIEW_TYPE_POPULAR_INGREDIENTS)
    }

    /**
     * The comparison uses List and HashMap equality: elements are compared in order with equals,
     * and the maps must hold the same key/value pairs. Passing equal but newly built collections
     * therefore keeps the existing recipe adapter.
     */
    fun updateData(recipes: List<Recipe>, items: List<Item>, portions: HashMap<String, Int>, checkedIngredientsExpanded: Boolean, popularIngredientsExpanded: Boolean) {
        // Only a change in the recipes or in portions rebuilds the recipe adapter. This method
        // does not notify this adapter itself.
        val dataHasChanged = this.recipes != recipes || this.portions != portions
        this.recipes = recipes
        this.items = items
        this.portions = portions
        this.checkedIngredientsExpanded = checkedIngredientsExpanded
        this.popularIngredientsExpanded = popularIngredientsExpanded
        if (dataHasChanged) {
            createRecipeAdapter()
        }
    }

    /**
     * Replaces any existing recipe adapter with one built from the current recipes, the listener
     * and portions. The header shows the new instance only once setup runs again and assigns it to
     * rvRecipes.
     */
    fun createRecipeAdapter() {
        recipeAdapter = ShoppingListRecipeAdapter(recipes, shoppingListDetailListener, portions)
        recipeAdapter?.notifyDataSetChanged()
    }

    /**
     * Also restarts the entry animation clock, so rows bound after this call animate in again from
     * their position-based delay.
     */
    fun selectIngredient(id: String) {
        animateItems = true
        previousId = currentId
        currentId = id
        animationStartTime = System.currentTimeMillis()
    }

    /**
     * Example: with firstVisibleItem 3 the clock moves back 450 ms. Row 3 then has a delay of 0
     * and does not animate, while row 5 starts after 300 ms.
     */
    fun setFirstVisibleItem(firstVisibleItem: Int) {
        // Adjust start time to match first visible item index so that first visible item does not animate
        animationStartTime = System.currentTimeMillis() - (itemDelay * firstVisibleItem)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Ids are positions, so after a removal every later row takes a different id.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getItemViewType(position: Int): Int {
        return items[position].viewType
    }

    /**
     * Example: 200 ms after the clock started, row 4 gets a delay of 600 - 200 = 400 ms, while row
     * 1 gets 150 - 200 = -50 and is shown without animating. Only a positive delay starts the
     * animation.
     */
    fun startItemAnimation(viewToAnimate: View, position: Int) {
        // Each item starts its animation position * item delay after the animation start;
        // the time already elapsed since then is subtracted
        val currentDelay = (position * itemDelay) - (System.currentTimeMillis() - animationStartTime)
        if (currentDelay > 0) {
            val animation = AnimationUtils.loadAnimation(context, com.zalravia.shoppinglist.R.anim.ingredient_in)
            animation.startOffset = currentDelay
            viewToAnimate.startAnimation(animation)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Switches on the holder's type rather than on the item's. Both come from the same item
        // during a normal bind, and the casts below rely on them matching.
        when (holder.itemViewType) {
            VIEW_TYPE_HEADER -> {
                (holder as RecipeListViewHolder).setup()
            }

            VIEW_TYPE_CHECKED_INGREDIENTS -> {
                (holder as CheckedIngredientsViewHolder).bind(items[position] as Item.CheckedIngredientsItem)
            }

            VIEW_TYPE_POPULAR_INGREDIENTS -> {
                (holder as ShoppingListDetailViewHolder).bind(items[position] as Item.PopularIngredientsItem)
            }

            // Map rows are bound entirely by the subclass.
            VIEW_TYPE_MAP -> bindMapItem(holder, items[position] as Item.MapItem)

            VIEW_TYPE_INGREDIENT_CATEGORY -> {
                // Scans the whole list on each bind. The flag is true only for the earliest
                // IngredientCategory row.
                val firstCategoryPosition = items.indexOfFirst { it is Item.IngredientCategory }
                (holder as IngredientCategoryViewHolder).bind(items[position] as Item.IngredientCategory, firstCategoryPosition == position)
            }
            VIEW_TYPE_INGREDIENT -> {
                val item = items[position] as Item.IngredientItem
                // Finds the last ingredient row whose isChecked matches this item's. The flag
                // passed to the holder is true only when this row is that last one.
                val firstUncheckedIngredientIndex = items.indexOfLast {
                    (it is Item.IngredientItem) && (it.isChecked == item.isChecked)
                }
                (holder as IngredientViewHolder).bind(item, firstUncheckedIngredientIndex == position)
            }
            VIEW_TYPE_PRICE                  -> (holder as PriceViewHolder).bind(items[position] as Item.PriceItem)
            VIEW_TYPE_AVAILABILITY_NOTE      -> (holder as AvailabilityNoteViewHolder).bind()
            VIEW_TYPE_ONLINE_RETAILER        -> (holder as OnlineRetailerViewHolder).bind()
            VIEW_TYPE_COPYRIGHT              -> (holder as CopyrightViewHolder).bind(items[position] as Item.CopyrightItem)
            else                             -> Unit
        }
    }

    override
    fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any view type without a branch throws. A new Item subtype that is missing here fails
        // when its row is first created.
        return when (viewType) {
            VIEW_TYPE_HEADER -> RecipeListViewHolder(HeaderItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            VIEW_TYPE_RETAILER -> RetailerViewHolder(RetailerItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            VIEW_TYPE_MAP -> createMapViewHolder(parent)
            VIEW_TYPE_INGREDIENT -> IngredientViewHolder(
                    IngredientItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                    shoppingListDetailListener,
                    { view, position -> startItemAnimation(view, position) },
                    { position, id, isChecked, isCustom, amount ->
                        if (position >= 0 && position < items.size) {
                            // Copies the list before removing, because items is a read-only List.
                            // Notifying only the removed position lets RecyclerView animate the
                            // gap instead of rebinding everything.
                            val mutableItems = items.toMutableList()
                            mutableItems.removeAt(position)
                            items = mutableItems
                            notifyItemRemoved(position)
                        }
                        shoppingListDetailListener.onIngredientRemoved(id, isChecked, isCustom, amount)
                    }
            )
            // The expansion flag is captured here, when the holder is created, and is not updated
            // on later binds.
            VIEW_TYPE_CHECKED_INGREDIENTS -> CheckedIngredientsViewHolder(CheckedIngredientsItemBinding.inflate(LayoutInflater.from(parent.context), parent, false), shoppingListDetailListener, checkedIngredientsExpanded)
            VIEW_TYPE_PRICE -> PriceViewHolder(PriceItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            VIEW_TYPE_AVAILABILITY_NOTE -> AvailabilityNoteViewHolder(AvailabilityNoteItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            VIEW_TYPE_ONLINE_RETAILER -> OnlineRetailerViewHolder(OnlineRetailerItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            VIEW_TYPE_EMPTY -> EmptyViewHolder(EmptyItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            VIEW_TYPE_COPYRIGHT -> CopyrightViewHolder(CopyrightItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            VIEW_TYPE_INGREDIENT_CATEGORY -> IngredientCategoryViewHolder(IngredientCategoryItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            VIEW_TYPE_POPULAR_INGREDIENTS -> ShoppingListDetailViewHolder(PopularIngredientsItemBinding.inflate(LayoutInflater.from(parent.context), parent, false), shoppingListDetailListener, popularIngredientsExpanded)
            else -> {
                throw RuntimeException("there is no type that matches: $viewType")
            }
        }
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        // Stops any entry animation, including one still waiting out its start offset, when the
        // row leaves the window, so a recycled view does not start late.
        holder.itemView.clearAnimation()
    }

    /**
     * Formats the total price with the current locale. When there is a discount, the text is the
     * regular price followed by a space and the discounted price.
     */
    private fun buildPriceSpan(totalPrice: Recipe.RecipePrice): SpannableString {
        val price = totalPrice.price.formatCurrencyEur(localeHelper.getLocale())
        return if (totalPrice.hasDiscount()) {
            val discountPrice = " " + totalPrice.discountPrice.formatCurrencyEur(localeHelper.getLocale())
            SpannableString("$price$discountPrice").apply {
                setSpan(ForegroundColorSpan(context.resolveColor(R.color.baba_ganoush)), 0, 0, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

                // Example: if the price formats to 5 characters, the strikethrough and light
                // colour cover indices 0 to 5.
                setSpan(ForegroundColorSpan(context.resolveColor(R.color.eggshell_white)), 0, price.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                setSpan(StrikethroughSpan(), 0, price.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                // The red span starts right after the regular price and includes the leading
                // space. With a 5-character price and " " plus a 5-character discount price, it
                // covers indices 5 to 11.
                setSpan(ForegroundColorSpan(context.resolveColor(R.color.tomato_red)), price.length, price.length + discountPrice.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        } else {
            SpannableString("$price").apply {
                setSpan(ForegroundColorSpan(context.resolveColor(R.color.baba_ganoush)), 0, 0, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

                setSpan(ForegroundColorSpan(context.resolveColor(R.color.eggshell_white)), 0, price.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
    }

    abstract fun bindMapItem(holder: RecyclerView.ViewHolder, mapItem: Item.MapItem)

    abstract fun createMapViewHolder(parent: ViewGroup): RecyclerView.ViewHolder

    inner class RetailerViewHolder(private val binding: RetailerItemBinding) : RecyclerView.ViewHolder(binding.root)

    inner class EmptyViewHolder(private val binding: EmptyItemBinding) : RecyclerView.ViewHolder(binding.root)

    inner class AvailabilityNoteViewHolder(private val binding: AvailabilityNoteItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind() {
            // The click listener is set again on each bind. It only forwards the click to the
            // listener.
            binding.btnAvailabilityNote.setOnClickListener(::onClickButton)
        }

        private fun onClickButton(@Suppress("UNUSED_PARAMETER") view: View) {
            shoppingListDetailListener.onAvailabilityNoteClick()
        }
    }

    inner class OnlineRetailerViewHolder(private val binding: OnlineRetailerItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind() {
            // Like the availability note, each bind sets a click listener that only notifies the
            // listener.
            binding.btnOnlineRetailer.setOnClickListener(::onRetailerClick)
        }

        private fun onRetailerClick(@Suppress("UNUSED_PARAMETER") view: View) {
            shoppingListDetailListener.onOnlineRetailerClick()
        }
    }

    /**
     * Base type for the subclass's map holder. containerView is the row's root view.
     */
    abstract class MapViewHolder(val containerView: View) : RecyclerView.ViewHolder(containerView) {
        abstract fun bind(mapItem: Item.MapItem)
    }

    inner class PriceViewHolder(private val binding: PriceItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(priceItem: Item.PriceItem) {
            // Both views are made visible on every bind, so a recycled holder does not keep any
            // earlier visibility.
            binding.tvTotalPrice.text = buildPriceSpan(priceItem.price)
            binding.tvTotalPrice.visibility = View.VISIBLE
            binding.tvTotalPriceLabel.visibility = View.VISIBLE
        }
    }

    inner class CopyrightViewHolder(private val binding: CopyrightItemBinding): RecyclerView.ViewHolder(binding.root) {
        fun bind(item: Item.CopyrightItem) {
            // priceUpdateText is a string resource id, resolved with the row's own context.
            binding.tvCopyright.text = itemView.context.getString(item.priceUpdateText)
        }
    }

    inner class RecipeListViewHolder(private val binding: HeaderItemBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Each header holder owns one swipe helper. It is attached to rvRecipes again on every
         * setup, and ItemTouchHelper returns early when it is already attached to the same
         * RecyclerView.
         */
        private val itemTouchHelper = ItemTouchHelper(SwipeToDeleteCallback())

        fun setup() {
            @Suppress("ConstantConditionIf")
            if (recipeAdapter == null) {
                // Covers a header bind that happens before any updateData call has built the
                // recipe adapter.
                this@BaseShoppingListDetailAdapter.recipeAdapter = ShoppingListRecipeAdapter(recipes, shoppingListDetailListener, portions)
            }

            binding.rvRecipes.layoutManager = LinearLayoutManager(context,
                    LinearLayoutManager.HORIZONTAL,
                    false)

            binding.rvRecipes.adapter = recipeAdapter

            val widthDecoration = SpacingItemDecoration(DimensionUtils.dpToPx(8), DimensionUtils.dpToPx(8), DimensionUtils.dpToPx(16), DimensionUtils.dpToPx(16))
            // The decoration is added only when none is present, so repeated binds of the same
            // holder do not stack the spacing.
            if (binding.rvRecipes.itemDecorationCount == 0) {
                binding.rvRecipes.addItemDecoration(widthDecoration)
            }

            if (scrollOffset > 0) {
                // Replays the saved offset at once. The posted check repeats it if the list still
                // reports no scroll, for example when it had not been laid out yet.
                binding.rvRecipes.scrollBy(scrollOffset, 0)
                binding.rvRecipes.post(this::restoreScrollOffset)
            }

            itemTouchHelper.attachToRecyclerView(binding.rvRecipes)

            // Must run before animateItems is cleared. Clearing it afterwards limits the highlight
            // animation to this one bind.
            recipeAdapter?.highlightRecipe(previousId, currentId, animateItems)
            animateItems = false
            recipeAdapter?.notifyDataSetChanged()

            // A new detector and touch listener are built on every setup. They replace the
            // previous ones on the same rvRecipes.
            val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
                override fun onLongPress(event: MotionEvent) {
                    findRecipeHolderAt(event)?.let { selectRecipe(it) }
                    super.onLongPress(event)
                }

                override fun onSingleTapUp(event: MotionEvent): Boolean {
                    findRecipeHolderAt(event)?.also {
                        // no checking of custom recipes
                        if (it.recipeId != "custom")
                            // The ViewHolder's adapter position is passed on as checkRecipe's
                            // third argument plus one.
                            checkRecipe(it)
                    }
                    return super.onSingleTapUp(event)
                }
            })

            binding.rvRecipes.setOnTouchListener { v, event ->
                onRecyclerTouch(gestureDetector, v, event)
            }
        }

        private fun restoreScrollOffset() {
            // Scrolls only if the list is still at offset 0, so it does not add the offset a
            // second time after the first scrollBy has taken effect.
            if (binding.rvRecipes.computeHorizontalScrollOffset() == 0) {
                binding.rvRecipes.scrollBy(scrollOffset, 0)
            }
        }

        private fun onRecyclerTouch(gestureDetector: GestureDetector, view: View, event: MotionEvent): Boolean {
            // Keeps the vertical parent list from taking over the gesture while a finger is on the
            // horizontal recipe list.
            view.parent.requestDisallowInterceptTouchEvent(true)
            if (event.actionMasked == MotionEvent.ACTION_UP) {
                scrollOffset = binding.rvRecipes.computeHorizontalScrollOffset()
            }
            gestureDetector.onTouchEvent(event)
            // Returning performClick's result tells RecyclerView whether the touch was consumed.
            // The gesture detector has already seen the event by then.
            return view.performClick()
        }

        private fun computeAlpha(dY: Float): Int {
            // Maps the upward drag to the icon's opacity. dY 0 gives 0, -50 gives 127 and -100
            // gives 255; further drags are clamped to 255.
            val v = 0 + ((1 - ((dY - -100f) / 100f)) * 255)
            return v.toInt().coerceIn(0, 255)
        }

        /**
         * Forwards the recipe id, its portion count and its adapter position plus one.
         */
        private fun checkRecipe(recipeViewHolder: ShoppingListRecipeAdapter.RecipeViewHolder) {
            shoppingListDetailListener.onRecipeChecked(
                    recipeViewHolder.recipeId, recipeViewHolder.portionCount, recipeViewHolder.absoluteAdapterPosition + 1)
        }

        /**
         * Coordinates come from the touch listener on rvRecipes, so they are local to that list. A
         * touch between children gives null.
         */
        private fun findRecipeHolderAt(event: MotionEvent?): ShoppingListRecipeAdapter.RecipeViewHolder? =
            event?.let { binding.rvRecipes.findChildViewUnder(it.x, it.y) }?.let { pressedChild ->
                val pos = binding.rvRecipes.getChildAdapterPosition(pressedChild)
                // The cast expects every child of rvRecipes to be a RecipeViewHolder; any other
                // holder type, or no holder at all, gives null.
                binding.rvRecipes.findViewHolderForAdapterPosition(pos) as? ShoppingListRecipeAdapter.RecipeViewHolder
            }

        private fun selectRecipe(recipeViewHolder: ShoppingListRecipeAdapter.RecipeViewHolder) {
            // Long-pressing the recipe whose id equals currentId sends an empty id; any other
            // recipe sends its own id.
            shoppingListDetailListener.onRecipeSelected(if (currentId == recipeViewHolder.recipeId) "" else recipeViewHolder.recipeId)
        }

        /**
         * No drag directions and only upward swipes. Completing a swipe hands removal to the
         * listener; nothing is removed from the recipe adapter here.
         */
        inner class SwipeToDeleteCallback : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.UP) {
            /**
             * The icon, background and margin are built lazily, on the first swipe draw, and then
             * reused for every later frame.
             */
            private val deleteIcon: Drawable? by lazy { loadDeleteIcon() }
            private val background: GradientDrawable by lazy { createBackground() }
            private val iconMargin: Int by lazy { computeIconMargin() }

            /**
             * Returning false rejects every move, which matches the zero drag flags.
             */
            override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean = false

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                val holder = viewHolder as ShoppingListRecipeAdapter.RecipeViewHolder
                shoppingListDetailListener.onRecipeRemoved(holder.recipeId, holder.gdocs)
            }

            private fun loadDeleteIcon(): Drawable? =
                ContextCompat.getDrawable(context, R.drawable.ic_delete)

            private fun computeIconMargin() =
                DimensionUtils.dpToPx(16)

            private fun createBackground(): GradientDrawable =
                GradientDrawable().apply {
                    setShape(GradientDrawable.RECTANGLE)
                    val radius = context.resources.getDimension(R.dimen.xxSmall)
                    // only the bottom corners are rounded
                    setCornerRadii(floatArrayOf(0f, 0f, 0f, 0f, radius, radius, radius, radius))
                    setColor(context.resolveColor(R.color.tomato_red))
                }

            override fun onChildDraw(canvas: Canvas,
                                     recyclerView: RecyclerView,
                                     viewHolder: RecyclerView.ViewHolder,
                                     dX: Float,
                                     dY: Float,
                                     actionState: Int,
                                     isCurrentlyActive: Boolean) {
                // the item only moves once dragged up by more than 16dp and never moves down
                val adjustedDy = (dY + DimensionUtils.dpToPx(16)).let {
                    // Example: where 16dp equals 48 px, dY -40 becomes 8 and is clamped to 0,
                    // while dY -100 becomes -52.
                    if (it > 0f) 0f else it
                }
                super.onChildDraw(canvas, recyclerView, viewHolder, dX, adjustedDy, actionState, isCurrentlyActive)
            }

            override fun onChildDrawOver(canvas: Canvas,
                                         recyclerView: RecyclerView,
                                         viewHolder: RecyclerView.ViewHolder,
                                         dX: Float,
                                         dY: Float,
                                         actionState: Int,
                                         isCurrentlyActive: Boolean) {
                // draw background
                if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
                    val itemView = viewHolder.itemView
                    // Uses the raw dY, not the adjusted one. The red strip grows upward from the
                    // item's bottom edge by the full drag distance.
                    if (dY < 0f) {
                        background.setBounds(itemView.left,
                                (itemView.bottom + dY).toInt(),
                                itemView.right,
                                itemView.bottom)
                        background.draw(canvas)
                        deleteIcon?.apply {
                            // Centres the icon horizontally on the item and places its bottom edge
                            // iconMargin above the item's bottom.
                            setBounds(
                                    itemView.left + itemView.width / 2 - intrinsicWidth / 2,
                                    itemView.bottom - iconMargin - intrinsicHeight,
                                    itemView.right - itemView.width / 2 + intrinsicWidth / 2,
                                    itemView.bottom - iconMargin)
                            alpha = computeAlpha(dY)
                            draw(canvas)
                        }
                    }
                }

                // Drawn after the background and icon, so any default overlay from ItemTouchHelper
                // comes on top of them.
                super.onChildDrawOver(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
            }
        }
    }
}
