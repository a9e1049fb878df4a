/*
 * Feeds a swipeable flipper with a looping sequence of cards built from several content lists:
 * recipes, campaigns, giveaway campaigns, food blog entries, surveys, and an optional meal planner
 * card. An empty state card is shown when nothing is present. When items exist, every position is
 * reduced modulo the combined item count to a real index, and that index is matched against
 * cumulative list sizes to pick both the view type and the backing object. Each per-type view
 * builder inflates its binding once, stores a holder in the root view's tag and rebinds that
 * holder on reuse. Clicks, retries and votes go out through the listener and the two lambdas
 * passed to the constructor.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.net.Uri
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.BaseAdapter
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.appcompat.widget.TooltipCompat
import androidx.compose.material3.windowsizeclass.ExperimentalMaterial3WindowSizeClassApi
import androidx.compose.material3.windowsizeclass.calculateWindowSizeClass
import coil.imageLoader
import coil.request.ImageRequest
import com.zalravia.app.zalravia.adapter.compose.SurveyAnswersScreen
import com.zalravia.app.zalravia.views.RecipePriceView
import com.zalravia.app.zalravia.views.WrapContentImageView
import com.zalravia.core.analytics.Analytics
import com.zalravia.core.data.model.Campaign
import com.zalravia.core.data.model.FoodPreference
import com.zalravia.core.data.model.FoodblogCampaign
import com.zalravia.core.data.model.Recipe
import com.zalravia.core.data.model.Retailer
import com.zalravia.core.data.model.Survey
import com.zalravia.core.extension.booleanToInt
import com.zalravia.core.ui.R
import com.zalravia.core.ui.view.SafeImageView
import me.zhanghai.android.materialprogressbar.MaterialProgressBar
import java.util.Locale
import com.zalravia.app.zalravia.R as AppR

/**
 * The content lists and isKitchenHackMealPlannerVisible are read on every call of the position
 * methods, so a change to them alters which object each position maps to from the next call on.
 * Only recipes, campaigns and foodblogs can be replaced after construction.
 */
class RecipeFlipperAdapter(
    private val activity: Activity,
    private var recipes: List<Recipe>,
    private val analytics: Analytics,
    private var campaigns: List<Campaign>,
    private var lottery: List<Campaign>,
    private var survey: List<Survey>,
    private var isKitchenHackMealPlannerVisible: Boolean,
    private var foodblogs: List<FoodblogCampaign>,
    private val country: String,
    private val locale: Locale,
    private val foodPreferences: List<FoodPreference>,
    private val flipperListener: RecipeFlipperListener,
    private val isSpecial: Boolean,
    private val isOffline: Boolean,
    private val isAirplaneModeActivated: Boolean,
    private val isChatEnabled: Boolean,
    private val isPremium: Boolean,
    private val isPro: Boolean,
    private val onGetStores: (String) -> List<Retailer>,
    private val onVoteClick: (surveyId: String, answerId: String) -> Unit
) : BaseAdapter() {


    /**
     * Swaps the list only; nothing here notifies the flipper, so cards already shown keep their
     * content until the adapter is refreshed. Campaigns sit after recipes in the index order, so a
     * size change also shifts the real index of every giveaway, food blog and survey item.
     */
    fun setCampaigns(campaigns: List<Campaign>) {
        this.campaigns = campaigns
    }

    /**
     * A new size here moves the survey items and the meal planner card to new real indexes.
     */
    fun setFoodBlogs(foodBlogs: List<FoodblogCampaign>) {
        this.foodblogs = foodBlogs
    }

    /**
     * Recipes come first in the index order, so changing their count shifts every other item type.
     */
    fun setRecipes(recipes: List<Recipe>) {
        this.recipes = recipes
    }

    // a large count lets the flipper loop through the items again and again
    override fun getCount(): Int {
        // With no items a single position remains, and getItemViewType maps it to the empty state
        // card. Otherwise 10000 positions repeat the real items; for example, 8 items make each
        // one appear 1250 times.
        return if (totalItemCount == 0) 1 else 10000
    }

    /**
     * Subtracts the sizes of the lists that precede the chosen type from the real index. Example
     * with 3 recipes, 2 campaigns, 1 giveaway, 0 blogs and 1 survey: real index 5 is a giveaway at
     * lottery[5 - 3 - 2] = lottery[0]. Meal planner and empty state positions return null.
     */
    override fun getItem(position: Int): Any? {
        val i = getItemId(position).toInt()
        return when (getItemViewType(position)) {
            TYPE_RECIPE -> recipes[i]
            TYPE_CAMPAIGN -> campaigns[i - recipes.size]
            TYPE_LOTTERY -> lottery[i - recipes.size - campaigns.size]
            TYPE_FOODBLOG -> foodblogs[i - recipes.size - campaigns.size - lottery.size]
            TYPE_SURVEY -> survey[i - recipes.size - campaigns.size - lottery.size - foodblogs.size]
            else -> null
        }
    }

    // maps the looping position onto the real item index
    override fun getItemId(position: Int): Long {
        // Zero items would make the modulo below divide by zero, so the single empty state
        // position maps to 0.
        if (totalItemCount == 0) return 0L
        // Example: 8 items and position 9997 give 9997 % 8 = 5. A negative position gives a
        // negative remainder in Kotlin, which the next line turns into 0.
        val realPos = position % totalItemCount
        return if (realPos < 0) 0 else realPos.toLong()
    }

    /**
     * Checks cumulative bounds in the fixed order recipes, campaigns, giveaways, food blogs,
     * surveys, meal planner; getItem must subtract sizes in the same order. With 7 list items and
     * the meal planner visible, real index 7 passes only the sixth bound and becomes the meal
     * planner card. An index past all bounds occurs only when every list is empty and the planner
     * is hidden, and it falls through to the empty state.
     */
    override fun getItemViewType(position: Int): Int {
        val i = getItemId(position).toInt()
        return when {
            i < recipes.size -> TYPE_RECIPE
            i < recipes.size + campaigns.size -> TYPE_CAMPAIGN
            i < recipes.size + campaigns.size + lottery.size -> TYPE_LOTTERY
            i < recipes.size + campaigns.size + lottery.size + foodblogs.size -> TYPE_FOODBLOG
            i < recipes.size + campaigns.size + lottery.size + foodblogs.size + survey.size -> TYPE_SURVEY
            i < recipes.size + campaigns.size + lottery.size + foodblogs.size + survey.size + isKitchenHackMealPlannerVisible.booleanToInt() -> TYPE_MEALPLANNER_24H
            recipes.isEmpty() && campaigns.isEmpty() && lottery.isEmpty() && foodblogs.isEmpty() -> TYPE_EMPTY_STATE
            else -> TYPE_EMPTY_STATE
        }
    }

    /**
     * Dispatches on the same view type that getViewTypeCount covers, so the convertView handed in
     * was built for this type and its tag holds the matching holder class. Giveaways reuse the
     * campaign layout with the lottery flag set.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        return when (getItemViewType(position)) {
            TYPE_RECIPE -> getRecipeView(position, convertView, parent)
            TYPE_CAMPAIGN -> getCampaignView(position, convertView, parent)
            TYPE_LOTTERY -> getCampaignView(position, convertView, parent, true)
            TYPE_FOODBLOG -> getFoodBlogView(position, convertView, parent)
            TYPE_SURVEY -> getSurveyView(position, convertView, parent)
            TYPE_MEALPLANNER_24H -> getMealPlanner24hView(convertView, parent)

            TYPE_EMPTY_STATE -> getEmptyStateView(convertView, parent)
            else -> throw RuntimeException("there is no type that matches: " + getItemViewType(position))
        }
    }

    /**
     * The framework expects every view type to lie in 0 until this count; the constants run from 0
     * to 6 with a count of 7.
     */
    override fun getViewTypeCount(): Int {
        return TYPE_COUNT
    }

    /**
     * Ids are real indexes, so positions that differ by a multiple of the item count report the
     * same id.
     */
    override fun hasStableIds(): Boolean {
        return true
    }

    /**
     * The meal planner card has no backing object and ignores the position; binding only rebuilds
     * its title.
     */
    fun getMealPlanner24hView(convertView: View?, parent: ViewGroup): View {
        val rowView: View = convertView ?: run {
            val binding = MealPlanner24hItemBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            val v = binding.root
            v.tag = MealPlanner24hViewHolder(binding)
            v
        }

        val holder = rowView.tag as MealPlanner24hViewHolder

        // Splits the localized title at commas. Only when there are exactly two parts does it put
        // a line break after the comma, so "A, B" becomes "A," followed by " B" on the next line.
        // Any other number of parts leaves the layout's own text in place.
        val mealPlanTitleParts = rowView.context.getString(R.string.kitchenhack_about_mealplan_title).split(",")

        if (mealPlanTitleParts.size == 2) {
            holder.titleView.setText("${mealPlanTitleParts[0]},\n${mealPlanTitleParts[1]}")
        }

        return rowView
    }

    /**
     * Sum of all list sizes, plus one when the meal planner is visible. It is recomputed on every
     * read, so it always reflects the current lists; it is both the modulo base and the test for
     * the empty state.
     */
    val totalItemCount: Int
        get() = campaigns.size + lottery.size + recipes.size + foodblogs.size + survey.size +
            isKitchenHackMealPlannerVisible.booleanToInt()

    /**
     * The opt-in is needed for calculateWindowSizeClass, which is called inside the composition.
     */
    @OptIn(ExperimentalMaterial3WindowSizeClassApi::class)
    fun getSurveyView(position: Int, convertView: View?, parent: ViewGroup): View {
        val rowView: View = convertView ?: run {
            val binding = SurveyItemBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            val v = binding.root
            v.tag = SurveyViewHolder(binding)
            v
        }

        val holder = rowView.tag as SurveyViewHolder
        // getItem yields a Survey here only because getView dispatched on TYPE_SURVEY for the same
        // position.
        val survey = getItem(position) as Survey

        // ── Header (Android Views) ───────────────────────────────────────────
        holder.titleView.setText(survey.title)

        // The description is hidden when empty, so a reused card does not keep a previous survey's
        // text visible.
        if (survey.description.isNotEmpty()) {
            holder.descriptionView.setText(survey.description)
            holder.descriptionView.visibility = View.VISIBLE
        } else {
            holder.descriptionView.visibility = View.GONE
        }

        // ── Survey answers (Compose) ──────────────────────────────────────────
        holder.composeView.apply {
            // Disposes the composition when the lifecycle of the view tree is destroyed rather
            // than when the view is detached, so detaching the card while flipping does not
            // dispose it.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            // setContent runs on every bind and replaces the previous content, so a recycled card
            // shows the survey of its new position. The vote callback captures that survey's id
            // and passes it, with the chosen answer id, to onVoteClick.
            setContent {
                BenefitsTipsContent {
                    SurveyAnswersScreen(
                        survey,
                        { answerId -> onVoteClick(survey.id, answerId) },
                        calculateWindowSizeClass(activity),
                    )
                }
            }
        }

        return rowView
    }

    /**
     * Serves both normal campaigns and giveaways; isLottery switches the tip text, the link row
     * and what the main button does.
     */
    fun getCampaignView(
        position: Int,
        convertView: View?,
        parent: ViewGroup,
        isLottery: Boolean = false
    ): View {
        val rowView: View = convertView ?: run {
            val binding = CampaignItemBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
            )
            val v = binding.root
            v.tag = CampaignViewHolder(binding)
            v
        }

        val holder = rowView.tag as CampaignViewHolder
        val campaign = getItem(position) as Campaign
        holder.titleView.text = campaign.title
        holder.subheaderView.text = campaign.description
        val coverUrl = campaign.coverImageUrl
        val coverView = holder.coverView
        val imageLoader = coverView.context.imageLoader
        // The cover is fetched asynchronously by the app-wide Coil loader and drawn straight into
        // the cover view once loaded.
        val request = ImageRequest.Builder(coverView.context)
            .data(coverUrl)
            .target(coverView)
            .build()
        imageLoader.enqueue(request)

        // INVISIBLE rather than GONE keeps the label's space in the layout, so the card does not
        // shift between sponsored and plain campaigns.
        holder.sponsoredView.visibility = if (campaign.isSponsored) View.VISIBLE else View.INVISIBLE

        // Clears a root click listener left by an earlier linked campaign on this reused view, so
        // campaigns without a link are not clickable as a whole.
        holder.binding.root.setOnClickListener(null)
        // For a giveaway that also has a link, the button text comes from the link. Its click
        // listener is replaced further down by the mail action, because the giveaway branch runs
        // afterwards.
        if (campaign.hasLink) {
            holder.buttonView.text = campaign.campaignLink
            holder.buttonView.visibility = View.VISIBLE
            holder.buttonView.setOnClickListener {
                flipperListener.onCampaignClick(campaign)
            }

            holder.binding.root.setOnClickListener {
                flipperListener.onCampaignClick(campaign)
            }


        } else if (!isLottery) {
            // Without a link, a normal campaign hides the button; a giveaway keeps it, since the
            // branch below shows it.
            holder.buttonView.visibility = View.GONE
        }

        if (isLottery) {
            // In a giveaway, the link row opens the campaign and the button composes a mail with
            // the campaign title as subject.
            holder.tipView.text = holder.tipView.resources.getString(R.string.giveaway_title)

            //register click listener to campaign item
            holder.lotteryLinkView.setOnClickListener {
                flipperListener.onCampaignClick(campaign)
            }

            holder.buttonView.visibility = View.VISIBLE
            holder.buttonView.setOnClickListener {
                sendGiveawayMail(holder.buttonView.context, campaign.title)
            }
        } else {
            // Normal campaigns hide the giveaway link row.
            holder.lotteryLinkView.visibility = View.GONE
        }

        return rowView
    }

    /**
     * Chooses one of three messages: airplane mode first, then the no content message for the
     * special feed when online, and a network error in every other case. Only the special feed
     * message has no retry button.
     */
    fun getEmptyStateView(convertView: View?, parent: ViewGroup): View {
        val rowView: View = convertView ?: run {
            val binding = EmptyStateItemBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            val v = binding.root
            v.tag = EmptyStateViewHolder(binding)
            v
        }

        val holder = rowView.tag as EmptyStateViewHolder
        // The progress bar is hidden on each bind, so after a retry tap it shows only until the
        // card is bound again.
        holder.progressBar.visibility = View.GONE

        if (isAirplaneModeActivated) {
            holder.titleView.setText(R.string.flightmode_title)
            holder.subtitleView.setText(R.string.flightmode_message)
            holder.buttonView.visibility = View.VISIBLE
            holder.buttonView.isEnabled = true
            // A tap disables the button and shows progress before asking the listener to retry, so
            // further taps do nothing until the card is bound again and the button is re-enabled.
            holder.buttonView.setOnClickListener {
                holder.buttonView.isEnabled = false
                holder.progressBar.visibility = View.VISIBLE
                flipperListener.onRetryClick()
            }
        } else if (!isOffline && isSpecial) {
            holder.titleView.setText(R.string.weekly_no_content_message_title)
            holder.subtitleView.setText(R.string.weekly_no_content_message_body)
            holder.buttonView.visibility = View.GONE
        } else {
            holder.titleView.setText(R.string.network_error_title)
            holder.subtitleView.setText(R.string.network_error_message)
            holder.buttonView.visibility = View.VISIBLE
            holder.buttonView.isEnabled = true
            holder.buttonView.setOnClickListener {
                holder.buttonView.isEnabled = false
                holder.progressBar.visibility = View.VISIBLE
                flipperListener.onRetryClick()
            }
        }

        return rowView
    }

    /**
     * Hides the button when the URL is empty but still sets its listener and tooltip. Links
     * containing facebook.com go through getFacebookUrl first. The author click is tracked only if
     * opening did not throw, since any exception skips the tracking call and is only printed.
     */
    fun bindSocialButton(button: ImageButton, name: String, url: String, descriptionRes: Int) {
        button.setOnClickListener { view ->
            try {
                if (url.contains("facebook.com")) {
                    view.context.openUrl(getFacebookUrl(view.context, url))
                } else {
                    view.context.openUrl(url)
                }
                analytics.trackAuthorLink(name)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        TooltipCompat.setTooltipText(button, button.context.getText(descriptionRes))
        button.visibility = if (url.isNotEmpty()) View.VISIBLE else View.GONE
    }

    /**
     * Puts the tag's icon at the start of the text and makes the view visible. getRecipeView hides
     * all tag views before calling this, so unused slots stay hidden.
     */
    fun TextView.bindTagView(tag: RecipeTag) {
        setCompoundDrawablesWithIntrinsicBounds(tag.iconRes, 0, 0, 0)
        text = context.getString(tag.titleRes)
        visibility = View.VISIBLE
    }

    /**
     * Uses a mailto SENDTO intent so that only mail apps match. When no activity resolves it, the
     * tap does nothing.
     */
    fun sendGiveawayMail(context: Context, title: String) {
        val intent = Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "contest@company.example", null))
        intent.putExtra(Intent.EXTRA_SUBJECT, title)
        if (intent.resolveActivity(context.packageManager) != null) {
            context.startActivitySafely(intent)
        }
    }

    /**
     * Returns the web URL unchanged unless the app package is installed with a version code at or
     * above the checked value; in that case the URL is wrapped in the app's own scheme so the app
     * opens it. A missing package raises NameNotFoundException, which keeps the web URL.
     */
    fun getFacebookUrl(context: Context, url: String): String {
        val packageManager = context.packageManager
        var result = url
        try {
            if (packageManager.getPackageInfo("com.facebook.katana", 0).versionCode >= 3002850) {
                result = "fb://facewebmodal/f?href=$url"
            }
        } catch (e: PackageManager.NameNotFoundException) {
            // Facebook app not installed, keep the web url
        }
        return result
    }

    /**
     * Binds the cover, title, description and the author's four social buttons, then adjusts the
     * cover's vertical bias once the title's line count is known.
     */
    fun getFoodBlogView(position: Int, convertView: View?, parent: ViewGroup): View {
        val rowView: View = convertView ?: run {
            val binding = FoodblogItemBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            val v = binding.root
            v.tag = FoodBlogViewHolder(binding)
            v
        }

        val holder = rowView.tag as FoodBlogViewHolder
        val campaign = getItem(position) as FoodblogCampaign
        holder.blogDescriptionView.text = campaign.description

        val coverUrl = campaign.getCoverImageUrl()
        val coverView = holder.coverView
        val imageLoader = coverView.context.imageLoader
        val request = ImageRequest.Builder(coverView.context)
            .data(coverUrl)
            .target(coverView)
            .build()
        imageLoader.enqueue(request)

        // All four buttons take their URL from the same author; bindSocialButton hides each one
        // whose URL is empty.
        val author = campaign.getRecipeAuthor()

        holder.titleView.text = campaign.title

        bindSocialButton(
            holder.facebookButton,
            author.name,
            author.facebook,
            R.string.desc_facebook
        )

        bindSocialButton(
            holder.instagramButton,
            author.name,
            author.instagram,
            R.string.desc_instagram
        )

        bindSocialButton(
            holder.pinterestButton,
            author.name,
            author.pinterest,
            R.string.desc_pinterest
        )

        bindSocialButton(
            holder.homepageButton,
            author.name,
            author.link,
            R.string.desc_website
        )

        //move title up to have space for the icons if title is to long
        val viewTreeObserver: ViewTreeObserver = holder.titleView.viewTreeObserver
        // lineCount is 0 until the title has been laid out, so the listener waits for a layout
        // pass with text and then removes itself. One line sets the cover bias to 0.380 and two or
        // more lines to 0.440; a larger bias places the cover lower within its constraints.
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val lineCount: Int = holder.titleView.lineCount
                if (lineCount > 0) {
                    val set = ConstraintSet()
                    // Cloning copies the root's current constraints, so only the bias changes when
                    // the set is applied back.
                    set.clone(holder.root)
                    set.setVerticalBias(
                        AppR.id.fragment_foodblog_iv_cover,
                        (if (lineCount == 1) 0.380f else 0.440f)
                    )
                    set.applyTo(holder.root)
                    holder.titleView.viewTreeObserver
                        .removeOnGlobalLayoutListener(this)
                }
            }
        })
        return rowView
    }

    /**
     * Returns the string id of the backing object. Meal planner and empty state cards have none
     * and give an empty string.
     */
    fun getItemStringId(position: Int): String {
        return when (getItemViewType(position)) {
            TYPE_RECIPE -> (getItem(position) as Recipe).id
            TYPE_CAMPAIGN -> (getItem(position) as Campaign).id
            TYPE_LOTTERY -> (getItem(position) as Campaign).id
            TYPE_FOODBLOG -> (getItem(position) as FoodblogCampaign).id
            TYPE_SURVEY -> (getItem(position) as Survey).id
            else -> ""
        }
    }

    /**
     * Fills the recipe card: title and time, a price block that depends on the country, type icon,
     * cover image, the special or sponsor label, the subscription badge, up to three tags, the
     * chat animation and the click handler.
     */
    fun getRecipeView(position: Int, convertView: View?, parent: ViewGroup): View {
        val rowView: View = convertView ?: run {
            val binding = RecipeItemBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            val v = binding.root
            v.tag = RecipeViewHolder(binding)
            v
        }

        val holder = rowView.tag as RecipeViewHolder
        val recipe = getItem(position) as Recipe
        holder.titleView.text = recipe.title
        holder.timeView.text = recipe.formatCookingTime(parent.context)
        // Add time in contentDescription for better accessibility
        holder.timeView.contentDescription = parent.context.resources.getQuantityString(
            R.plurals.desc_cooking_time,
            recipe.preparationTime,
            recipe.preparationTime
        )
        when {
            country == "de" -> {
                // For country de, the first retailer's price is shown, using the discount price as
                // the main value. A discounted price is red, with the regular price shown struck
                // through beside it; otherwise the price is white and the old price hidden.
                recipe.getPriceForFirstRetailer(country, onGetStores, true).also {
                    val priceText = MathUtils.formatPrice(it.discountPrice, locale)
                    holder.priceView.text = priceText
                    holder.priceView.contentDescription = String.format(parent.context.getString(R.string.desc_price), priceText)
                    holder.priceView.setTextColor(
                        ContextCompat.getColor(
                            holder.priceView.context,
                            if (it.hasDiscount()) R.color.tomato_red else R.color.white
                        )
                    )
                    holder.oldPriceView.text = MathUtils.formatPrice(it.price, locale)
                    holder.oldPriceView.visibility = if (it.hasDiscount()) View.VISIBLE else View.GONE
                    holder.oldPriceView.addStrikeThrough()
                }
                holder.niceView.visibility = View.VISIBLE
                holder.dividerView.visibility = View.VISIBLE
                holder.priceDollarView.visibility = View.GONE
            }
            country == "us" -> {
                holder.priceDollarView.visibility = View.VISIBLE
                // For country us, the dollar view is styled from the recipe's active tags, checked
                // in this order: the above 15 tag whitens all text, the under 10 tag highlights,
                // and any other recipe gets the default text styles.
                if (recipe.activeTags.contains("budget_above_15_us")) {
                    holder.priceDollarView.whitenAllText()
                } else if (recipe.activeTags.contains("budget_under_10_us")) {
                    holder.priceDollarView.applyHighlightStyle()
                } else {
                    holder.priceDollarView.applyTextStyles()
                }

                holder.priceView.visibility = View.GONE
                holder.oldPriceView.visibility = View.GONE
                holder.niceView.visibility = View.VISIBLE
                holder.dividerView.visibility = View.VISIBLE
            }
            else -> {
                // Any other country hides the whole price block.
                holder.priceDollarView.visibility = View.GONE
                holder.priceView.visibility = View.GONE
                holder.oldPriceView.visibility = View.GONE
                holder.niceView.visibility = View.GONE
                holder.dividerView.visibility = View.GONE
            }
        }
        holder.typeIconView.setImageResource(recipe.getRtypeIcon(3))

        // Setup content description for accessibility
        val recipeTypeResId = recipe.getRtypeResId()
        // The icon's description uses the same recipe type resource, so screen readers announce
        // the type.
        holder.typeIconView.contentDescription = parent.context.getString(recipeTypeResId)

        holder.pinView.visibility = if (isSpecial) View.VISIBLE else View.GONE
        // Picks the cover variant for the current screen orientation; the placeholder shows until
        // the download finishes.
        val coverUrl =
            recipe.getCoverImageByOrientation(parent.context.resources.configuration.orientation)
        val coverView = holder.coverView
        val imageLoader = coverView.context.imageLoader
        val request = ImageRequest.Builder(coverView.context)
            .data(coverUrl)
            .target(coverView)
            .apply {
                placeholder(R.drawable.placeholder_cover)
            }
            .build()
        imageLoader.enqueue(request)

        // The label shows for special feed recipes that have special text; the sponsor branch
        // below may override this.
        holder.sponsoredByView.visibility = if (isSpecial && recipe.specialText.isNotEmpty()) View.VISIBLE else View.GONE
        // a reused label may still carry a fixed width from an earlier bind
        holder.sponsoredByView.minWidth = 0
        holder.sponsoredByView.maxWidth = Int.MAX_VALUE
        // A weekly special shows the pin image with its special text next to it. The label's width
        // is capped once the pin's width is known.
        if (recipe.isWeeklySpecial) {
            holder.pinView.visibility = View.VISIBLE
            holder.sponsoredByView.text = recipe.specialText
            // we need to reset the views min width ...
            holder.sponsoredByView.minWidth = 0
            // .. invalidate it ...
            holder.sponsoredByView.invalidate()
            // .. and invalidate the one above it in the view tree to get rid of the get min width of the item
            rowView.invalidate()
            // we need to set the right padding of the text view if theres text used underneath the pin ...
            holder.sponsoredByView.setPadding(
                holder.sponsoredByView.paddingLeft, holder.sponsoredByView.paddingTop,
                if (recipe.specialText.isEmpty()) 0 else 8.dp, holder.sponsoredByView.paddingBottom
            )
            // load the image and broadcast the width back so we can reset the width if its to long
            holder.pinView.loadUrl(recipe.specialImageUrl)
            // Called with the loaded pin width. The space left is the screen width minus 16.dp on
            // each side and minus the pin. If 16.dp is 48 px on a 1080 px screen and the pin is
            // 300 px wide, 1080 − 96 − 300 = 684, so a label measured at 800 px is set to 684 px.
            // Narrower labels keep their width.
            holder.pinView.imageLoadedListener = object : ImageLoadedListener {
                override fun onImageLoaded(width: Float) {
                    try {
                        val availableSpace =
                            rowView.resources.displayMetrics.widthPixels - 16.dp.toFloat() * 2 - width
                        if (holder.sponsoredByView.width > availableSpace) {
                            // set the width explicitly in px
                            holder.sponsoredByView.width = availableSpace.toInt()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        } else {
            // we need to apply special font to a part of the string, here it's the sponsored
            val spannable = SpannableStringBuilder("")

            // Builds "sponsorTitle sponsored" with only the sponsored part bold: for "Made with"
            // and "Oats" the text is "Made with Oats" and the span covers the last 4 characters.
            // With no sponsor title, the text begins with the space.
            if (recipe.sponsorTitle.isNotEmpty()) {
                spannable.append(recipe.sponsorTitle)
            }
            if (recipe.sponsored.isNotEmpty()) {
                spannable.append(" ")
                spannable.append(recipe.sponsored)
                // The span runs from the length minus the sponsored text to the end, which is
                // exactly the part just appended.
                spannable.setSpan(
                    StyleSpan(Typeface.BOLD),
                    spannable.length - recipe.sponsored.length,
                    spannable.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }

            // Outside the weekly special, the pin is hidden in both cases; the label shows only
            // when some sponsor text was added.
            if (spannable.isNotEmpty()) {
                holder.sponsoredByView.text = spannable
                holder.sponsoredByView.visibility = View.VISIBLE
                holder.pinView.visibility = View.GONE
            } else {
                holder.sponsoredByView.visibility = View.GONE
                holder.pinView.visibility = View.GONE
            }
        }

        // setup tag diverse
        holder.exclusiveView.visibility = if (recipe.isPaidRecipe) View.VISIBLE else View.GONE
        // Pro takes precedence over premium when both flags are set; with neither set, the pro
        // label is used.
        val proString = when {
            isPro -> R.string.profile_label_pro
            isPremium -> R.string.profile_label_premium
            else -> R.string.profile_label_pro
        }
        holder.exclusiveView.text = parent.context.getString(proString)

        // All three tag slots are hidden first so a reused card does not keep tags from an earlier
        // recipe. Only the first three collected tags are shown, and any further ones are ignored.
        holder.tag1View.visibility = View.GONE
        holder.tag2View.visibility = View.GONE
        holder.tag3View.visibility = View.GONE

        recipe.collectRecipeTags(
            foodPreferences = foodPreferences,
        ).forEachIndexed { index, tag ->
            when (index) {
                0 -> holder.tag1View.bindTagView(tag)
                1 -> holder.tag2View.bindTagView(tag)
                2 -> holder.tag3View.bindTagView(tag)
            }
        }

        // When chat is enabled, the animation is shown, plays frames 0 to 500 and reports the
        // recipe id on tap.
        if (isChatEnabled) {
            with(holder.binding.lottieAnimationView) {
                visibility = View.VISIBLE
                setOnClickListener { flipperListener.onRecipeChatClick(recipe.id) }
                setMinAndMaxFrame(0, 500)
                playAnimation()
            }
        }

        holder.binding.root.setOnClickListener {
            // Passes the real index plus one, so the first recipe reports 1 whichever looping
            // position was tapped.
            flipperListener.onRecipeClick(recipe, getItemId(position).toInt() + 1)
        }

        return rowView
    }

    /**
     * Each holder is created once per inflated view and kept in its root's tag, caching the bound
     * child views so rebinding needs no lookups.
     */
    class SurveyViewHolder(binding: SurveyItemBinding) {
        val titleView: TextView = binding.tvTitle
        val descriptionView: TextView = binding.tvDescription
        val root: ViewGroup = binding.root
        val composeView: ComposeView = binding.composeView
    }
    /**
     * Keeps the binding so getCampaignView can reset the root's click listener.
     */
    class CampaignViewHolder(val binding: CampaignItemBinding) {
        val tipView: TextView = binding.fragmentCampaignTvTipp
        val coverView: ImageView = binding.fragmentCampaignIvCover
        val titleView: AppCompatTextView = binding.fragmentCampaignTvTitle
        val subheaderView: TextView = binding.fragmentCampaignTvSubheader
        val lotteryLinkView: TextView = binding.lotteryLink
        val buttonView: AppCompatButton = binding.campaignButton
        val sponsoredView: TextView = binding.fragmentCampaignTvSponsored
    }

    /**
     * Keeps the binding for the root click listener and the chat animation view.
     */
    class RecipeViewHolder(val binding: RecipeItemBinding) {
        val titleView: TextView = binding.recipeTitle
        val timeView: TextView = binding.fragmentRecipeTvTime
        val priceView: TextView = binding.fragmentRecipeTvPrice
        val priceDollarView: RecipePriceView = binding.fragmentRecipeTvPriceDollar
        val coverView: ImageView = binding.fragmentRecipeIvCover
        val typeIconView: SafeImageView = binding.fragmentRecipeIvType
        val exclusiveView: TextView = binding.tvExclusiveRecipe
        val sponsoredByView: TextView = binding.sponsoredByLabel
        val pinView: WrapContentImageView = binding.pin
        val oldPriceView: TextView = binding.fragmentRecipeTvOldPrice
        val niceView: TextView = binding.niceTextView2
        val dividerView: View = binding.divider
        val tag1View: TextView = binding.tvTag1
        val tag2View: TextView = binding.tvTag2
        val tag3View: TextView = binding.tvTag3
    }

    /**
     * root is the constraint layout whose constraint set is cloned to move the cover.
     */
    class FoodBlogViewHolder(binding: FoodblogItemBinding) {
        val root: ConstraintLayout = binding.rowFlipperFoodblogConstraintlayout
        val facebookButton: ImageButton = binding.fragmentFoodblogBtnFacebook
        val homepageButton: ImageButton = binding.fragmentFoodblogBtnHomepage
        val instagramButton: ImageButton = binding.fragmentFoodblogBtnInstagram
        val pinterestButton: ImageButton = binding.fragmentFoodblogBtnPinterest
        val coverView: ImageView = binding.fragmentFoodblogIvCover
        val blogDescriptionView: AppCompatTextView = binding.fragmentFoodblogTvBlogDescription
        val titleView: AppCompatTextView = binding.fragmentFoodblogTvTitle
    }

    /**
     * The progress bar is shown by a retry tap and hidden again on the next bind.
     */
    class EmptyStateViewHolder(binding: EmptyStateItemBinding) {
        val titleView: TextView = binding.emptyStateTitle
        val subtitleView: TextView = binding.emptyStateSubtitle
        val buttonView: AppCompatButton = binding.emptyStateButton
        val progressBar: MaterialProgressBar = binding.pbLoading
    }

    class MealPlanner24hViewHolder(val binding: MealPlanner24hItemBinding) {
        val titleView: AppCompatTextView = binding.titleTv
    }

    /**
     * View type ids returned by getItemViewType. Their numeric order is not the order in which
     * items are laid out, which the bounds in getItemViewType fix. TYPE_COUNT must stay one above
     * the highest type.
     */
    companion object {
        const val TYPE_RECIPE: Int = 0
        const val TYPE_CAMPAIGN: Int = 1
        const val TYPE_FOODBLOG: Int = 2
        const val TYPE_LOTTERY: Int = 3
        const val TYPE_MEALPLANNER_24H: Int = 4
        const val TYPE_SURVEY: Int = 5
        const val TYPE_EMPTY_STATE: Int = 6
        const val TYPE_COUNT: Int = 7
    }
}
