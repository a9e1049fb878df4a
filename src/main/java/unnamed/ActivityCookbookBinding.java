/*
 * Wraps the cookbook activity layout: its FrameLayout root and the FragmentContainerView with id
 * cookbookFragment. Either inflate overload builds the view tree and passes it to bind. bind is
 * the only place a binding is constructed and where a missing container is reported.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.FrameLayout;
import androidx.fragment.app.FragmentContainerView;
import com.zalravia.app.zalravia.R;

/**
 * A view binding of layout 'activity_cookbook.xml': the cookbook activity, which holds the cookbook screen (CookbookFragment).
 */
public final class ActivityCookbookBinding implements ViewBinding
{
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FragmentContainerView cookbookFragment;

    private ActivityCookbookBinding(@NonNull final FrameLayout rootView, @NonNull final FragmentContainerView cookbookFragment)
    {
        this.rootView = rootView;
        this.cookbookFragment = cookbookFragment;
    }

    @Override
    @NonNull
    public FrameLayout getRoot()
    {
        return rootView;
    }

    @NonNull
    public static ActivityCookbookBinding inflate(@NonNull final LayoutInflater inflater)
    {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCookbookBinding inflate(@NonNull final LayoutInflater inflater,
        final ViewGroup parent, final boolean attachToParent)
    {
        // Attach stays false, so parent only shapes the root's layout params. When attachToParent
        // is true, the addView below needs a non-null parent.
        final View root = inflater.inflate(R.layout.activity_cookbook, parent, false);
        if (attachToParent)
        {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCookbookBinding bind(@NonNull final View rootView)
    {
        // id is set before the lookup so the code after the labelled block can name the missing
        // view. With one lookup, the only id it can report is cookbookFragment.
        int id;
        missingId:
        {
            id = R.id.cookbookFragment;
            final FragmentContainerView cookbookFragment = ViewBindings.findChildViewById(rootView, id);
            if (cookbookFragment == null)
            {
                break missingId;
            }

            return new ActivityCookbookBinding((FrameLayout) rootView, cookbookFragment);
        }
        // getResourceName turns the numeric id into its resource name for the exception message.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
