/*
 * Binds one ingredient row: a LinearLayout with an amount text and a title text. bind looks up
 * amountText and then titleText, and builds the binding only when both exist; otherwise it throws
 * with the name of the missing one.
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
 * A view binding of layout 'item_ingredient.xml': one ingredient row of the steps list.
 */
public final class ItemIngredientBinding implements ViewBinding
{
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView amountText;

    @NonNull
    public final TextView titleText;

    private ItemIngredientBinding(@NonNull final LinearLayout rootView, @NonNull final TextView amountText, @NonNull final TextView titleText)
    {
        this.rootView = rootView;
        this.amountText = amountText;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot()
    {
        return rootView;
    }

    @NonNull
    public static ItemIngredientBinding inflate(@NonNull final LayoutInflater inflater,
        final ViewGroup parent, final boolean attachToParent)
    {
        // The inflater is not told to attach; when attachToParent is true, addView does it and
        // needs a non-null parent.
        final View root = inflater.inflate(R.layout.item_ingredient, parent, false);
        if (attachToParent)
        {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemIngredientBinding bind(@NonNull final View rootView)
    {
        int id;
        // For example, with amountText present and titleText absent, id holds R.id.titleText at
        // the break, so that name goes into the exception message.
        missingId:
        {
            id = R.id.amountText;
            // A view under this ID that is not a TextView throws a ClassCastException at this
            // assignment.
            final TextView amountText = ViewBindings.findChildViewById(rootView, id);
            if (amountText == null)
            {
                break missingId;
            }

            id = R.id.titleText;
            final TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null)
            {
                break missingId;
            }

            // Reached only when both lookups succeed; the cast requires the root to be a
            // LinearLayout.
            return new ItemIngredientBinding((LinearLayout) rootView, amountText, titleText);
        }
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
