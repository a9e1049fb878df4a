/*
 * Binds the recipe actions row. inflate builds it from R.layout.item_recipe_actions, and bind
 * resolves four buttons by id in the order cooked, rate, share, list. Each lookup is checked
 * before the next one. The binding is constructed only after all four succeed. The first missing
 * button ends the search and causes a NullPointerException carrying that button's resource name.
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
 * A view binding of layout 'item_recipe_actions.xml': the recipe's cooked, rate, share and list buttons.
 */
public final class ItemRecipeActionsBinding implements ViewBinding
{
    /**
     * Kept private and returned by getRoot; callers reach the buttons through the public fields.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnRecipeCooked;

    @NonNull
    public final Button btnRecipeRate;

    @NonNull
    public final Button btnRecipeShare;

    @NonNull
    public final Button btnRecipeList;

    private ItemRecipeActionsBinding(@NonNull final LinearLayout rootView, @NonNull final Button btnRecipeCooked, @NonNull final Button btnRecipeRate, @NonNull final Button btnRecipeShare, @NonNull final Button btnRecipeList)
    {
        this.rootView = rootView;
        this.btnRecipeCooked = btnRecipeCooked;
        this.btnRecipeRate = btnRecipeRate;
        this.btnRecipeShare = btnRecipeShare;
        this.btnRecipeList = btnRecipeList;
    }

    @Override
    @NonNull
    public LinearLayout getRoot()
    {
        return rootView;
    }

    @NonNull
    public static ItemRecipeActionsBinding inflate(@NonNull final LayoutInflater inflater,
        final ViewGroup parent, final boolean attachToParent)
    {
        // The parent is used for layout params only; the view is attached separately below, so
        // parent must be non-null when attachToParent is true.
        final View root = inflater.inflate(R.layout.item_recipe_actions, parent, false);
        if (attachToParent)
        {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemRecipeActionsBinding bind(@NonNull final View rootView)
    {
        int id;
        // A failed lookup jumps past the return with id holding the missing button's id. For
        // instance, a layout lacking btnRecipeShare reports that id, even though cooked and rate
        // were found.
        missingId:
        {
            id = R.id.btnRecipeCooked;
            final Button btnRecipeCooked = ViewBindings.findChildViewById(rootView, id);
            if (btnRecipeCooked == null)
            {
                break missingId;
            }

            id = R.id.btnRecipeRate;
            final Button btnRecipeRate = ViewBindings.findChildViewById(rootView, id);
            if (btnRecipeRate == null)
            {
                break missingId;
            }

            id = R.id.btnRecipeShare;
            final Button btnRecipeShare = ViewBindings.findChildViewById(rootView, id);
            if (btnRecipeShare == null)
            {
                break missingId;
            }

            id = R.id.btnRecipeList;
            final Button btnRecipeList = ViewBindings.findChildViewById(rootView, id);
            // The button type is inferred from the assignment, so a view with this id that is not
            // a Button causes a ClassCastException here.
            if (btnRecipeList == null)
            {
                break missingId;
            }

            // Only reached when none of the four lookups was null; the root must be a LinearLayout
            // for the cast.
            return new ItemRecipeActionsBinding((LinearLayout) rootView, btnRecipeCooked, btnRecipeRate, btnRecipeShare, btnRecipeList);
        }
        // The message uses the resource name from getResourceName, not the raw integer id.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
