/*
 * Shows one recipe's detail screen as a single RecyclerView list: header, author, portion picker,
 * regular and basic ingredients, cooking utensils, drink, kitchen appliance, tip, nutrition and
 * ingredient notes. The constructor settles the portion count, splits and sorts the ingredients,
 * numbers the notes and then builds the ListItem rows, in that order. Each ListItem carries a view
 * type that picks the holder and layout, plus an index into the list that row draws from.
 * Ingredient rows share the selectionStates map, so a tap on one row, a select-all on the section
 * header or a portion change all end in notify calls that rebind rows from that map. Cart, author,
 * share, cooked and rate actions go out through CartListener, and analytics are sent through
 * Analytics.
 */
package com.zalravia.app.zalravia.recipedetails.adapter

import android.content.Context
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import coil.load
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import coil.transform.CircleCropTransformation
import com.google.android.material.imageview.ShapeableImageView
import com.zalravia.core.R
import com.zalravia.core.analytics.Analytics
import com.zalravia.core.data.model.Ingredient
import com.zalravia.core.data.model.Recipe
import com.zalravia.core.data.model.RecipeIngredient
import com.zalravia.core.data.model.User
import com.zalravia.core.data.model.recipe.CookingUtensil
import com.zalravia.core.enums.Measurement
import com.zalravia.core.misc.openUrl
import com.zalravia.core.extension.toFootnoteMarker
import java.util.Locale
import unnamed.CartListener
import unnamed.ItemAdditionalTipBinding
import unnamed.ItemBasicIngredientBinding
import unnamed.ItemCookingUtensilBinding
import unnamed.ItemDrinkRecommendationBinding
import unnamed.ItemKitchenApplianceBinding
import unnamed.ItemNutritionBinding
import unnamed.ItemPlaceholderBinding
import unnamed.ItemPortionsBinding
import unnamed.ItemRecipeActionsBinding
import unnamed.ItemRecipeAuthorBinding
import unnamed.ItemRecipeHeaderBinding
import unnamed.ItemRecipeInformationBinding
import unnamed.ItemRegularIngredientBinding
import unnamed.ItemSectionHeaderBinding
import unnamed.ItemShoppingButtonBinding
import com.zalravia.app.zalravia.fragments.recipedetail.KitchenApplianceViewHolder
import unnamed.formatCookingTime
import unnamed.getRtypeIcon
import unnamed.getRtypeResId
import unnamed.dp

/**
 * The recipe, the cooked flag and the like state are vars, but only cooked and liked have update
 * methods here; ingredient lists and rows are derived from recipe once, in init.
 */
class RecipeDetailAdapter(
    val context: Context,
    val analytics: Analytics,
    var recipe: Recipe,
    val user: User,
    val measurement: Measurement,
    val locale: Locale,
    val cardId: String,
    private val cartListener: CartListener,
    val initialPortionCount: Int,
    var cooked: Boolean,
    var liked: Boolean?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Cached minimum header height; zero means no parent height has been captured yet.
     */
    private var minItemHeight: Int = 0
    /**
     * Row model in display order; getItemCount, getItemViewType and every position lookup read
     * this list, so it has to be rebuilt whenever the rows it derives from change.
     */
    val items = ArrayList<ListItem>()
    var portions: Int = 0 ; set(portions){ field = portions }
    /**
     * Portion count at the last PortionsViewHolder bind; the portion digit animates only when this
     * differs from portions.
     */
    private var lastPortions: Int = 0
    /**
     * Basic ingredients are kept in the recipe's order, while regular ones are sorted in init;
     * ListItem.index points into whichever of these two lists the row belongs to.
     */
    var basicIngredients: List<RecipeIngredient> = ArrayList()
    var regularIngredients: List<RecipeIngredient> = ArrayList()
    /**
     * Selection state per ingredient id, holding one of the SELECTION_STATE_* values; an id that
     * was never stored reads as neither selected nor in basket.
     */
    val selectionStates: HashMap<String, Int> = HashMap()
    /**
     * Maps ingredient id to its stored note text prefixed by a footnote marker and a space; shared
     * by the ingredient rows, which show the marker, and the information row, which lists the full
     * notes.
     */
    val notes: HashMap<String, String> = HashMap()

    /**
     * Values stored in selectionStates. TOBASKET rows show a basket icon and cannot be tapped.
     */
    companion object {
        const val SELECTION_STATE_UNSELECTED = 0
        const val SELECTION_STATE_SELECTED = 1
        const val SELECTION_STATE_TOBASKET = 2
    }

    /**
     * Row view types. Each value must be handled in both onCreateViewHolder and onBindViewHolder,
     * and the values must stay distinct because RecyclerView pools holders by view type.
     */
    private object ItemType {
        const val HEADER = 0
        const val AUTHOR = 1
        const val NUTRITION = 2
        const val PORTIONS = 3
        const val REGULARINGREDIENTS_HEADER = 4
        const val REGULARINGREDIENTS_ITEM = 5
        const val BASICINGREDIENTS_HEADER = 6
        const val BASICINGREDIENT_ITEM = 7
        const val TIP = 8
        const val SHOPPING_BUTTON = 9
        const val ACTIONS = 10
        const val PLACEHOLDER = 11
        const val PORTIONS_HEADER = 12
        const val INFORMATION = 13
        const val DRINKRECOMMENDATION_ITEM = 14
        const val DRINKRECOMMENDATION_HEADER = 15
        const val KITCHEN_APPLIANCE_ITEM = 16
        const val KITCHEN_APPLIANCE_HEADER = 17
        const val AUTHOR_BUTTON = 18
        const val COOKING_UTENSIL_ITEM = 19
        const val COOKING_UTENSIL_HEADER = 20
    }

    init {
        // A nonzero fixedPortionCount wins over the caller's count, and PortionsViewHolder then
        // disables both buttons; for example a fixed count of 4 with initialPortionCount 2 gives
        // portions 4.
        if (recipe.fixedPortionCount != 0)
            portions = recipe.fixedPortionCount
        else
            portions = initialPortionCount
        // Matching lastPortions to portions keeps the first bind of the portion row from
        // animating.
        lastPortions = portions
        // Must run before buildItems, which reads the ingredient lists filled here.
        initIngredientsAndRestoreSavedData()
        buildItems()
    }

    /**
     * Fills basicIngredients and regularIngredients from the recipe, resets every ingredient to
     * unselected and renumbers the notes. Any earlier selection is overwritten, not kept.
     */
    private fun initIngredientsAndRestoreSavedData() {
        basicIngredients = recipe.getBasicIngredients().toList()
        // Sorted by the ingredient's sortCategory in ascending order; sortedWith is stable, so
        // ingredients with equal categories keep the recipe's order.
        regularIngredients =
            recipe.getRegularIngredients().sortedWith(Comparator { p0, p1 -> p0.ingredientIngredient.sortCategory.compareTo(p1.ingredientIngredient.sortCategory) })

        // all ingredients start unselected
        recipe.ingredients
            .forEach { selectionStates[it.ingredientIngredient.id] = SELECTION_STATE_UNSELECTED }

        // prepare the numbered footnotes for ingredient notes
        notes.clear()
        (regularIngredients + basicIngredients).forEach { ri ->
            ri.ingredientIngredient.note?.let { note ->
                notes[ri.ingredientIngredient.id] = (notes.size + 1).toString().toFootnoteMarker() + " " + note
            }
        }
    }

    /**
     * Returns false for ids missing from selectionStates, because the null lookup never equals
     * SELECTED.
     */
    fun isSelected(id: String): Boolean {
        val selectionState = selectionStates[id]
        return selectionState == SELECTION_STATE_SELECTED
    }

    fun isInBasket(id: String): Boolean {
        val selectionState = selectionStates[id]
        return selectionState == SELECTION_STATE_TOBASKET
    }

    /**
     * Passing false marks the id SELECTED, whatever its current state; passing true marks it
     * UNSELECTED. Callers pass isSelected(id) to toggle, or false to force selection, and the
     * listener is told after every call.
     */
    private fun setIngredientSelected(id: String, isChecked: Boolean) {
        // toggles the given current state
        selectionStates[id] = if (isChecked) SELECTION_STATE_UNSELECTED else SELECTION_STATE_SELECTED
        cartListener.onIngredientSelectionChanged()
    }

    /**
     * True only when both lists are empty, in which case buildItems shows a placeholder row
     * instead of any ingredient section.
     */
    fun hasNoIngredients(): Boolean {
        return regularIngredients.isEmpty() && basicIngredients.isEmpty()
    }

    override fun getItemCount() = items.size

    /**
     * Every section header type inflates the same section header layout. The author button row
     * also uses that layout, with its own holder, and an unknown view type throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        return when (viewType) {
            ItemType.HEADER -> {
                val binding = ItemRecipeHeaderBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )

                // keep the first measured parent height as the header's minimum height
                if (minItemHeight == 0) {
                    // If the parent has not been measured yet, the value stays 0 and the next
                    // header creation tries again.
                    minItemHeight = parent.measuredHeight
                }
                binding.root.minHeight = minItemHeight

                // The header holder gets the parent's context so formatCookingTime can resolve
                // resources.
                HeaderViewHolder(binding, parent.context)
            }
            ItemType.AUTHOR -> {
                val binding = ItemRecipeAuthorBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                AuthorViewHolder(binding)
            }
            ItemType.NUTRITION -> {
                val binding = ItemNutritionBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                NutritionViewHolder(binding)
            }
            ItemType.PORTIONS -> {
                val binding = ItemPortionsBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                PortionsViewHolder(binding)
            }
            ItemType.REGULARINGREDIENTS_HEADER -> {
                val binding = ItemSectionHeaderBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                SectionHeaderViewHolder(binding)
            }
            ItemType.REGULARINGREDIENTS_ITEM -> {
                val binding = ItemRegularIngredientBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                RegularIngredientViewHolder(binding)
            }
            ItemType.BASICINGREDIENTS_HEADER -> {
                val binding = ItemSectionHeaderBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                SectionHeaderViewHolder(binding)
            }
            ItemType.BASICINGREDIENT_ITEM -> {
                val binding = ItemBasicIngredientBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                BasicIngredientViewHolder(binding)
            }
            ItemType.TIP -> {
                val binding = ItemAdditionalTipBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                TipViewHolder(binding)
            }
            ItemType.SHOPPING_BUTTON -> {
                val binding = ItemShoppingButtonBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                ShoppingButtonViewHolder(binding)
            }
            ItemType.ACTIONS -> {
                val binding = ItemRecipeActionsBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                ActionsViewHolder(binding)
            }
            ItemType.PLACEHOLDER -> {
                val binding = ItemPlaceholderBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                PlaceholderViewHolder(binding)
            }
            ItemType.PORTIONS_HEADER -> {
                val binding = ItemSectionHeaderBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                SectionHeaderViewHolder(binding)
            }
            ItemType.INFORMATION -> {
                val binding = ItemRecipeInformationBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                InformationViewHolder(binding)
            }
            ItemType.DRINKRECOMMENDATION_ITEM -> {
                val binding = ItemDrinkRecommendationBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                DrinkViewHolder(binding)
            }
            ItemType.DRINKRECOMMENDATION_HEADER -> {
                val binding = ItemSectionHeaderBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                SectionHeaderViewHolder(binding)
            }
            ItemType.KITCHEN_APPLIANCE_ITEM -> {
                val binding = ItemKitchenApplianceBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                // This holder comes from another package and takes the adapter's Analytics
                // instance.
                KitchenApplianceViewHolder(binding, analytics)
            }
            ItemType.KITCHEN_APPLIANCE_HEADER -> {
                val binding = ItemSectionHeaderBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                SectionHeaderViewHolder(binding)
            }
            ItemType.AUTHOR_BUTTON -> {
                val binding = ItemSectionHeaderBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                AuthorButtonViewHolder(binding)
            }
            ItemType.COOKING_UTENSIL_ITEM -> {
                val binding = ItemCookingUtensilBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                CookingUtensilViewHolder(binding)
            }
            ItemType.COOKING_UTENSIL_HEADER -> {
                val binding = ItemSectionHeaderBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                SectionHeaderViewHolder(binding)
            }
            else -> throw RuntimeException("there is no type that matches: $viewType")
        }
    }

    /**
     * Headers get their title strings here, and ingredient and utensil rows get their list index
     * from items[position].index rather than the adapter position.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            ItemType.HEADER -> (holder as HeaderViewHolder).bind(recipe)
            ItemType.AUTHOR -> (holder as AuthorViewHolder).bind(recipe)
            ItemType.NUTRITION -> (holder as NutritionViewHolder).bind(recipe)
            ItemType.PORTIONS -> (holder as PortionsViewHolder).bind()
            ItemType.REGULARINGREDIENTS_HEADER -> (holder as SectionHeaderViewHolder).bind(context.getString(R.string.shopping_regularingredient_sectiontitle), ItemType.REGULARINGREDIENTS_HEADER)
            // The index is the row's place in regularIngredients, set in buildItems, not its place
            // in the adapter.
            ItemType.REGULARINGREDIENTS_ITEM -> (holder as RegularIngredientViewHolder).bind(items[position].index)
            ItemType.BASICINGREDIENTS_HEADER -> (holder as SectionHeaderViewHolder).bind(context.getString(R.string.shopping_basicingredient_sectiontitle), ItemType.BASICINGREDIENTS_HEADER)
            ItemType.BASICINGREDIENT_ITEM -> (holder as BasicIngredientViewHolder).bind(items[position].index)
            ItemType.TIP -> (holder as TipViewHolder).bind(recipe)
            ItemType.SHOPPING_BUTTON -> (holder as ShoppingButtonViewHolder).bind()
            ItemType.ACTIONS -> (holder as ActionsViewHolder).bind(recipe)
            // The plural form follows the current portion count; no format arguments are passed,
            // so the string is used as a plain title.
            ItemType.PORTIONS_HEADER -> (holder as SectionHeaderViewHolder).bind(
                context.resources.getQuantityString(R.plurals.servingsize_description, portions),
                ItemType.PORTIONS_HEADER
            )
            ItemType.INFORMATION -> (holder as InformationViewHolder).bind(notes)
            ItemType.DRINKRECOMMENDATION_ITEM -> (holder as DrinkViewHolder).bind(recipe)
            ItemType.DRINKRECOMMENDATION_HEADER -> (holder as SectionHeaderViewHolder).bind(context.resources.getString(R.string.recipe_detail_drink_header), ItemType.DRINKRECOMMENDATION_HEADER)
            ItemType.KITCHEN_APPLIANCE_ITEM -> (holder as KitchenApplianceViewHolder).bind(recipe)
            ItemType.KITCHEN_APPLIANCE_HEADER -> (holder as SectionHeaderViewHolder).bind(context.resources.getString(R.string.appliance_recommendation_section_title), ItemType.KITCHEN_APPLIANCE_HEADER)
            ItemType.AUTHOR_BUTTON -> (holder as AuthorButtonViewHolder).bind(recipe)
            // Utensil rows index straight into recipe.cookingUtensils, in the order buildItems
            // added them.
            ItemType.COOKING_UTENSIL_ITEM -> (holder as CookingUtensilViewHolder).bind(recipe.cookingUtensils[items[position].index])
            ItemType.COOKING_UTENSIL_HEADER -> (holder as SectionHeaderViewHolder).bind(context.resources.getString(R.string.cookingutensil_sectiontitle), ItemType.COOKING_UTENSIL_HEADER)
        }
    }

    /**
     * returns the item position for a given viewType and an optional id
     */
    fun findItemPosition(viewType: Int, id: Int = 0): Int {
        // Matches both view type and index, so the lookup needs the index stored in ListItem;
        // header rows use the default index 0.
        items.forEachIndexed { index, item ->
            if (item.viewType == viewType && item.index == id) {
                return index
            }
        }
        // With no match the result is 0, the header row's position, so a caller notifies the
        // header instead of failing.
        return 0
    }

    /**
     * items drives view types, so items and the notify calls must stay in step.
     */
    override fun getItemViewType(position: Int): Int {
        return items[position].viewType
    }

    /**
     * Builds the items to display with the help of ListItems.
     * Note: Needs to be called after initIngredientsAndRestoreSavedData.
     */
    private fun buildItems() {
        // Rebuilding from scratch keeps a second call from doubling the rows.
        items.clear()

        // The first seven rows are fixed: header 0, shopping button 1, actions 2, author button 3,
        // author 4, portions header 5, portions 6. findItemPosition and the portion range notify
        // rely on the portions header being present.
        items.add(ListItem(ItemType.HEADER))
        items.add(ListItem(ItemType.SHOPPING_BUTTON))
        items.add(ListItem(ItemType.ACTIONS))
        items.add(ListItem(ItemType.AUTHOR_BUTTON))
        items.add(ListItem(ItemType.AUTHOR))

        items.add(ListItem(ItemType.PORTIONS_HEADER))
        items.add(ListItem(ItemType.PORTIONS))

        // Placeholder and ingredient sections never appear together.
        if (hasNoIngredients()) {
            items.add(ListItem(ItemType.PLACEHOLDER))
        } else {
            // regular ingredients
            if (regularIngredients.isNotEmpty()) {
                items.add(ListItem(ItemType.REGULARINGREDIENTS_HEADER))
                // Each ingredient row stores its ingredient id, used for selection lookups, and
                // its index, used for binding. For example the third regular ingredient gets index
                // 2.
                regularIngredients.forEachIndexed { i, ri ->
                    items.add(ListItem(ItemType.REGULARINGREDIENTS_ITEM, ri.ingredientIngredient.id, i))
                }
            }

            // basic ingredients
            if (basicIngredients.isNotEmpty()) {
                items.add(ListItem(ItemType.BASICINGREDIENTS_HEADER))
                basicIngredients.forEachIndexed { i, bi ->
                    items.add(ListItem(ItemType.BASICINGREDIENT_ITEM, bi.ingredientIngredient.id, i))
                }
            }
        }

        // Cooking Utensils
        if (recipe.cookingUtensils.isNotEmpty()) {
            items.add(ListItem(ItemType.COOKING_UTENSIL_HEADER))
            // Utensil rows store the utensil id and their index; onBindViewHolder uses the index
            // to pick the utensil.
            recipe.cookingUtensils.forEachIndexed { i, cu ->
                items.add(ListItem(ItemType.COOKING_UTENSIL_ITEM, cu.id, i))
            }
        }

        // drink recommendation
        if (recipe.drinkRecommendation != null) {
            items.add(ListItem(ItemType.DRINKRECOMMENDATION_HEADER))
            items.add(ListItem(ItemType.DRINKRECOMMENDATION_ITEM))
        }

        // kitchen appliance
        if (recipe.kitchenAppliance != null) {
            items.add(ListItem(ItemType.KITCHEN_APPLIANCE_HEADER))
            items.add(ListItem(ItemType.KITCHEN_APPLIANCE_ITEM))
        }

        // tips
        if (recipe.additionalTipp.isNotEmpty()) {
            items.add(ListItem(ItemType.TIP))
        }

        items.add(ListItem(ItemType.NUTRITION))
        items.add(ListItem(ItemType.INFORMATION))
    }

    // call to update the cooking state in the adapter
    fun updateCookedState(isCooked: Boolean) {
        cooked = isCooked
        // buildItems always adds the ACTIONS row, so this index is found and only that row rebinds
        // from the updated flag.
        val actionsPosition = items.indexOfFirst { it.viewType == ItemType.ACTIONS }
        notifyItemChanged(actionsPosition)
    }

    /**
     * Same as updateCookedState but for the like state, which ActionsViewHolder reads through
     * getLike.
     */
    fun updateLikeState(isLike: Boolean) {
        this.liked = isLike
        val actionsPosition = items.indexOfFirst { it.viewType == ItemType.ACTIONS }
        notifyItemChanged(actionsPosition)
    }

    /**
     * Shows title, author comment, cooking time, like counter and recipe type.
     */
    inner class HeaderViewHolder(val binding: ItemRecipeHeaderBinding, val context: Context) : RecyclerView.ViewHolder(binding.root) {

        fun bind(recipe: Recipe) {

            binding.recipedetailtitle.text = recipe.title
            binding.recipedetailcomment.text = recipe.authorComment
            binding.recipeCookingTime.text = recipe.formatCookingTime(context)
            // The plural form is chosen from preparationTime and is also its format argument, so
            // screen readers hear the count.
            binding.recipeCookingTime.contentDescription = itemView.resources.getQuantityString(R.plurals.desc_cooking_time, recipe.preparationTime, recipe.preparationTime)
            binding.tvHeaderLikes.text = (recipe.getFavoriteCounterNormalized()).toString()
            // INVISIBLE rather than GONE keeps the layout space when the normalized count is 0 or
            // below.
            binding.tvHeaderLikes.visibility = if (recipe.getFavoriteCounterNormalized() > 0) View.VISIBLE else View.INVISIBLE

            // The recipe type label, its spoken description and its start icon all come from the
            // recipe's type helpers.
            with(binding.recipeType){
                setText(recipe.getRtypeResId())
                contentDescription = itemView.context.getString(recipe.getRtypeResId())
                setCompoundDrawablesWithIntrinsicBounds(
                    AppCompatResources.getDrawable(itemView.context, recipe.getRtypeIcon(1)),
                    null, null, null
                )
            }
        }
    }

    inner class AuthorViewHolder(val binding: ItemRecipeAuthorBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(recipe: Recipe) {
            val author = recipe.getAuthor()
            // Sponsors are shown by name alone; everyone else gets the "Chef " prefix.
            binding.recipeauthorname.text = if (author.isSponsor) author.name else "Chef " + author.name
            binding.recipeauthortitle.text = author.title
            binding.recipeauthordescription.text = author.description

            binding.ivAuthorProfile.load(author.coverImageUrl) {
                transformations(CircleCropTransformation())
                placeholder(R.drawable.placeholder_square)
                error(R.drawable.placeholder_square)
            }

            // A tap anywhere on the author row goes to the listener with the recipe id, the same
            // call the author button row makes.
            itemView.setOnClickListener { cartListener.onAuthorClick(recipe.id) }

            if(author.isSponsor)
                binding.btnAuthorVisit.setText(R.string.recipedetails_linkbuttonwebsite)

            // The visit button shows only when the author has a non-empty link and opens it
            // through openAuthorPage.
            binding.btnAuthorVisit.visibility = if(author.link.isNotEmpty()) View.VISIBLE else View.GONE
            binding.btnAuthorVisit.setOnClickListener { visitAuthor() }
        }

        fun visitAuthor() {
            openAuthorPage()
        }
    }

    /**
     * Uses the section header layout as a titled row whose action text reads "more" and always
     * stays visible.
     */
    inner class AuthorButtonViewHolder(private val binding: ItemSectionHeaderBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(recipe: Recipe) {
            binding.tvSectionHeaderTitle.text = itemView.context.getString(R.string.recipedetails_author_kptntitle)
            binding.tvAction.text = itemView.context.getString(R.string.button_more)
            binding.tvAction.setOnClickListener { cartListener.onAuthorClick(recipe.id) }

            binding.tvAction.visibility = View.VISIBLE
        }
    }

    /**
     * Opens the link through openUrl, then sends the author's name to analytics; both read the
     * current recipe's author at tap time.
     */
    private fun openAuthorPage() {
        val author = recipe.getAuthor()
        context.openUrl(author.link)

        this.analytics.trackAuthorLink(author.name)
    }

    private fun trackIngredientClick(ingredient: Ingredient) {
        // Sends !isSelected because callers track before toggling, so the value is the state after
        // the tap. For example an unselected ingredient is reported as true. The sponsor name goes
        // only with sponsored ingredients, otherwise an empty string.
        this.analytics.trackShoppingSelection(
            user,
            ingredient.id,
            ingredient.getQuantityTitle(),
            recipe.title,
            recipe.rtype,
            recipe.gdocs,
            !isSelected(ingredient.id),
            ingredient.isSponsored,
            if (ingredient.isSponsored) recipe.sponsored else ""
        )
    }

    /**
     * Shared by ingredient and drink rows to show the selection icon and set clickability from
     * selectionStates.
     */
    private fun applySelectionState(
        ingredient: RecipeIngredient,
        ivSelectedIcon: ImageView,
        itemView: View,
        listener: View.OnClickListener
    ) {
        // A selected row shows a check icon and stays clickable so it can be deselected.
        if (isSelected(ingredient.ingredientIngredient.id)) {
            ivSelectedIcon.visibility = View.VISIBLE
            ivSelectedIcon.load(R.drawable.ic_check_black_24dp) {
                size(32.dp)
            }
            itemView.setOnClickListener(listener)
            itemView.isClickable = true
        } else if (isInBasket(ingredient.ingredientIngredient.id)) {
            // An in-basket row shows a basket icon and loses its click listener, so the row can no
            // longer be toggled.
            ivSelectedIcon.visibility = View.VISIBLE
            ivSelectedIcon.load(R.drawable.ic_shopping_basket_black_24dp) {
                size(32.dp)
            }
            itemView.setOnClickListener(null)
            itemView.isClickable = false
        } else {
            // An unselected row hides the icon but keeps the listener.
            ivSelectedIcon.visibility = View.GONE
            itemView.setOnClickListener(listener)
            itemView.isClickable = true
        }
    }

    /**
     * Fills the amount text, the cover image and the selection state for a regular or basic
     * ingredient row.
     */
    private fun bindIngredient(
        ingredient: RecipeIngredient,
        tvIngredientNeeded: TextView,
        ivCover: ShapeableImageView,
        ivSelectedIcon: ImageView,
        itemView: View,
        listener: View.OnClickListener
    ) {
        // The amount is worked out for the current portion count, so a portion change only needs a
        // rebind of these rows to update the amounts.
        var needle = ingredient.getIngredientTitlePlusAmountByPortions(measurement, portions)

        val note: String? = notes[ingredient.ingredientIngredient.id]
        if (note != null) {
            // Only the footnote marker, the part of the stored note before the first space, is
            // appended. Stored notes always start with the marker, followed by a space and the text.
            needle = needle + note.substringBefore(" ")
        }
        tvIngredientNeeded.text = needle

        // use the sponsored image for sponsored ingredients, if available
        val sponsoredIngredient = recipe.sponsoredIngredients.firstOrNull { it.id == ingredient.ingredientIngredient.id }
        // A matching id in sponsoredIngredients switches the image to its sponsored URL; both
        // paths use the same placeholder and error drawable.
        if (sponsoredIngredient != null) {
            val imgUrl = sponsoredIngredient.sponsoredImageUrl
            ivCover.load(imgUrl){ placeholder(R.drawable.placeholder_square); error(R.drawable.placeholder_square)}
        } else {
            val imgUrl = ingredient.ingredientIngredient.imageUrl
            ivCover.load(imgUrl){ placeholder(R.drawable.placeholder_square); error(R.drawable.placeholder_square)}
        }

        applySelectionState(ingredient, ivSelectedIcon, itemView, listener)
    }

    /**
     * The drink row acts as its own click listener; the drink's ingredient takes part in selection
     * like any ingredient row.
     */
    inner class DrinkViewHolder(val binding: ItemDrinkRecommendationBinding) :
        RecyclerView.ViewHolder(binding.root), View.OnClickListener {

        // for click listener
        private var selected: Boolean = false
        /**
         * Id of the drink's ingredient, saved during bind so onClick can toggle it.
         */
        private var selectedId: String = ""

        fun bind(recipe: Recipe) {

            // bind does nothing when the recipe has no drink, though buildItems adds this row only
            // when one exists.
            val drink = recipe.drinkRecommendation
            drink?.apply {
                val ingredientName: String? = drink.recipeIngredient?.ingredient?.getQuantityTitle()
                binding.drinkRecommendationTitleTv.text = ingredientName

                drink.notes.forEachIndexed { index, text ->
                    if (index == 0) binding.line1TextView.text = text
                    else binding.line2TextView.text = text
                }

                binding.ivDrinkCover.load(drink.imageUrl) {transformations(CircleCropTransformation());placeholder(R.drawable.placeholder_square)}

                // The selection icon and click listener are set only when the drink has an
                // ingredient; otherwise the row is left without them.
                val ri = drink.recipeIngredient
                if (ri != null) {
                    selectedId = ri.ingredientIngredient.id
                    applySelectionState(
                        ri,
                        binding.ivDrinkSelectedIcon,
                        itemView,
                        this@DrinkViewHolder
                    )
                }
            }
        }

        /**
         * Flips the drink ingredient's state through setIngredientSelected, then rebinds this row
         * so the icon matches.
         */
        override fun onClick(view: View?) {
            selected = !selected

            setIngredientSelected(selectedId, isSelected(selectedId))
            val position: Int = bindingAdapterPosition
            // Skips the notify when the holder is detached or its position is past the end of the
            // list.
            if (position != RecyclerView.NO_POSITION && itemCount > position) {
                notifyItemChanged(position)
            }
        }
    }

    /**
     * Missing nutrition data shows as zero for every value.
     */
    inner class NutritionViewHolder(val binding: ItemNutritionBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(recipe: Recipe) {
            val calories = recipe.recipeNutrition?.calories ?: 0f
            val protein = recipe.recipeNutrition?.protein ?: 0f
            val fat = recipe.recipeNutrition?.fat ?: 0f
            val carbohydrate = recipe.recipeNutrition?.carbohydrate ?: 0f

            binding.nutritionCalorias.updateValues(R.color.curry_yellow, calories.toFloat(), 2000f, "", R.string.recipedetails_calories, false)
            binding.nutritionProtein.updateValues(R.color.turquoise, protein, 50f, "g", R.string.recipedetails_protein, false)
            binding.nutritionFat.updateValues(R.color.carrot_orange, fat, 70f, "g", R.string.recipedetail_fat, false)
            binding.nutritionCarbos.updateValues(R.color.eggshell_white, carbohydrate, 270f, "g", R.string.recipedetails_carbohydrate, false)

            // Calories go into the description as the Float, the others truncated by toInt; for
            // example 12.9 g protein is spoken as 12. The description is set on the shared parent
            // so the values are read out as one.
            val contentDescription = String.format(itemView.context.getString(R.string.desc_nutrition_content), calories, protein.toInt(), fat.toInt(), carbohydrate.toInt())
            (binding.nutritionCalorias.parent as ViewGroup).contentDescription = contentDescription
        }
    }

    /**
     * Does not touch adapter state, so it is a nested class rather than an inner one.
     */
    class CookingUtensilViewHolder(val binding: ItemCookingUtensilBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(cookingUtensil: CookingUtensil) {
            binding.cookingUtensilTitleTv.text = cookingUtensil.title
            // The image is circle-cropped, with padding that depends on whether the load succeeds
            // or fails.
            binding.imageView3.load(cookingUtensil.imageUrl) {transformations(CircleCropTransformation());placeholder(R.drawable.placeholder_square); error(R.drawable.placeholder_square);listener(object : ImageRequest.Listener {
                override fun onSuccess(request: ImageRequest, result: SuccessResult) {
                    super.onSuccess(request, result)
                    // A loaded image fills the view with no padding.
                    binding.imageView3.setPadding(0.dp, 0.dp, 0.dp, 0.dp)
                }

                override fun onError(request: ImageRequest, result: ErrorResult) {
                    super.onError(request, result)
                    // On error the placeholder is inset by 4 dp on each side; the padding is set
                    // again on every result, so a recycled view does not keep an old value.
                    binding.imageView3.setPadding(4.dp, 4.dp, 4.dp, 4.dp)
                }
            })}

        }
    }

    /**
     * The +/- listeners are set once in init, since they only change adapter state and do not
     * depend on what is bound.
     */
    inner class PortionsViewHolder(val binding: ItemPortionsBinding) : RecyclerView.ViewHolder(binding.root) {

        init {
            binding.increaseButton.setOnClickListener{incrementPortions()}
            binding.decreaseButton.setOnClickListener{ decrementPortions()}
        }

        fun bind() {

            // show animation if portion value has changed
            if (lastPortions != portions) {
                // Updating lastPortions before the animation means a later rebind with the same
                // count does not animate again.
                lastPortions = portions
                val anim = AnimationUtils.loadAnimation(itemView.context, R.anim.anim_portion)
                binding.portionsText.startAnimation(anim)
            }

            // The count is formatted with the adapter's locale, which controls the digits shown.
            binding.portionsText.text = String.format(locale, "%d", portions)
            // The buttons disable at 1 and 12 and whenever the recipe has a fixed portion count;
            // refreshPortions applies the same 1..12 bounds.
            binding.decreaseButton.isEnabled = portions > 1 && recipe.fixedPortionCount == 0
            binding.increaseButton.isEnabled = portions < 12 && recipe.fixedPortionCount == 0
        }

        /**
         * Both buttons change portions by one, then hand off to refreshPortions to clamp, notify
         * and track.
         */
        fun incrementPortions() {
            portions = portions + 1
            refreshPortions()
        }

        fun decrementPortions() {
            portions = portions - 1
            refreshPortions()
        }
    }

    /**
     * The cart button's listener is set again on each bind and just forwards to the listener.
     */
    inner class ShoppingButtonViewHolder(val binding: ItemShoppingButtonBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind() {
            binding.recipedetailscartButton.setOnClickListener{ cartListener.onCartClick() }
        }
    }

    /**
     * Nested class: it only reads the recipe passed in.
     */
    class TipViewHolder(val binding: ItemAdditionalTipBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(recipe: Recipe) {
            binding.tipTxt.text = recipe.additionalTipp
        }
    }

    /**
     * Basic and regular ingredient holders differ only in binding fields and in which list their
     * index points into.
     */
    inner class BasicIngredientViewHolder(val binding: ItemBasicIngredientBinding) : RecyclerView.ViewHolder(binding.root),
        View.OnClickListener {

        fun bind(position: Int) {
            val ingredient = getBasicIngredient(position)

            bindIngredient(
                ingredient,
                binding.tvIngredientBasicNeeded,
                binding.imageView3,
                binding.ivSelectedIconBasic,
                itemView,
                this
            )
        }

        override fun onClick(view: View) {
            val position = bindingAdapterPosition
            if (position != RecyclerView.NO_POSITION && itemCount > position) {
                // The ingredient is found through items[position].index, the same index bind used,
                // not the adapter position.
                val ingredient = getBasicIngredient(items[position].index)
                // Tracking runs before the toggle so analytics sees the state the tap leads to.
                trackIngredientClick(ingredient.ingredientIngredient)
                toggleItem(items[position])
            }
        }
    }

    /**
     * Handles taps the same way as BasicIngredientViewHolder, but reads regularIngredients.
     */
    inner class RegularIngredientViewHolder(val binding: ItemRegularIngredientBinding) : RecyclerView.ViewHolder(binding.root),
        View.OnClickListener {

        fun bind(position: Int) {
            val ingredient = getRegularIngredient(position)

            bindIngredient(
                ingredient,
                binding.tvIngredientRegularNeeded,
                binding.imageView2,
                binding.ivSelectedIcon,
                itemView,
                this
            )
        }

        /**
         * Hands off to onItemClick.
         */
        override fun onClick(view: View) {
            onItemClick()
        }

        fun onItemClick() {
            // A tap that lands while the holder is detached or out of range is ignored.
            val position = bindingAdapterPosition
            if (position != RecyclerView.NO_POSITION && itemCount > position) {
                val ingredient = getRegularIngredient(items[position].index)
                trackIngredientClick(ingredient.ingredientIngredient)
                toggleItem(items[position])
            }
        }
    }

    /**
     * Sets the count from outside the adapter; 0 and the current count are ignored, so no notify
     * or analytics event fires for them.
     */
    fun updatePortions(portions: Int) {
        if(portions != this.portions && portions != 0) {
            this.portions = portions
            refreshPortions()
        }
    }

    /**
     * Called after every portion change to clamp the value, rebind the affected rows and report
     * it.
     */
    private fun refreshPortions() {
        // Portions are clamped to 1..12, the same bounds that enable the +/- buttons. The range
        // notification is issued with the clamped value. Analytics always receives the
        // clamped value.
        if (portions < 1) {
            portions = 1
        } else if (portions > 12) {
            portions = 12
        }
        // The range starts at the portions header and spans both ingredient lists plus 4. For
        // example with the header at 5, 3 regular and 2 basic ingredients, positions 5 to 13
        // rebind: portions header, portions, regular header, 3 regular rows, basic header, 2 basic
        // rows.
        notifyItemRangeChanged(findItemPosition(ItemType.PORTIONS_HEADER), regularIngredients.size + 4 + basicIngredients.size)

        // notify analytics
        analytics.trackPortionsChanged(portions)
    }

    /**
     * Toggles one ingredient row, or selects it when forceSelect is true, then rebinds that row
     * and the regular ingredients header so the select-all label follows.
     */
    fun toggleItem(item: ListItem, forceSelect: Boolean = false) {
        // forceSelect passes false, which setIngredientSelected turns into SELECTED; otherwise the
        // current state is passed so the row toggles.
        setIngredientSelected(item.id, if (forceSelect) false else isSelected(item.id))
        // The row is found again by view type and index, not by the caller's position.
        notifyItemChanged(findItemPosition(item.viewType, item.index))
        // When there is no regular header, indexOfFirst gives -1.
        notifyItemChanged(items.indexOfFirst { it.viewType == ItemType.REGULARINGREDIENTS_HEADER })
    }

    /**
     * The position is an index into basicIngredients, taken from ListItem.index.
     */
    private fun getBasicIngredient(position: Int): RecipeIngredient {
        return basicIngredients[position]
    }

    private fun getRegularIngredient(position: Int): RecipeIngredient {
        return regularIngredients[position]
    }

    /**
     * Shown alone when the recipe has no ingredients; it binds nothing.
     */
    class PlaceholderViewHolder(val binding: ItemPlaceholderBinding) : RecyclerView.ViewHolder(binding.root) {
    }

    /**
     * One holder serves every section header type; itemId picks whether the select-all action is
     * shown.
     */
    inner class SectionHeaderViewHolder(val binding: ItemSectionHeaderBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(resId: String, itemId: Int) {
            // The parameter takes the already resolved title text.
            binding.tvSectionHeaderTitle.text = resId

            when (itemId) {
                ItemType.REGULARINGREDIENTS_HEADER -> {
                    // When every regular ingredient is in the basket there is nothing left to
                    // select, so the action is hidden and bind stops here.
                    if (items.asSequence().filter { it.viewType == ItemType.REGULARINGREDIENTS_ITEM }.all { isInBasket(it.id) }) {
                        binding.tvAction.visibility = View.GONE
                        return
                    }

                    // Deselect mode holds when every regular row is either selected or in the
                    // basket. For example two selected and one in basket gives true, while one
                    // unselected row makes it false.
                    val deSelectMode = items.asSequence().filter { it.viewType == ItemType.REGULARINGREDIENTS_ITEM }.all { (isSelected(it.id) || isInBasket(it.id)) }

                    binding.tvAction.visibility = View.VISIBLE
                    // The listener keeps deSelectMode from this bind; each toggleItem notifies
                    // this header, so it rebinds and the next tap sees the new mode.
                    binding.tvAction.setOnClickListener {
                        //#select or deselect all ingredients that are not in the basket
                        val itemsToObserve = items.filter { it.viewType == ItemType.REGULARINGREDIENTS_ITEM }
                        // In deselect mode forceSelect is false, so each selected row toggles to
                        // unselected; otherwise forceSelect is true and every row not in the
                        // basket becomes selected. Basket rows are always skipped.
                        itemsToObserve.forEach {
                            if(!isInBasket(it.id))
                                toggleItem(it, !deSelectMode)
                        }

                        val inAnalytics = items.filter { it.viewType == ItemType.REGULARINGREDIENTS_ITEM }
                        // An ingredient counts as sponsored here when its id contains "branded";
                        // only then is the sponsor name sent.
                        val hasSponsored = inAnalytics.any { it.id.contains("branded") }

                        //#analytics
                        analytics.trackSelectAllIngredients(
                            deSelectMode,
                            recipe.gdocs,
                            cardId,
                            hasSponsored,
                            if (hasSponsored) recipe.sponsored else ""
                        )
                    }

                    // The label shows the action a tap will perform: deselect all in deselect
                    // mode, otherwise shop all.
                    if (deSelectMode) {
                        binding.tvAction.text = context.getString(R.string.ingredientlistview_deselectallbuttontitle)
                    } else {
                        binding.tvAction.text = context.getString(R.string.button_shop_all)
                    }
                }
                else -> binding.tvAction.visibility = View.GONE
            }
        }
    }

    /**
     * Row model: viewType picks the holder, id is the ingredient or utensil id for selection
     * lookups, and index points into the row's own source list. Rows without content keep the
     * defaults "" and 0.
     */
    inner class ListItem(val viewType: Int, val id: String = "", val index: Int = 0)

    /**
     * Binds the cooked, rate, share and list buttons; it is rebound through updateCookedState and
     * updateLikeState.
     */
    inner class ActionsViewHolder(val binding: ItemRecipeActionsBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(recipe: Recipe) {
            bindCookedButton()
            bindRateButton()

            binding.btnRecipeShare.setOnClickListener { cartListener.onShareClick(recipe) }
            binding.btnRecipeList.setOnClickListener { cartListener.onListClick() }
        }

        /**
         * The label and the top icon both follow the cooked flag; the icon is tinted after it is
         * set.
         */
        private fun bindCookedButton() {
            with(binding.btnRecipeCooked) {
                text = context.getString(if (isCooked()) R.string.cooked else R.string.cooked_question)
                setCompoundDrawablesRelativeWithIntrinsicBounds(
                    0,
                    if (isCooked()) R.drawable.ic_check_circle_24px else R.drawable.ic_circle_outline,
                    0,
                    0
                )
                compoundDrawables.getOrNull(1)?.setTint(ContextCompat.getColor(context, R.color.item_recipe_action_color))
                // Once the recipe is cooked a tap does nothing; before that it reports
                // onCookedClick.
                setOnClickListener {
                    if (isCooked()) {
                        // nothing to do
                    } else {
                        cartListener.onCookedClick()
                    }
                }

            }
        }

        /**
         * Rating is allowed only after cooking: the button is enabled and given a listener only
         * when cooked, and its tint switches with that flag.
         */
        private fun bindRateButton() {
            with(binding.btnRecipeRate) {
                // The listener is set only when cooked. A recycled holder may keep an earlier
                // listener, but isEnabled below follows the current flag.
                if (isCooked())
                    setOnClickListener { cartListener.onRateClick() }
                binding.btnRecipeRate.isEnabled = isCooked()
                // A null like state means not rated yet; true and false both count as rated and
                // pick the thumbs up or down icon.
                text = context.getString( if(getLike() == null) R.string.rate else R.string.rated )

                setCompoundDrawablesRelativeWithIntrinsicBounds(
                    0,

                    when (getLike()) {
                        null -> R.drawable.ic_thumbs_up_outlined
                        true -> R.drawable.ic_thumbs_up
                        false -> R.drawable.ic_thumbs_down
                    },
                    0,
                    0
                )
                // Index 1 is the top drawable set just above; getOrNull keeps a missing one from
                // throwing.
                compoundDrawables.getOrNull(1)?.setTint(ContextCompat.getColor(context, if (isCooked()) R.color.eggshell_white else R.color.mushroom_grey))
            }
        }
    }

    /**
     * Lists all ingredient notes, each on its own line, below the nutrition row.
     */
    class InformationViewHolder(val binding: ItemRecipeInformationBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(information: HashMap<String, String>) {
            // Entries are sorted by the whole trimmed note string, marker included, so the order
            // follows string comparison of the markers rather than the order the notes were added.
            val text = buildString {
                information.toList()
                        .sortedBy { it.second.trim() }
                        .forEachIndexed { i, text ->
                    append(text.second)
                    if(i < information.size - 1) // no line break on the last entry
                        append("\n")
                }
            }
            binding.information.text = SpannableString(text)

            // With no notes the text is empty and the bottom padding is 24 dp; with notes it is 80
            // dp.
            if(information.size == 0)
                binding.information.setPadding(binding.information.paddingLeft, binding.information.paddingTop, binding.information.paddingRight, 24.dp)
            else
                binding.information.setPadding(binding.information.paddingLeft, binding.information.paddingTop, binding.information.paddingRight, 80.dp)
        }
    }

    /**
     * Read by ActionsViewHolder on every bind, so updateCookedState has to change cooked before it
     * notifies.
     */
    fun isCooked(): Boolean {
        return cooked
    }

    /**
     * Null means no rating yet, which ActionsViewHolder shows with the outlined icon and the
     * "rate" label.
     */
    fun getLike(): Boolean? {
        return liked
    }
}
