/*
 * Holds the recipe_price layout's root LinearLayout and three TextViews, one each for the high,
 * low and medium price. The constructor is private, so instances come only from inflate or bind.
 * inflate creates the view tree under an optional parent and passes the root to bind. bind
 * resolves every child by id before building the object and throws if any is missing.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zalravia.app.zalravia.R;

/**
 * A view binding of layout 'recipe_price.xml'.
 */
public final class RecipePriceBinding implements ViewBinding
{
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView highPriceText;

    @NonNull
    public final TextView lowPriceText;

    @NonNull
    public final TextView mediumPriceText;

    /**
     * Only bind calls this, after all three views have been found, so no field is ever null.
     */
    private RecipePriceBinding(@NonNull final LinearLayout rootView, @NonNull final TextView highPriceText, @NonNull final TextView lowPriceText, @NonNull final TextView mediumPriceText)
    {
        this.rootView = rootView;
        this.highPriceText = highPriceText;
        this.lowPriceText = lowPriceText;
        this.mediumPriceText = mediumPriceText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot()
    {
        return rootView;
    }

    @NonNull
    public static RecipePriceBinding inflate(@NonNull final LayoutInflater inflater,
        final ViewGroup parent, final boolean attachToParent)
    {
        // Passing false here and adding the view below keeps one path: bind always receives the
        // fresh root, whether or not it is attached.
        final View root = inflater.inflate(R.layout.recipe_price, parent, false);
        if (attachToParent)
        {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecipePriceBinding bind(@NonNull final View rootView)
    {
        int id;
        // id is updated before each lookup, so the first missing child's id is what reaches the
        // exception below.
        missingId:
        {
            id = R.id.highPriceText;
            final TextView highPriceText = ViewBindings.findChildViewById(rootView, id);
            if (highPriceText == null)
            {
                break missingId;
            }

            id = R.id.lowPriceText;
            final TextView lowPriceText = ViewBindings.findChildViewById(rootView, id);
            if (lowPriceText == null)
            {
                break missingId;
            }

            id = R.id.mediumPriceText;
            final TextView mediumPriceText = ViewBindings.findChildViewById(rootView, id);
            if (mediumPriceText == null)
            {
                break missingId;
            }

            // The root view must be a LinearLayout, or this cast fails with ClassCastException.
            return new RecipePriceBinding((LinearLayout) rootView, highPriceText, lowPriceText, mediumPriceText);
        }
        // Reached only by a break above, meaning a required price view was not found under
        // rootView.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
