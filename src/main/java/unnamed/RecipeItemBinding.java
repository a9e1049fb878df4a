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

    /** The cover under the name the discovery cards read (RecipeViewHolder2). */
    @NonNull
    public final ImageView ivRecipeImage;

    /** The discovery cards' select mark (plus, or check when picked); also their select button. */
    @NonNull
    public final ImageView ivSelect;

    @NonNull
    public final ImageView btnAction;

    /** The discovery cards' recipe type icon (a lock for a locked recipe). */
    @NonNull
    public final ImageView ivRecipeType;

    private RecipeItemBinding(@NonNull final LinearLayout rootView, @NonNull final ImageView ivCover,
        @NonNull final TextView title, @NonNull final TextView tvCookingTime, @NonNull final TextView tvType,
        @NonNull final ImageView ivMore, @NonNull final LinearLayout portionsLayout,
        @NonNull final ImageButton decrementButton, @NonNull final TextView portionCountText,
        @NonNull final ImageButton incrementButton, @NonNull final Button detailButton,
        @NonNull final ImageView ivSelect, @NonNull final ImageView ivRecipeType)
    {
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

            return new RecipeItemBinding((LinearLayout) rootView, ivCover, title, tvCookingTime, tvType,
                ivMore, portionsLayout, decrementButton, portionCountText, incrementButton, detailButton,
                ivSelect, ivRecipeType);
        }
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
