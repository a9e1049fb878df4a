/*
 * Turns a flat list of Item rows into the views of a shopping list detail screen, where each row's
 * type constant picks both the layout binding built in onCreateViewHolder and the cast and bind
 * step in onBindViewHolder. The caller pushes new state through updateContent and then notifies
 * the adapter itself; changes to recipes or portions also rebuild a nested horizontal recipe
 * adapter. The header row hosts that recipe list, with swipe up to remove, long press to select
 * and tap to change a recipe's state, and every action is reported to the listener. selectItem and
 * resetAnimationStart set the timing and selection state that the next header bind and the
 * staggered ingredient entry animations read. Subclasses supply the map row's view holder and its
 * binding.
 */
package com.zalravia.shoppinglist.detail.adapter

import android.content.Context
import android.graphics.Canvas
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.text.SpannableString
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.annotation.StringRes
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.model.LatLng
import com.zalravia.core.R
import com.zalravia.core.data.model.Ingredient
import com.zalravia.core.data.model.Recipe
import com.zalravia.core.misc.dpToPx
import com.zalravia.core.misc.formatCurrencyEur
import com.zalravia.shoppinglist.detail.adapter.BaseShoppingListDetailAdapter.Item.CopyrightItem
import com.zalravia.shoppinglist.detail.adapter.BaseShoppingListDetailAdapter.Item.IngredientCategory
import com.zalravia.shoppinglist.detail.adapter.BaseShoppingListDetailAdapter.Item.IngredientItem
import com.zalravia.shoppinglist.detail.adapter.BaseShoppingListDetailAdapter.Item.MapItem
import com.zalravia.shoppinglist.detail.adapter.BaseShoppingListDetailAdapter.Item.PopularIngredientsItem
import com.zalravia.shoppinglist.detail.adapter.BaseShoppingListDetailAdapter.Item.PriceItem
import com.zalravia.shoppinglist.detail.ui.CheckedIngredientsViewHolder
import unnamed.ActionBinding
import unnamed.CheckedIngredientsBinding
import androidx.core.content.ContextCompat
import unnamed.CopyrightBinding
import unnamed.EmptyBinding
import unnamed.HeaderBinding
import unnamed.IngredientBinding
import unnamed.IngredientCategoryBinding
import unnamed.IngredientCategoryViewHolder
import unnamed.IngredientViewHolder
import unnamed.LocaleHelper
import unnamed.OnlineRetailerBinding
import unnamed.PopularIngredientsBinding
import unnamed.PopularIngredientsViewHolder
import unnamed.PriceBinding
import unnamed.RetailerBinding
import unnamed.ShoppingListDetailListener
import unnamed.SpacingItemDecoration

/**
 * Base adapter for the detail list; context is used for colors, drawables, animations and layout
 * managers, localeHelper only for currency formatting, and every user action goes out through
 * shoppingListDetailListener.
 */
abstract class BaseShoppingListDetailAdapter(
    val context: Context,
    private val localeHelper: LocaleHelper,
    val shoppingListDetailListener: ShoppingListDetailListener,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Horizontal scroll position of the recipe list, saved on ACTION_UP in the header's touch
     * listener and applied again on each header bind, so a rebind keeps the list where the user
     * left it.
     */
    var scrollOffset: Int = 0
    /**
     * Set by selectItem and handed to recipeAdapter.updateSelection on the next header bind, then
     * cleared there, so one selectItem call requests the selection animation once.
     */
    var animationPending: Boolean = false
    /**
     * Nested adapter for the recipe cards; built by updateContent when recipes or portions change,
     * or by the header bind if it is still null.
     */
    var recipeAdapter: ShoppingListRecipeAdapter? = null

    /**
     * Compared by equality in updateContent to decide whether the recipe adapter must be rebuilt.
     */
    var portions: HashMap<String, Int> = hashMapOf()
        private set
    var recipes: List<Recipe> = listOf()
        private set
    /**
     * These flags reach view holders only through their constructors in onCreateViewHolder;
     * onBindViewHolder does not pass them, so a holder keeps the value it was created with.
     */
    private var checkedIngredientsExpanded: Boolean = true
    private var popularIngredientsExpanded: Boolean = true
    /**
     * Read by getItemCount and getItemViewType; replaced as a whole by updateContent and by the
     * ingredient removal callback.
     */
    var items: List<Item> = listOf()

    /**
     * Both ids start empty and are changed only by selectItem; previousId keeps the value that
     * currentId had before, and both go to updateSelection on the header bind.
     */
    var currentId: String = ""
        private set
    var previousId: String = ""
        private set
    /**
     * Reference time for the staggered entry animation; selectItem resets it to now and
     * resetAnimationStart moves it back.
     */
    private var lastUpdateTime = System.currentTimeMillis()
    /**
     * Delay in milliseconds added per adapter position, so each row starts its entry animation 150
     * ms after the one above it.
     */
    private val animationDelay: Long = 150L

    /**
     * Casts both the holder and items[position] to the types matching the view type, so an item
     * whose type field does not match its class fails with a ClassCastException; retailer and
     * empty rows need no binding.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            Type.HEADER_TYPE -> (holder as HeaderViewHolder).bind()
            Type.RETAILER_TYPE -> {}
            Type.MAP_TYPE -> {
                val mapItem = items[position] as MapItem
                bindMapItem(holder, mapItem)
            }
            Type.INGREDIENT_TYPE -> {
                val viewHolder = holder as IngredientViewHolder
                val item = items[position] as IngredientItem
                // Tells the holder whether it is the last ingredient of its checked state.
                // Example: with [Header, Ingredient unchecked, Ingredient unchecked, Ingredient
                // checked], position 2 gives lastIndex 2 and true, position 1 gives false. The
                // scan covers the whole list on each bind.
                val lastIndex = items.indexOfLast {
                    it is IngredientItem &&
                        it.isChecked == item.isChecked
                }
                viewHolder.bind(item, lastIndex == position)
            }
            Type.CHECKED_INGREDIENT_TYPE -> {
                val viewHolder = holder as CheckedIngredientsViewHolder
                val checkedItem = items[position] as Item.CheckedIngredientsItem
                viewHolder.bind(checkedItem)
            }
            Type.ACTION_TYPE -> {
                val viewHolder = holder as ActionViewHolder
                viewHolder.bindClickListener()
            }
            Type.PRICE_TYPE -> {
                val price = holder as PriceViewHolder
                val priceItem = items[position] as PriceItem
                price.bindPrice(priceItem)
            }
            Type.ONLINE_RETAILER_TYPE -> {
                val viewHolder = holder as OnlineRetailerViewHolder
                viewHolder.bindClickListener()
            }
            Type.COPYRIGHT_TYPE -> {
                val copyrightViewHolder = holder as CopyrightViewHolder
                val copyrightItem = items[position] as CopyrightItem
                copyrightViewHolder.bindCopyrightItem(copyrightItem)
            }
            Type.POPULAR_INGREDIENTS_TYPE -> {
                val popularIngredientsViewHolder = holder as PopularIngredientsViewHolder
                val item = items[position] as PopularIngredientsItem
                popularIngredientsViewHolder.bind(item)
            }
            Type.INGREDIENT_CATEGORY_TYPE -> {
                val categoryViewHolder = holder as IngredientCategoryViewHolder
                // Only the first category row in the list gets true, whatever its position.
                val indexOfFirst = items.indexOfFirst { it is IngredientCategory }
                val item = items[position] as IngredientCategory
                categoryViewHolder.bind(
                    item,
                    indexOfFirst == position
                )
            }
        }
    }

    /**
     * Inflates each binding with attachToRoot false because RecyclerView attaches the view itself;
     * a view type without a branch here throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            Type.HEADER_TYPE -> {
                val binding =
                    HeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                HeaderViewHolder(binding)
            }
            Type.RETAILER_TYPE -> {
                val binding =
                    RetailerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                RetailerViewHolder(binding)
            }
            Type.MAP_TYPE -> {
                createMapViewHolder(parent)
            }
            Type.INGREDIENT_TYPE -> {
                val binding =
                    IngredientBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                // The ingredient holder gets startItemAnimation for its entry animation and a
                // removal callback that takes position, id, tracking flag and custom flag.
                IngredientViewHolder(
                    binding,
                    shoppingListDetailListener,
                    ::startItemAnimation
                ) { position: Int, id: String, hasTrackingEvent: Boolean, isCustom: Boolean ->
                    if (position in items.indices) {
                        // items is a read-only List, so a changed copy replaces it before
                        // notifyItemRemoved, keeping getItemCount in step with the notification.
                        val newList = items.toMutableList()
                        newList.removeAt(position)
                        this.items = newList
                        notifyItemRemoved(position)
                    }
                    shoppingListDetailListener.onIngredientRemoved(id, hasTrackingEvent, isCustom)
                }
            }
            Type.CHECKED_INGREDIENT_TYPE -> {
                val binding = CheckedIngredientsBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                CheckedIngredientsViewHolder(binding, shoppingListDetailListener, this.checkedIngredientsExpanded)
            }
            Type.ACTION_TYPE -> {
                val binding = ActionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                ActionViewHolder(binding)
            }
            Type.PRICE_TYPE -> {
                val binding = PriceBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                PriceViewHolder(binding)
            }
            Type.ONLINE_RETAILER_TYPE -> {
                val binding = OnlineRetailerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                OnlineRetailerViewHolder(binding)
            }
            Type.COPYRIGHT_TYPE -> {
                val binding = CopyrightBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                CopyrightViewHolder(binding)
            }
            Type.EMPTY_TYPE -> {
                val binding = EmptyBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                EmptyViewHolder(binding)
            }
            Type.POPULAR_INGREDIENTS_TYPE -> {
                val binding =
                    PopularIngredientsBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                PopularIngredientsViewHolder(binding, shoppingListDetailListener, this.popularIngredientsExpanded)
            }
            Type.INGREDIENT_CATEGORY_TYPE -> {
                val binding = IngredientCategoryBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                IngredientCategoryViewHolder(binding)
            }
            else -> throw RuntimeException("there is no type that matches: $viewType")
        }
    }

    /**
     * Clears any pending delayed entry animation so a recycled view does not play it again at its
     * new position.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        holder.itemView.clearAnimation()
    }

    /**
     * Start delay is position times 150 ms minus the time since lastUpdateTime. Example: position
     * 4, 200 ms after a reset, gives 600 - 200 = 400 ms and animates; position 1 at the same
     * moment gives -50 and is shown without animation, so rows bound after their turn has passed
     * appear at once.
     */
    private fun startItemAnimation(viewToAnimate: View, position: Int) {
        val animationOffset = System.currentTimeMillis() - lastUpdateTime
        val startOffSet = position * animationDelay - animationOffset

        if (startOffSet > 0) {
            val animation = AnimationUtils.loadAnimation(context, com.zalravia.shoppinglist.R.anim.ingredient_in).apply {
                startOffset = startOffSet
            }
            viewToAnimate.startAnimation(animation)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Ids equal positions, so a row's id changes whenever rows above it are added or removed.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * The type stored in each item must have a branch in onCreateViewHolder and onBindViewHolder.
     */
    override fun getItemViewType(position: Int): Int = items[position].type

    /**
     * Subclasses bind the map row; onBindViewHolder passes items[position] already cast to
     * MapItem.
     */
    abstract fun bindMapItem(holder: RecyclerView.ViewHolder, item: MapItem)

    /**
     * Subclasses build the holder used for MAP_TYPE rows.
     */
    abstract fun createMapViewHolder(parent: ViewGroup): RecyclerView.ViewHolder

    /**
     * Formats the price in EUR for the current locale. With a discount the text is the regular
     * price, bold and struck through, then a space and the discount price in bold red; the spans
     * are split at the length of the regular price text. Example: a 6-character regular price and
     * a 6-character discount part give spans 0..6 and 6..12. Without a discount only the bold
     * color spans are set.
     */
    private fun buildPriceText(totalPrice: Recipe.RecipePrice): SpannableString = formatCurrencyEur(totalPrice.price, localeHelper.getLocale()).run {
        if (totalPrice.hasDiscount()) {
            val end = " ${formatCurrencyEur(totalPrice.discountPrice, localeHelper.getLocale())}"
            SpannableString("$this$end").apply {
                setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.baba_ganoush)), 0, 0, SPAN_EXCLUSIVE_EXCLUSIVE)
                setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.eggshell_white)), 0, this@run.length, SPAN_EXCLUSIVE_EXCLUSIVE)
                setSpan(StyleSpan(Typeface.BOLD), 0, this@run.length, SPAN_EXCLUSIVE_EXCLUSIVE)
                setSpan(StrikethroughSpan(), 0, this@run.length, SPAN_EXCLUSIVE_EXCLUSIVE)
                setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.tomato_red)), this@run.length, this@run.length + end.length, SPAN_EXCLUSIVE_EXCLUSIVE)
                setSpan(StyleSpan(Typeface.BOLD), this@run.length, this@run.length + end.length, SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        } else "$this".run {
            SpannableString(this).apply {
                setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.baba_ganoush)), 0, 0, SPAN_EXCLUSIVE_EXCLUSIVE)
                setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.eggshell_white)), 0, this@run.length, SPAN_EXCLUSIVE_EXCLUSIVE)
                setSpan(StyleSpan(Typeface.BOLD), 0, this@run.length, SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
    }

    /**
     * Replaces all content fields at once; rebuilding the recipe adapter happens last so it sees
     * the new recipes and portions.
     */
    fun updateContent(
        recipes: List<Recipe>,
        items: List<Item>,
        portions: HashMap<String, Int>,
        checkedIngredientsExpanded: Boolean,
        popularIngredientsExpanded: Boolean,
    ) {
        // This must be read before the fields below are overwritten. The recipe adapter is rebuilt
        // only when the recipe list or the portions map changes. This method does not notify the
        // adapter; the caller has to.
        val createRecipeAdapter = this.recipes != recipes || this.portions != portions
        this.recipes = recipes
        this.items = items
        this.portions = portions
        this.checkedIngredientsExpanded = checkedIngredientsExpanded
        this.popularIngredientsExpanded = popularIngredientsExpanded
        if (createRecipeAdapter) {
            createRecipeAdapter()
        }
    }

    /**
     * A new adapter built from the current fields reaches the screen only when the header is bound
     * again and assigns it to rvRecipes.
     */
    private fun createRecipeAdapter() {
        recipeAdapter = ShoppingListRecipeAdapter(recipes, shoppingListDetailListener, portions)
        recipeAdapter?.notifyDataSetChanged()
    }

    /**
     * Records a new selected id and keeps the old one, marks the animation as pending and restarts
     * the stagger clock; nothing is notified here, so a later header bind applies it.
     */
    fun selectItem(id: String) {
        animationPending = true
        previousId = currentId
        currentId = id
        lastUpdateTime = System.currentTimeMillis()
    }

    /**
     * Moves the clock back by firstVisibleItem times 150 ms so the stagger starts from the first
     * visible row. Example: firstVisibleItem 3 sets lastUpdateTime to now minus 450 ms; position 5
     * then starts after about 300 ms, and position 3 gets no positive delay.
     */
    fun resetAnimationStart(firstVisibleItem: Int) {
        lastUpdateTime = System.currentTimeMillis() - (animationDelay * firstVisibleItem)
    }

    /**
     * Base for the holder that subclasses create in createMapViewHolder.
     */
    abstract class BaseMapViewHolder(val containerView: View) : RecyclerView.ViewHolder(containerView) {

        abstract fun bindMapItem(item: MapItem)
    }

    /**
     * Sets up the whole recipe list again on every bind: layout manager, adapter, spacing, scroll
     * position, swipe helper, selection and touch handling.
     */
    inner class HeaderViewHolder(val binding: HeaderBinding) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Kept so the helper from the last bind can be detached before a new one is attached,
         * leaving one swipe helper on the list.
         */
        private var itemTouchHelper: ItemTouchHelper? = null

        /**
         * Maps the upward swipe distance to icon alpha: dY 0 gives 0, -50 gives 127, -100 or
         * beyond gives 255, clamped to 0..255.
         */
        private fun computeAlpha(dY: Float) =
            ((1 - (dY.minus(-100f).div(100f))) * 255).toInt().coerceIn(0, 255)

        /**
         * Returns null when there is no event, no child under the touch point, or that child's
         * holder is not a recipe holder.
         */
        private fun findRecipeViewHolder(event: MotionEvent?): ShoppingListRecipeAdapter.RecipeViewHolder? = event?.let {
            binding.rvRecipes.findChildViewUnder(it.x, it.y)?.let {
                val position = binding.rvRecipes.getChildAdapterPosition(it)
                binding.rvRecipes.findViewHolderForAdapterPosition(position) as? ShoppingListRecipeAdapter.RecipeViewHolder
            }
        }

        /**
         * A long press on the recipe that is already current sends an empty id, which clears the
         * selection; otherwise it selects the pressed recipe.
         */
        private fun selectRecipe(recipe: ShoppingListRecipeAdapter.RecipeViewHolder) {
            shoppingListDetailListener.onRecipeSelected(
                if (currentId == recipe.getRecipeId()) "" else recipe.getRecipeId()
            )
        }

        /**
         * Sends the recipe id, its state and j() plus one to the listener.
         */
        private fun updateRecipeState(recipe: ShoppingListRecipeAdapter.RecipeViewHolder) {
            shoppingListDetailListener.onRecipeClicked(
                recipe.getRecipeId(), recipe.getState(), recipe.j() + 1
            )
        }

        fun bind() {
            // Covers a header bound before updateContent ever built an adapter.
            if (recipeAdapter == null) {
                recipeAdapter = ShoppingListRecipeAdapter(recipes, shoppingListDetailListener, portions)
            }
            binding.rvRecipes.run {
                layoutManager = LinearLayoutManager(this@BaseShoppingListDetailAdapter.context, RecyclerView.HORIZONTAL, false)
                adapter = recipeAdapter

                val spacingDecoration = SpacingItemDecoration(
                    startSpacing = 8.dpToPx(),
                    endSpacing = 8.dpToPx(),
                    topSpacing = 16.dpToPx(),
                    bottomSpacing = 16.dpToPx()
                )
                // The recipe list keeps its decorations across binds, so without this check
                // spacing would be added again on each bind.
                if (this.itemDecorationCount == 0) {
                    addItemDecoration(spacingDecoration)
                }

                // scrollBy can have no effect before the list has laid out its children, so a
                // posted second call repeats it when the offset is still 0.
                if (scrollOffset > 0) {
                    scrollBy(scrollOffset, 0)
                    post {
                        if (computeHorizontalScrollOffset() == 0)
                            scrollBy(scrollOffset, 0)
                    }
                }

                // Drag flags are 0 and the only swipe direction is UP, so cards can only be swiped
                // upward.
                val swipeHandler = object : ItemTouchHelper.SimpleCallback(
                    0,
                    ItemTouchHelper.UP
                ) {
                    // Lazy, so the drawable is created on the first swipe drawing of this
                    // callback; a new callback is built on every bind.
                    val iconTrash by lazy {
                        ContextCompat.getDrawable(this@BaseShoppingListDetailAdapter.context, R.drawable.ic_delete)
                    }

                    val backgroundRed by lazy {
                        GradientDrawable().apply {
                            shape = GradientDrawable.RECTANGLE
                            val radius = this@BaseShoppingListDetailAdapter.context.resources.getDimension(R.dimen.xxSmall)
                            // Only the bottom corners are rounded, since the red area grows up
                            // from the card's bottom edge.
                            cornerRadii = floatArrayOf(
                                0f, 0f, // Top left
                                0f, 0f, // Top right
                                radius, radius, // Bottom right
                                radius, radius // Bottom left
                            )
                            setColor(ContextCompat.getColor(this@BaseShoppingListDetailAdapter.context, R.color.tomato_red))
                        }
                    }

                    val iconVerticalMargin by lazy { 16.dpToPx() }

                    override fun onMove(
                        recyclerView: RecyclerView,
                        viewHolder: RecyclerView.ViewHolder,
                        target: RecyclerView.ViewHolder
                    ): Boolean {
                        // Dragging is not enabled, so no move is ever accepted.
                        return false
                    }

                    // Only reports the removal with id and title; this callback does not change
                    // recipeAdapter.
                    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                        val item = viewHolder as ShoppingListRecipeAdapter.RecipeViewHolder
                        val imageId = item.getRecipeId()
                        shoppingListDetailListener.onRecipeRemoved(imageId, item.getRecipeTitle())
                    }

                    override fun onChildDraw(
                        canvas: Canvas,
                        recyclerView: RecyclerView,
                        viewHolder: RecyclerView.ViewHolder,
                        dX: Float,
                        dY: Float,
                        actionState: Int,
                        isCurrentlyActive: Boolean,
                    ) {
                        // Adds 16 dp to the swipe offset and caps it at 0, so the card never moves
                        // down and stays still for the first 16 dp. Example: with 16 dp = 48 px,
                        // dY -10 gives 0 and dY -100 gives -52.
                        val itemViewOffset = dY.run {
                            this + 16.dpToPx()
                        }.run {
                            if (this > 0) 0F else this
                        }
                        super.onChildDraw(
                            canvas,
                            recyclerView,
                            viewHolder,
                            dX,
                            itemViewOffset,
                            actionState,
                            isCurrentlyActive
                        )
                    }

                    override fun onChildDrawOver(
                        canvas: Canvas,
                        recyclerView: RecyclerView,
                        viewHolder: RecyclerView.ViewHolder,
                        dX: Float,
                        dY: Float,
                        actionState: Int,
                        isCurrentlyActive: Boolean,
                    ) {
                        // Draws only while swiping and only for an upward offset.
                        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
                            val itemView = viewHolder.itemView

                            // Calculate position of red background
                            if (dY < 0) {
                                // The red area is a strip of height |dY| that ends at the card's
                                // bottom edge, so it grows with the swipe.
                                val top = (itemView.bottom + dY).toInt()
                                backgroundRed.setBounds(
                                    itemView.left,
                                    top,
                                    itemView.right,
                                    itemView.bottom
                                )
                                backgroundRed.draw(canvas)

                                iconTrash?.let {
                                    // The icon is centered horizontally and its bottom sits 16 dp
                                    // above the card's bottom edge.
                                    val iconLeft =
                                        itemView.left + itemView.width / 2 - it.intrinsicWidth / 2
                                    val iconRight =
                                        itemView.right - itemView.width / 2 + it.intrinsicWidth / 2
                                    val iconTop =
                                        itemView.bottom - iconVerticalMargin - it.intrinsicHeight
                                    val iconBottom = itemView.bottom - iconVerticalMargin
                                    it.setBounds(iconLeft, iconTop, iconRight, iconBottom)
                                    it.alpha = computeAlpha(dY)
                                    it.draw(canvas)
                                }
                            }
                        }
                        super.onChildDrawOver(
                            canvas, recyclerView, viewHolder, dX,
                            dY, actionState, isCurrentlyActive
                        )
                    }
                }

                // Detaches the helper from the previous bind before attaching the new one.
                itemTouchHelper?.attachToRecyclerView(null)
                itemTouchHelper = ItemTouchHelper(swipeHandler).apply {
                    attachToRecyclerView(binding.rvRecipes)
                }

                // The pending flag is cleared right after use so later binds do not replay the
                // selection animation; notifyDataSetChanged then rebinds every recipe card.
                recipeAdapter?.updateSelection(previousId, currentId, animationPending)
                animationPending = false
                recipeAdapter?.notifyDataSetChanged()

                val detector = GestureDetector(
                    this@BaseShoppingListDetailAdapter.context,
                    object : GestureDetector.SimpleOnGestureListener() {
                        override fun onLongPress(event: MotionEvent) {
                            findRecipeViewHolder(event)?.let {
                                selectRecipe(it)
                            }
                            super.onLongPress(event)
                        }

                        // The tap is handled for every recipe except the one with id "custom"; the
                        // result of that step is dropped and super's value is always returned.
                        override fun onSingleTapUp(event: MotionEvent): Boolean =
                            findRecipeViewHolder(event)?.let {
                                if (it.getRecipeId() != "custom") {
                                    updateRecipeState(it)
                                }
                            }.let {
                                super.onSingleTapUp(event)
                            }
                    })

                // The touch listener saves the scroll position on ACTION_UP, forwards every event
                // to the gesture detector and returns performClick()'s result as whether the event
                // is consumed.
                setOnTouchListener { view, event: MotionEvent ->
                    // Keep the parent from intercepting touch events of the horizontal recipe list
                    view.parent.requestDisallowInterceptTouchEvent(true)
                    if (event.actionMasked == MotionEvent.ACTION_UP) {
                        scrollOffset =
                            binding.rvRecipes.computeHorizontalScrollOffset()
                    }
                    detector.onTouchEvent(event)
                    view.performClick()
                }
            }
        }
    }

    /**
     * Retailer rows have a static layout; onBindViewHolder does nothing for them.
     */
    inner class RetailerViewHolder(val binding: RetailerBinding) :
        RecyclerView.ViewHolder(binding.root)

    inner class ActionViewHolder(val binding: ActionBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * The click listener is set again on each bind and replaces the previous one.
         */
        fun bindClickListener() {
            binding.btnAction.setOnClickListener {
                shoppingListDetailListener.onAvailabilityNoteClicked()
            }
        }
    }

    inner class OnlineRetailerViewHolder(val binding: OnlineRetailerBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bindClickListener() {
            binding.btnOnlineRetailer.setOnClickListener {
                shoppingListDetailListener.onOnlineRetailerClicked()
            }
        }
    }

    inner class CopyrightViewHolder(val binding: CopyrightBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * The text comes from a string resource id stored in the item.
         */
        fun bindCopyrightItem(item: CopyrightItem) {
            binding.tvCopyright.text = itemView.context.getString(item.priceUpdateText)
        }
    }

    inner class PriceViewHolder(val binding: PriceBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Both the price and its label are made visible on every bind.
         */
        fun bindPrice(item: PriceItem) {
            binding.tvTotalPrice.text = buildPriceText(item.price)
            binding.tvTotalPrice.visibility = View.VISIBLE
            binding.tvTotalPriceLabel.visibility = View.VISIBLE
        }
    }

    /**
     * Empty rows are created but have no branch in onBindViewHolder.
     */
    inner class EmptyViewHolder(val binding: EmptyBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Each subclass passes its fixed view type to the base, so an item's class decides its layout;
     * data classes and objects compare by value.
     */
    sealed class Item(val type: Int) {
        data object HeaderItem : Item(Type.HEADER_TYPE)
        data object RetailerItem : Item(Type.RETAILER_TYPE)
        /**
         * isChecked groups ingredients when onBindViewHolder looks for the last row of each group.
         */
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
            val isCustom: Boolean,
        ) :
            Item(Type.INGREDIENT_TYPE)

        data class CheckedIngredientsItem(val ingredients: List<IngredientItem>) :
            Item(Type.CHECKED_INGREDIENT_TYPE)

        /**
         * Both coordinates may be null; this row is bound only by the subclass through
         * bindMapItem.
         */
        data class MapItem(
            val showStore: Boolean,
            val title: String,
            val distance: String,
            val openingTime: Pair<String, String>,
            val retailerDrawableResource: Int,
            val userLatLng: LatLng?,
            val storeLatLng: LatLng?
        ) :
            Item(Type.MAP_TYPE)

        data object AvailabilityNoteItem : Item(Type.ACTION_TYPE)
        data object OnlineRetailerItem : Item(Type.ONLINE_RETAILER_TYPE)
        data class CopyrightItem(@StringRes val priceUpdateText: Int) :
            Item(Type.COPYRIGHT_TYPE)

        /**
         * Rendered through buildPriceText, which checks hasDiscount to choose the layout.
         */
        data class PriceItem(val price: Recipe.RecipePrice) : Item(Type.PRICE_TYPE)
        data object EmptyItem : Item(Type.EMPTY_TYPE)
        data class PopularIngredientsItem(
            val titleResId: Int,
            val ingredients: List<Ingredient>
        ) : Item(Type.POPULAR_INGREDIENTS_TYPE)

        data class IngredientCategory(
            val categoryId: String,
        ) : Item(Type.INGREDIENT_CATEGORY_TYPE)
    }

    /**
     * Values need not be contiguous, but they must be distinct, since one value picks both the
     * binding and the bind step.
     */
    companion object Type {
        const val HEADER_TYPE = 0
        const val RETAILER_TYPE = 1
        const val MAP_TYPE = 2
        const val INGREDIENT_TYPE = 3
        const val CHECKED_INGREDIENT_TYPE = 6
        const val ACTION_TYPE = 8
        const val ONLINE_RETAILER_TYPE = 11
        const val COPYRIGHT_TYPE = 9
        const val PRICE_TYPE = 10
        const val EMPTY_TYPE = 12
        const val POPULAR_INGREDIENTS_TYPE = 13
        const val INGREDIENT_CATEGORY_TYPE = 14
    }
}
