/*
 * Binds the footer row: a title text plus a nested section that ItemCookedSectionBinding wraps.
 * bind finds the title, then the section's root view, and passes that view to
 * ItemCookedSectionBinding.bind, so the nested binding exists before this one is built.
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
 * A view binding of layout 'item_footer.xml': the footer row of the steps list.
 */
public final class ItemFooterBinding implements ViewBinding
{
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView enjoyTitle;

    /**
     * Nested binding over the section's own subtree; the section's views are reached through it,
     * not through fields here.
     */
    @NonNull
    public final ItemCookedSectionBinding cookedSection;

    private ItemFooterBinding(@NonNull final LinearLayout rootView, @NonNull final TextView enjoyTitle, @NonNull final ItemCookedSectionBinding cookedSection)
    {
        this.rootView = rootView;
        this.enjoyTitle = enjoyTitle;
        this.cookedSection = cookedSection;
    }

    @Override
    @NonNull
    public LinearLayout getRoot()
    {
        return rootView;
    }

    @NonNull
    public static ItemFooterBinding inflate(@NonNull final LayoutInflater inflater,
        final ViewGroup parent, final boolean attachToParent)
    {
        // Attaching is done by addView below, and it needs a non-null parent when attachToParent
        // is true.
        final View root = inflater.inflate(R.layout.item_footer, parent, false);
        if (attachToParent)
        {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemFooterBinding bind(@NonNull final View rootView)
    {
        int id;
        missingId:
        {
            // The title is checked first, so if both it and the section are missing, only the
            // title's ID is reported.
            id = R.id.enjoyTitle;
            final TextView enjoyTitle = ViewBindings.findChildViewById(rootView, id);
            if (enjoyTitle == null)
            {
                break missingId;
            }

            id = R.id.cookedSection;
            // The section is fetched as a plain View, because its typed wrapper comes from the
            // nested binding's bind, not from this lookup.
            final View cookedSectionView = ViewBindings.findChildViewById(rootView, id);
            if (cookedSectionView == null)
            {
                break missingId;
            }
            // Runs only after the section view is found. Any exception thrown inside the nested
            // bind is not caught here and propagates to the caller.
            final ItemCookedSectionBinding cookedSection = ItemCookedSectionBinding.bind(cookedSectionView);

            return new ItemFooterBinding((LinearLayout) rootView, enjoyTitle, cookedSection);
        }
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
