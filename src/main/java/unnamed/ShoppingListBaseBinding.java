/*
 * Binds the shopping_list_base layout, a FrameLayout root with a loading ProgressBar. inflate
 * inflates the layout and hands its root to bind. bind looks up the bar by id and throws when it
 * is absent.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zalravia.shoppinglist.R;

/**
 * A view binding of layout 'shopping_list_base.xml': the shopping-list tab, holding either the lists or the first list's edit screen.
 */
public final class ShoppingListBaseBinding implements ViewBinding
{
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ProgressBar pbLoading;

    private ShoppingListBaseBinding(@NonNull final FrameLayout rootView, final ProgressBar pbLoading)
    {
        this.rootView = rootView;
        this.pbLoading = pbLoading;
    }

    @Override
    @NonNull
    public FrameLayout getRoot()
    {
        return rootView;
    }

    @NonNull
    public static ShoppingListBaseBinding inflate(@NonNull final LayoutInflater inflater,
        final ViewGroup parent, final boolean attachToParent)
    {
        final View root = inflater.inflate(R.layout.shopping_list_base, parent, false);
        if (attachToParent)
        {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ShoppingListBaseBinding bind(@NonNull final View rootView)
    {
        int id;
        // A failed lookup breaks out of this labelled block to the shared error path below, with
        // id still holding the id that was not found.
        missingId:
        {
            id = R.id.pbLoading;
            final ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
            if (pbLoading == null)
            {
                break missingId;
            }

            // The cast assumes a FrameLayout root; any other root type throws ClassCastException.
            return new ShoppingListBaseBinding((FrameLayout) rootView, pbLoading);
        }
        // getResourceName turns the numeric id into its package:type/name form, so the message
        // names the missing view. A missing bar therefore ends in NullPointerException rather than
        // in a binding with a null field.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
