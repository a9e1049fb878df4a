/*
 * Holds the recipe_rating layout's ConstraintLayout root, its title text, and the yes and no
 * buttons, each wrapped in its own RatingButtonBinding. The constructor is private; inflate
 * creates the view tree and calls bind. bind first checks that all three children exist by id.
 * Only then does it wrap the two included button roots, and it throws naming the first child that
 * is missing.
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
 * A view binding of layout 'recipe_rating.xml': the question and the yes and no buttons
 * (each an included 'rating_button.xml').
 */
public final class RecipeRatingBinding implements ViewBinding
{
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView title;

    @NonNull
    public final RatingButtonBinding yesButton;

    @NonNull
    public final RatingButtonBinding noButton;

    /**
     * Both button fields are bindings of included layouts rather than plain views, so callers
     * reach each button's inner views through them.
     */
    private RecipeRatingBinding(@NonNull final ConstraintLayout rootView, @NonNull final TextView title,
        @NonNull final RatingButtonBinding yesButton, @NonNull final RatingButtonBinding noButton)
    {
        this.rootView = rootView;
        this.title = title;
        this.yesButton = yesButton;
        this.noButton = noButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot()
    {
        return rootView;
    }

    @NonNull
    public static RecipeRatingBinding inflate(@NonNull final LayoutInflater inflater,
        final ViewGroup parent, final boolean attachToParent)
    {
        final View root = inflater.inflate(R.layout.recipe_rating, parent, false);
        if (attachToParent)
        {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecipeRatingBinding bind(@NonNull final View rootView)
    {
        int id;
        missingId:
        {
            // Checks run in the order title, yesButton, noButton, and the first missing one
            // decides which id is reported.
            id = R.id.title;
            final TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null)
            {
                break missingId;
            }
            id = R.id.yesButton;
            // The included layout's root is fetched as a plain View; it becomes a
            // RatingButtonBinding only in the return below.
            final View yesButton = ViewBindings.findChildViewById(rootView, id);
            if (yesButton == null)
            {
                break missingId;
            }
            id = R.id.noButton;
            final View noButton = ViewBindings.findChildViewById(rootView, id);
            if (noButton == null)
            {
                break missingId;
            }
            // The two nested bindings are created only after all three lookups have passed, so a
            // missing title or button is reported before either include is bound.
            return new RecipeRatingBinding((ConstraintLayout) rootView, title,
                RatingButtonBinding.bind(yesButton), RatingButtonBinding.bind(noButton));
        }
        // Converts the last assigned id into its resource name, so the message names the absent
        // view instead of a bare number.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
