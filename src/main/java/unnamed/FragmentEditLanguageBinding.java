/*
 * Binds fragment_edit_language. bind checks that a list and a toolbar exist under the root, then
 * builds an instance whose root and holder are the same LinearLayout. inflate produces the tree,
 * optionally attaches it, and delegates to bind.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalravia.profile.R;

/**
 * A view binding of layout 'fragment_edit_language.xml' (the views its caller reads: the holder the window insets pad,
 * the toolbar and the list).
 */
public final class FragmentEditLanguageBinding implements ViewBinding
{
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final LinearLayout holder;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final Toolbar toolbar;

    /**
     * Public with no checks; only bind guarantees that all three views are non-null.
     */
    public FragmentEditLanguageBinding(@NonNull final LinearLayout root,
        @NonNull final LinearLayout holder,
        @NonNull final RecyclerView recyclerView,
        @NonNull final Toolbar toolbar)
    {
        this.root = root;
        this.holder = holder;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot()
    {
        return root;
    }

    @NonNull
    public static FragmentEditLanguageBinding inflate(@NonNull final LayoutInflater inflater,
        final ViewGroup parent,
        final boolean attachToParent)
    {
        // Inflated detached so the layout's own root is returned; a non-null parent is needed only
        // when attachToParent is true.
        final View root = inflater.inflate(R.layout.fragment_edit_language, parent, false);
        if (attachToParent)
        {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentEditLanguageBinding bind(@NonNull final View rootView)
    {
        // Holds the id of the lookup in progress, so after a break it still names the view that
        // failed.
        int id;
        // Any break out of this labelled block skips the return and falls through to the single
        // throw below, instead of repeating a throw for each lookup.
        missingId:
        {
            id = R.id.recyclerView;
            final RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null)
            {
                break missingId;
            }

            id = R.id.toolbar;
            final Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null)
            {
                break missingId;
            }

            // The root is the holder.
            final LinearLayout holder = (LinearLayout) rootView;
            // Reached only when both lookups succeeded; the cast just above throws
            // ClassCastException if the root is not a LinearLayout.
            return new FragmentEditLanguageBinding(holder, holder, recyclerView, toolbar);
        }
        // For example, if recyclerView is found but toolbar is absent, id is left at R.id.toolbar
        // and the message ends with the toolbar's resource name.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
