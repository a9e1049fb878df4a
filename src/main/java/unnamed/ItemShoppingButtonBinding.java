/*
 * Binds a LinearLayout row holding a single Button. inflate creates the row, attaches it when
 * asked and passes it to bind. bind finds the button among the root's children and, when the
 * button is absent, throws an exception naming its id. The binding is built only after the lookup
 * succeeds.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zalravia.app.zalravia.R;

/**
 * A view binding of layout 'item_shopping_button.xml': the add-to-shopping-list button.
 */
public final class ItemShoppingButtonBinding implements ViewBinding
{
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button recipedetailscartButton;

    private ItemShoppingButtonBinding(@NonNull final LinearLayout rootView, @NonNull final Button recipedetailscartButton)
    {
        this.rootView = rootView;
        this.recipedetailscartButton = recipedetailscartButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot()
    {
        return rootView;
    }

    @NonNull
    public static ItemShoppingButtonBinding inflate(@NonNull final LayoutInflater inflater,
        final ViewGroup parent, final boolean attachToParent)
    {
        // Inflating with false returns the row itself rather than the parent, while the parent's
        // layout params still apply. parent must be non-null when attachToParent is true.
        final View root = inflater.inflate(R.layout.item_shopping_button, parent, false);
        if (attachToParent)
        {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemShoppingButtonBinding bind(@NonNull final View rootView)
    {
        int id;
        missingId:
        {
            id = R.id.recipedetailscartButton;
            final Button recipedetailscartButton = ViewBindings.findChildViewById(rootView, id);
            if (recipedetailscartButton == null)
            {
                break missingId;
            }

            // The cast runs after the lookup, so a root of another type shows up as a
            // ClassCastException only once the button has been found.
            return new ItemShoppingButtonBinding((LinearLayout) rootView, recipedetailscartButton);
        }
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
