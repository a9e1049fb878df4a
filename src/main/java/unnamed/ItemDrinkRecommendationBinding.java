/*
 * Wraps a LinearLayout row holding a cover image, a title, two text lines and a selection icon,
 * and gives callers a final field for each child. A caller either inflates the layout, which then
 * calls bind, or passes an already inflated row straight to bind. bind finds each child by ID and
 * builds the object only once all five are found. The fields never change after construction, so
 * one instance can be kept for as long as its row exists.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zalravia.app.zalravia.R;

/**
 * A view binding of layout 'item_drink_recommendation.xml': the drink recommended with the recipe.
 */
public final class ItemDrinkRecommendationBinding implements ViewBinding
{
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivDrinkCover;

    @NonNull
    public final TextView drinkRecommendationTitleTv;

    @NonNull
    public final TextView line1TextView;

    @NonNull
    public final TextView line2TextView;

    @NonNull
    public final ImageView ivDrinkSelectedIcon;

    private ItemDrinkRecommendationBinding(@NonNull final LinearLayout rootView, @NonNull final ImageView ivDrinkCover, @NonNull final TextView drinkRecommendationTitleTv, @NonNull final TextView line1TextView, @NonNull final TextView line2TextView, @NonNull final ImageView ivDrinkSelectedIcon)
    {
        this.rootView = rootView;
        this.ivDrinkCover = ivDrinkCover;
        this.drinkRecommendationTitleTv = drinkRecommendationTitleTv;
        this.line1TextView = line1TextView;
        this.line2TextView = line2TextView;
        this.ivDrinkSelectedIcon = ivDrinkSelectedIcon;
    }

    @Override
    @NonNull
    public LinearLayout getRoot()
    {
        return rootView;
    }

    /**
     * Passing parent lets the inflater build layout params that suit it, while attaching is left
     * to addView below. parent must be non-null when attachToParent is true, or addView throws a
     * NullPointerException.
     */
    @NonNull
    public static ItemDrinkRecommendationBinding inflate(@NonNull final LayoutInflater inflater,
        final ViewGroup parent, final boolean attachToParent)
    {
        final View root = inflater.inflate(R.layout.item_drink_recommendation, parent, false);
        if (attachToParent)
        {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws a NullPointerException naming the first child that is missing, and a
     * ClassCastException if the root is not a LinearLayout.
     */
    @NonNull
    public static ItemDrinkRecommendationBinding bind(@NonNull final View rootView)
    {
        int id;
        // Each step stores its ID before searching, so a break leaves the block with id holding
        // the ID that failed. For example, if the cover and title are present but line1TextView is
        // absent, the message names line1TextView, and the last two IDs are never checked.
        missingId:
        {
            id = R.id.ivDrinkCover;
            // The generic lookup is cast to the variable's type, so a view of another class under
            // this ID throws a ClassCastException here.
            final ImageView ivDrinkCover = ViewBindings.findChildViewById(rootView, id);
            if (ivDrinkCover == null)
            {
                break missingId;
            }

            id = R.id.drinkRecommendationTitleTv;
            final TextView drinkRecommendationTitleTv = ViewBindings.findChildViewById(rootView, id);
            if (drinkRecommendationTitleTv == null)
            {
                break missingId;
            }

            id = R.id.line1TextView;
            final TextView line1TextView = ViewBindings.findChildViewById(rootView, id);
            if (line1TextView == null)
            {
                break missingId;
            }

            id = R.id.line2TextView;
            final TextView line2TextView = ViewBindings.findChildViewById(rootView, id);
            if (line2TextView == null)
            {
                break missingId;
            }

            id = R.id.ivDrinkSelectedIcon;
            final ImageView ivDrinkSelectedIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivDrinkSelectedIcon == null)
            {
                break missingId;
            }

            return new ItemDrinkRecommendationBinding((LinearLayout) rootView, ivDrinkCover, drinkRecommendationTitleTv, line1TextView, line2TextView, ivDrinkSelectedIcon);
        }
        // getResourceName turns the numeric ID into its full resource name, so the message shows a
        // readable identifier rather than a number.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
