/*
 * Binds the recipe row layout, whose root is a ConstraintLayout. inflate builds
 * R.layout.item_recipe and hands the row to bind. bind resolves three image views and a title text
 * view, in that order. The first id not found ends the search with a NullPointerException naming
 * it. Otherwise all four views are wrapped in a new binding.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zalravia.app.zalravia.R;

/**
 * A view binding of layout 'item_recipe.xml'.
 */
public final class ItemRecipeBinding implements ViewBinding
{
    /**
     * This root is a ConstraintLayout, unlike the LinearLayout roots of the other row bindings.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView image;

    @NonNull
    public final ImageView ivRecipe;

    @NonNull
    public final ImageView selectButton;

    @NonNull
    public final TextView title;

    private ItemRecipeBinding(@NonNull final ConstraintLayout rootView, @NonNull final ImageView image, @NonNull final ImageView ivRecipe, @NonNull final ImageView selectButton, @NonNull final TextView title)
    {
        this.rootView = rootView;
        this.image = image;
        this.ivRecipe = ivRecipe;
        this.selectButton = selectButton;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot()
    {
        return rootView;
    }

    @NonNull
    public static ItemRecipeBinding inflate(@NonNull final LayoutInflater inflater,
        final ViewGroup parent, final boolean attachToParent)
    {
        // The inflater gets parent only for layout params; attaching happens below. parent must be
        // non-null when attachToParent is true.
        final View root = inflater.inflate(R.layout.item_recipe, parent, false);
        if (attachToParent)
        {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemRecipeBinding bind(@NonNull final View rootView)
    {
        int id;
        // A missing view breaks out of this block with id holding its id. If ivRecipe is absent,
        // for example, the message names ivRecipe, and selectButton and title are never searched.
        missingId:
        {
            id = R.id.image;
            final ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null)
            {
                break missingId;
            }

            id = R.id.ivRecipe;
            final ImageView ivRecipe = ViewBindings.findChildViewById(rootView, id);
            if (ivRecipe == null)
            {
                break missingId;
            }

            id = R.id.selectButton;
            // selectButton is looked up as an ImageView, so the view under this id must be an
            // ImageView or a subclass.
            final ImageView selectButton = ViewBindings.findChildViewById(rootView, id);
            if (selectButton == null)
            {
                break missingId;
            }

            id = R.id.title;
            final TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null)
            {
                break missingId;
            }

            // The cast requires the inflated root to be a ConstraintLayout.
            return new ItemRecipeBinding((ConstraintLayout) rootView, image, ivRecipe, selectButton, title);
        }
        // Reports the missing view by resource name rather than by number.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
