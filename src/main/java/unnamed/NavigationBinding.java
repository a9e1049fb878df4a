/*
 * Binds the navigation layout's views to typed fields. inflate creates the layout's view tree and
 * hands it to bind. bind looks up the fragment container and the bottom navigation bar by id and
 * stops at the first one that is absent. A returned binding holds the ConstraintLayout root, those
 * two children and the root again as navigationConstraint, so callers reach every view without
 * further lookups.
 */
package unnamed;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.zalravia.app.zalravia.R;

/**
 * A view binding of layout 'navigation.xml' (NavigationActivity)
 */
public final class NavigationBinding implements ViewBinding
{
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final FragmentContainerView container;

    @NonNull
    public final BottomNavigationView navigation;

    @NonNull
    public final ConstraintLayout navigationConstraint;

    public NavigationBinding(@NonNull final ConstraintLayout root,
        @NonNull final FragmentContainerView container,
        @NonNull final BottomNavigationView navigation,
        @NonNull final ConstraintLayout navigationConstraint)
    {
        this.root = root;
        this.container = container;
        this.navigation = navigation;
        this.navigationConstraint = navigationConstraint;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot()
    {
        return root;
    }

    @NonNull
    public static NavigationBinding inflate(@NonNull final LayoutInflater inflater)
    {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates against parent without attaching, so the root still gets layout params made by
     * parent; when attachToParent is true, parent must not be null, since the root is then added
     * to it by hand.
     */
    @NonNull
    public static NavigationBinding inflate(@NonNull final LayoutInflater inflater,
        final ViewGroup parent,
        final boolean attachToParent)
    {
        final View root = inflater.inflate(R.layout.navigation, parent, false);
        if (attachToParent)
        {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NavigationBinding bind(@NonNull final View rootView)
    {
        // Holds the id looked up last, so after a break out of the block the message names the
        // first view that was missing.
        int id;
        missingId:
        {
            id = R.id.container;
            final FragmentContainerView container = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
            if (container == null)
            {
                break missingId;
            }

            id = R.id.navigation;
            final BottomNavigationView navigation = (BottomNavigationView) ViewBindings.findChildViewById(rootView, id);
            if (navigation == null)
            {
                break missingId;
            }

            // navigationConstraint is the root itself.
            final ConstraintLayout navigationConstraint = (ConstraintLayout) rootView;

            // The cast requires the inflated root to be a ConstraintLayout; any other root type
            // fails here with a ClassCastException.
            return new NavigationBinding((ConstraintLayout) rootView, container, navigation, navigationConstraint);
        }
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
