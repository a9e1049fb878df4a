/*
 * Binds fragment_contact by checking for its one required toolbar child and reusing the root
 * LinearLayout as both root and holder. inflate creates the tree, optionally adds it to parent,
 * and passes it to bind.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalravia.core.ui.R;

/**
 * A view binding of layout 'fragment_contact.xml' (the views ContactFragment reads: the
 * holder the window insets pad and the toolbar).
 */
public final class FragmentContactBinding implements ViewBinding
{
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final LinearLayout holder;

    @NonNull
    public final Toolbar toolbar;

    /**
     * Public and unchecked: callers who pass views directly must supply non-null ones, which bind
     * guarantees on its own path.
     */
    public FragmentContactBinding(@NonNull final LinearLayout root,
        @NonNull final LinearLayout holder,
        @NonNull final Toolbar toolbar)
    {
        this.root = root;
        this.holder = holder;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot()
    {
        return root;
    }

    @NonNull
    public static FragmentContactBinding inflate(@NonNull final LayoutInflater inflater,
        final ViewGroup parent,
        final boolean attachToParent)
    {
        // Always inflates detached so the layout root, not parent, is returned; attaching is done
        // by hand and needs a non-null parent.
        final View root = inflater.inflate(R.layout.fragment_contact, parent, false);
        if (attachToParent)
        {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentContactBinding bind(@NonNull final View rootView)
    {
        final int id = R.id.toolbar;
        // A null result means no view under rootView carries the toolbar id.
        final Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
        if (toolbar == null)
        {
            final String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The root is the holder.
        final LinearLayout holder = (LinearLayout) rootView;
        // Passing holder twice makes root and holder the same object; a root that is not a
        // LinearLayout has already failed with ClassCastException at the cast above.
        return new FragmentContactBinding(holder, holder, toolbar);
    }
}
