/*
 * Holds the two text views of the rating_button layout, its title and its description, under a
 * ConstraintLayout root. inflate creates the layout and hands it to bind. bind finds both views by
 * id and, when either is absent, fails with that view's resource name.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zalravia.app.zalravia.R;

/**
 * A view binding of layout 'rating_button.xml'.
 */
public final class RatingButtonBinding implements ViewBinding
{
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView tvButtonTitle;

    @NonNull
    public final TextView tvButtonDescription;

    private RatingButtonBinding(@NonNull final ConstraintLayout rootView, @NonNull final TextView tvButtonTitle, @NonNull final TextView tvButtonDescription)
    {
        this.rootView = rootView;
        this.tvButtonTitle = tvButtonTitle;
        this.tvButtonDescription = tvButtonDescription;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot()
    {
        return rootView;
    }

    @NonNull
    public static RatingButtonBinding inflate(@NonNull final LayoutInflater inflater,
        final ViewGroup parent, final boolean attachToParent)
    {
        // Inflating without attaching and adding the view afterwards makes the result the layout's
        // own root, which bind needs. attachToParent true therefore needs a non-null parent.
        final View root = inflater.inflate(R.layout.rating_button, parent, false);
        if (attachToParent)
        {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RatingButtonBinding bind(@NonNull final View rootView)
    {
        // id keeps the lookup in progress, so a break out of the block reports exactly the view
        // that was not found.
        int id;
        missingId:
        {
            id = R.id.tvButtonTitle;
            final TextView tvButtonTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvButtonTitle == null)
            {
                break missingId;
            }

            id = R.id.tvButtonDescription;
            final TextView tvButtonDescription = ViewBindings.findChildViewById(rootView, id);
            if (tvButtonDescription == null)
            {
                break missingId;
            }

            // The root must be a ConstraintLayout, or this cast throws ClassCastException.
            return new RatingButtonBinding((ConstraintLayout) rootView, tvButtonTitle, tvButtonDescription);
        }
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
