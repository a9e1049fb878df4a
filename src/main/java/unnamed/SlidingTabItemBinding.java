/*
 * Binds the sliding_tab_item layout, a FrameLayout root with two TextViews: the tab's title and
 * its discount mark. inflate inflates the layout and passes the root to bind. bind looks up the
 * title first and then the discount, and throws naming the first id it cannot find.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zalravia.core.ui.R;

/**
 * A view binding of layout 'sliding_tab_item.xml': one tab of core/ui/view/SlidingTabLayout, its title (the view the
 * layout restyles by id row_recipe_detail_retailer_tab) and the discount mark.
 */
public final class SlidingTabItemBinding implements ViewBinding
{
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView discount;

    private SlidingTabItemBinding(@NonNull final FrameLayout rootView, @NonNull final TextView title, @NonNull final TextView discount)
    {
        this.rootView = rootView;
        this.title = title;
        this.discount = discount;
    }

    @Override
    @NonNull
    public FrameLayout getRoot()
    {
        return rootView;
    }

    @NonNull
    public static SlidingTabItemBinding inflate(@NonNull final LayoutInflater inflater, final ViewGroup parent, final boolean attachToParent)
    {
        // R here is the core ui module's resource class, not the shopping list's, so the layout
        // and both ids come from that module.
        final View root = inflater.inflate(R.layout.sliding_tab_item, parent, false);
        if (attachToParent)
        {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SlidingTabItemBinding bind(@NonNull final View rootView)
    {
        // id is set before each lookup so the error path below can name whichever view was
        // missing.
        int id;
        missingId:
        {
            // The field is title, but the id looked up is row_recipe_detail_retailer_tab, so a
            // missing title is reported under that id's name.
            id = R.id.row_recipe_detail_retailer_tab;
            final TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null)
            {
                break missingId;
            }

            id = R.id.discount;
            final TextView discount = ViewBindings.findChildViewById(rootView, id);
            if (discount == null)
            {
                break missingId;
            }

            // The cast assumes a FrameLayout root; any other type throws ClassCastException after
            // both children were found.
            return new SlidingTabItemBinding((FrameLayout) rootView, title, discount);
        }
        // Turns the failing numeric id into its resource name for the message; the binding is
        // never built with a null field.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
