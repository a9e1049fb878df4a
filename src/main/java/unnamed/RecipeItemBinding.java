/*
 * Binds the recipe_item layout for several lists at once: the recipe rows, the meal planner
 * adapters, the discovery cards and the flipper page each read the same views under their own
 * field names. bind finds the twelve row views and builds the binding, whose constructor sets the
 * aliased fields. bindFlipperViews then sets the flipper names and finds thirteen more views. Any
 * view missing from the layout stops the whole bind with a NullPointerException naming its
 * resource, so no partly filled binding is returned.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zalravia.app.zalravia.R;

/**
 * A view binding of layout 'recipe_item.xml': a recipe row with its cover, title, cooking time,
 * type, more-button, and the portion stepper with a details button (shopping list).
 */
public final class RecipeItemBinding implements ViewBinding
{
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivCover;

    @NonNull
    public final TextView title;

    /** The same title view under the names the meal planner's adapters read. */
    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvRecipeTitle;

    @NonNull
    public final TextView tvCookingTime;

    @NonNull
    public final TextView tvType;

    /** The same type view under the name the meal planner's days adapter reads. */
    @NonNull
    public final TextView tvRtype;

    @NonNull
    public final ImageView ivMore;

    @NonNull
    public final LinearLayout portionsLayout;

    @NonNull
    public final ImageButton decrementButton;

    @NonNull
    public final TextView portionCountText;

    @NonNull
    public final ImageButton incrementButton;

    @NonNull
    public final Button detailButton;

    /** The cover under the name the discovery cards read (RecipeItemViewHolder). */
    @NonNull
    public final ImageView ivRecipeImage;

    /** The discovery cards' select mark (plus, or check when picked); also their select button. */
    @NonNull
    public final ImageView ivSelect;

    /**
     * The select mark again, under the name read as an action button. It is the same view as
     * ivSelect.
     */
    @NonNull
    public final ImageView btnAction;

    /** The discovery cards' recipe type icon (a lock for a locked recipe). */
    @NonNull
    public final ImageView ivRecipeType;

    /**
     * Receives only the twelve views bind found. The other final fields are the same objects
     * stored again under second names. For example, tvTitle, tvRecipeTitle and title point to one
     * TextView, so a text set through one name shows through all three.
     */
    private RecipeItemBinding(@NonNull final LinearLayout rootView, @NonNull final ImageView ivCover,
        @NonNull final TextView title, @NonNull final TextView tvCookingTime, @NonNull final TextView tvType,
        @NonNull final ImageView ivMore, @NonNull final LinearLayout portionsLayout,
        @NonNull final ImageButton decrementButton, @NonNull final TextView portionCountText,
        @NonNull final ImageButton incrementButton, @NonNull final Button detailButton,
        @NonNull final ImageView ivSelect, @NonNull final ImageView ivRecipeType)
    {
        // The aliases are copies of references: ivRecipeImage is ivCover and btnAction is
        // ivSelect. A click listener set on btnAction therefore replaces one set on ivSelect.
        this.ivRecipeImage = ivCover;
        this.ivSelect = ivSelect;
        this.btnAction = ivSelect;
        this.ivRecipeType = ivRecipeType;
        this.rootView = rootView;
        this.ivCover = ivCover;
        this.title = title;
        this.tvTitle = title;
        this.tvRecipeTitle = title;
        this.tvCookingTime = tvCookingTime;
        this.tvType = tvType;
        this.tvRtype = tvType;
        this.ivMore = ivMore;
        this.portionsLayout = portionsLayout;
        this.decrementButton = decrementButton;
        this.portionCountText = portionCountText;
        this.incrementButton = incrementButton;
        this.detailButton = detailButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot()
    {
        return rootView;
    }

    /**
     * Inflates without attaching and adds the root afterwards, so bind always receives the
     * recipe_item LinearLayout itself. attachToParent true needs a non-null parent.
     */
    @NonNull
    public static RecipeItemBinding inflate(@NonNull final LayoutInflater inflater,
        final ViewGroup parent, final boolean attachToParent)
    {
        final View root = inflater.inflate(R.layout.recipe_item, parent, false);
        if (attachToParent)
        {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecipeItemBinding bind(@NonNull final View rootView)
    {
        // id holds the id of the lookup in progress, so the break that leaves the block reports
        // the first view missing in this order. For example, tvType is reported when ivCover,
        // title and tvCookingTime were found but tvType was not.
        int id;
        missingId:
        {
            id = R.id.ivCover;
            final ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
            if (ivCover == null)
            {
                break missingId;
            }

            id = R.id.title;
            final TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null)
            {
                break missingId;
            }

            id = R.id.tvCookingTime;
            final TextView tvCookingTime = ViewBindings.findChildViewById(rootView, id);
            if (tvCookingTime == null)
            {
                break missingId;
            }

            id = R.id.tvType;
            final TextView tvType = ViewBindings.findChildViewById(rootView, id);
            if (tvType == null)
            {
                break missingId;
            }

            id = R.id.ivMore;
            final ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
            if (ivMore == null)
            {
                break missingId;
            }

            id = R.id.portionsLayout;
            final LinearLayout portionsLayout = ViewBindings.findChildViewById(rootView, id);
            if (portionsLayout == null)
            {
                break missingId;
            }

            id = R.id.decrementButton;
            final ImageButton decrementButton = ViewBindings.findChildViewById(rootView, id);
            if (decrementButton == null)
            {
                break missingId;
            }

            id = R.id.portionCountText;
            final TextView portionCountText = ViewBindings.findChildViewById(rootView, id);
            if (portionCountText == null)
            {
                break missingId;
            }

            id = R.id.incrementButton;
            final ImageButton incrementButton = ViewBindings.findChildViewById(rootView, id);
            if (incrementButton == null)
            {
                break missingId;
            }

            id = R.id.detailButton;
            final Button detailButton = ViewBindings.findChildViewById(rootView, id);
            if (detailButton == null)
            {
                break missingId;
            }

            // ivSelect and ivRecipeType are the last row views looked up. A layout without them
            // fails here, whichever list uses the binding.
            id = R.id.ivSelect;
            final ImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
            if (ivSelect == null)
            {
                break missingId;
            }

            id = R.id.ivRecipeType;
            final ImageView ivRecipeType = ViewBindings.findChildViewById(rootView, id);
            if (ivRecipeType == null)
            {
                break missingId;
            }

            // The binding goes through bindFlipperViews before it is returned, so callers of bind
            // only ever get it with the flipper fields set. The root must be a LinearLayout, or
            // the cast throws.
            return bindFlipperViews(new RecipeItemBinding((LinearLayout) rootView, ivCover, title, tvCookingTime, tvType,
                ivMore, portionsLayout, decrementButton, portionCountText, incrementButton, detailButton,
                ivSelect, ivRecipeType), rootView);
        }
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The flipper's recipe page (RecipeFlipperAdapter) reads the row under these names: title,
    // time and cover are the row's own views; the price, badges, pin, tags and chat button are
    // hidden in the other lists.
    @NonNull
    public TextView recipeTitle;

    @NonNull
    public TextView fragmentRecipeTvTime;

    @NonNull
    public ImageView fragmentRecipeIvCover;

    @NonNull
    public TextView fragmentRecipeTvPrice;

    /**
     * findChildViewById returns the view as this field's type. The view under
     * fragment_recipe_tv_price_dollar must therefore be a RecipePriceView, or the assignment
     * throws ClassCastException. The same holds for the other custom view types below.
     */
    @NonNull
    public com.zalravia.app.zalravia.views.RecipePriceView fragmentRecipeTvPriceDollar;

    @NonNull
    public com.zalravia.core.ui.view.SafeImageView fragmentRecipeIvType;

    @NonNull
    public TextView tvExclusiveRecipe;

    @NonNull
    public TextView sponsoredByLabel;

    @NonNull
    public com.zalravia.app.zalravia.views.WrapContentImageView pin;

    @NonNull
    public TextView fragmentRecipeTvOldPrice;

    @NonNull
    public TextView niceTextView2;

    @NonNull
    public View divider;

    @NonNull
    public TextView tvTag1;

    @NonNull
    public TextView tvTag2;

    @NonNull
    public TextView tvTag3;

    @NonNull
    public com.airbnb.lottie.LottieAnimationView lottieAnimationView;

    /**
     * Sets the flipper's names in two ways: three are references to row views already found, and
     * the rest are found by id in the root. On the first missing view the labelled block is left
     * and the exception names that view. The binding, by then partly filled, is never returned.
     */
    @NonNull
    private static RecipeItemBinding bindFlipperViews(@NonNull final RecipeItemBinding binding, @NonNull final View rootView)
    {
        // These three assignments cannot fail, since bind already found the views they copy. The
        // lookups that follow can fail.
        binding.recipeTitle = binding.title;
        binding.fragmentRecipeTvTime = binding.tvCookingTime;
        binding.fragmentRecipeIvCover = binding.ivCover;
        // A separate id and labelled block of its own, so the message names the missing flipper
        // view. For example, it names sponsored_by_label when the price, dollar price, type and
        // exclusive views were found but that label was not.
        int id;
        missingId:
        {
            id = R.id.fragment_recipe_tv_price;
            // Each view is assigned straight into the binding's field and then checked. A missing
            // view leaves that field null on an object that is then dropped when the exception is
            // thrown.
            binding.fragmentRecipeTvPrice = ViewBindings.findChildViewById(rootView, id);
            if (binding.fragmentRecipeTvPrice == null)
            {
                break missingId;
            }
            id = R.id.fragment_recipe_tv_price_dollar;
            binding.fragmentRecipeTvPriceDollar = ViewBindings.findChildViewById(rootView, id);
            if (binding.fragmentRecipeTvPriceDollar == null)
            {
                break missingId;
            }
            id = R.id.fragment_recipe_iv_type;
            binding.fragmentRecipeIvType = ViewBindings.findChildViewById(rootView, id);
            if (binding.fragmentRecipeIvType == null)
            {
                break missingId;
            }
            id = R.id.tv_exclusive_recipe;
            binding.tvExclusiveRecipe = ViewBindings.findChildViewById(rootView, id);
            if (binding.tvExclusiveRecipe == null)
            {
                break missingId;
            }
            id = R.id.sponsored_by_label;
            binding.sponsoredByLabel = ViewBindings.findChildViewById(rootView, id);
            if (binding.sponsoredByLabel == null)
            {
                break missingId;
            }
            id = R.id.pin;
            binding.pin = ViewBindings.findChildViewById(rootView, id);
            if (binding.pin == null)
            {
                break missingId;
            }
            id = R.id.fragment_recipe_tv_old_price;
            binding.fragmentRecipeTvOldPrice = ViewBindings.findChildViewById(rootView, id);
            if (binding.fragmentRecipeTvOldPrice == null)
            {
                break missingId;
            }
            // The lookups run in field order and end with the Lottie view. A layout must contain
            // all thirteen for any list to bind a row.
            id = R.id.nice_text_view2;
            binding.niceTextView2 = ViewBindings.findChildViewById(rootView, id);
            if (binding.niceTextView2 == null)
            {
                break missingId;
            }
            id = R.id.divider;
            binding.divider = ViewBindings.findChildViewById(rootView, id);
            if (binding.divider == null)
            {
                break missingId;
            }
            id = R.id.tv_tag1;
            binding.tvTag1 = ViewBindings.findChildViewById(rootView, id);
            if (binding.tvTag1 == null)
            {
                break missingId;
            }
            id = R.id.tv_tag2;
            binding.tvTag2 = ViewBindings.findChildViewById(rootView, id);
            if (binding.tvTag2 == null)
            {
                break missingId;
            }
            id = R.id.tv_tag3;
            binding.tvTag3 = ViewBindings.findChildViewById(rootView, id);
            if (binding.tvTag3 == null)
            {
                break missingId;
            }
            id = R.id.lottie_animation_view;
            binding.lottieAnimationView = ViewBindings.findChildViewById(rootView, id);
            if (binding.lottieAnimationView == null)
            {
                break missingId;
            }
            // Reached only when all thirteen lookups found a view.
            return binding;
        }
        // getResourceName turns the stored id into its full resource name for the message.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
