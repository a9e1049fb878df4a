/*
 * Binds the recipe header row, whose root is a ConstraintLayout. inflate builds
 * R.layout.item_recipe_header, and bind fetches five text views by id in order: title, comment,
 * cooking time, likes and type. A binding is built only when all five exist. The first absent id
 * is named in the NullPointerException that bind throws.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zalravia.app.zalravia.R;

/**
 * A view binding of layout 'item_recipe_header.xml': the recipe header row (steps list and recipe detail).
 */
public final class ItemRecipeHeaderBinding implements ViewBinding
{
    /**
     * Private root, returned typed as ConstraintLayout by getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView recipedetailtitle;

    @NonNull
    public final TextView recipedetailcomment;

    @NonNull
    public final TextView recipeCookingTime;

    @NonNull
    public final TextView tvHeaderLikes;

    @NonNull
    public final TextView recipeType;

    private ItemRecipeHeaderBinding(@NonNull final ConstraintLayout rootView, @NonNull final TextView recipedetailtitle, @NonNull final TextView recipedetailcomment, @NonNull final TextView recipeCookingTime, @NonNull final TextView tvHeaderLikes, @NonNull final TextView recipeType)
    {
        this.rootView = rootView;
        this.recipedetailtitle = recipedetailtitle;
        this.recipedetailcomment = recipedetailcomment;
        this.recipeCookingTime = recipeCookingTime;
        this.tvHeaderLikes = tvHeaderLikes;
        this.recipeType = recipeType;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot()
    {
        return rootView;
    }

    @NonNull
    public static ItemRecipeHeaderBinding inflate(@NonNull final LayoutInflater inflater,
        final ViewGroup parent, final boolean attachToParent)
    {
        // Passing parent without attaching gives the row layout params from parent, and inflate
        // returns the row rather than parent. parent must be non-null when attachToParent is true.
        final View root = inflater.inflate(R.layout.item_recipe_header, parent, false);
        if (attachToParent)
        {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemRecipeHeaderBinding bind(@NonNull final View rootView)
    {
        int id;
        // Each lookup sets id first, so a break here leaves id on the missing view. With
        // tvHeaderLikes absent, for example, id is R.id.tvHeaderLikes and recipeType is not looked
        // up.
        missingId:
        {
            id = R.id.recipedetailtitle;
            final TextView recipedetailtitle = ViewBindings.findChildViewById(rootView, id);
            if (recipedetailtitle == null)
            {
                break missingId;
            }

            id = R.id.recipedetailcomment;
            final TextView recipedetailcomment = ViewBindings.findChildViewById(rootView, id);
            if (recipedetailcomment == null)
            {
                break missingId;
            }

            id = R.id.recipeCookingTime;
            // Like the other lookups, this one returns null when no child has the id, which sends
            // control to the error path.
            final TextView recipeCookingTime = ViewBindings.findChildViewById(rootView, id);
            if (recipeCookingTime == null)
            {
                break missingId;
            }

            id = R.id.tvHeaderLikes;
            final TextView tvHeaderLikes = ViewBindings.findChildViewById(rootView, id);
            if (tvHeaderLikes == null)
            {
                break missingId;
            }

            id = R.id.recipeType;
            // A view under this id that is not a TextView causes ClassCastException at the
            // inferred cast.
            final TextView recipeType = ViewBindings.findChildViewById(rootView, id);
            if (recipeType == null)
            {
                break missingId;
            }

            // Reached only with all five text views found; the root must be a ConstraintLayout.
            return new ItemRecipeHeaderBinding((ConstraintLayout) rootView, recipedetailtitle, recipedetailcomment, recipeCookingTime, tvHeaderLikes, recipeType);
        }
        // The resource name of the missing id becomes part of the exception message.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
