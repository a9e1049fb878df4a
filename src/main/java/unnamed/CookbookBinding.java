/*
 * Ties the cookbook layout's three views to typed fields. inflate builds the view tree and hands
 * its root to bind. bind looks up the coordinator, the loading indicator and the success animation
 * by id, in that order, and fails on the first one that is absent. getRoot returns the same
 * FrameLayout that bind received.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import com.airbnb.lottie.LottieAnimationView;
import com.zalravia.app.zalravia.R;

/**
 * A view binding of layout 'cookbook.xml': the cookbook voucher screen (loading indicator, success animation, the coordinator its messages show in).
 */
public final class CookbookBinding implements ViewBinding
{
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final CoordinatorLayout coordinator;

    @NonNull
    public final ProgressBar loadingView;

    @NonNull
    public final LottieAnimationView successAnimation;

    private CookbookBinding(@NonNull final FrameLayout rootView, @NonNull final CoordinatorLayout coordinator, @NonNull final ProgressBar loadingView, @NonNull final LottieAnimationView successAnimation)
    {
        this.rootView = rootView;
        this.coordinator = coordinator;
        this.loadingView = loadingView;
        this.successAnimation = successAnimation;
    }

    @Override
    @NonNull
    public FrameLayout getRoot()
    {
        return rootView;
    }

    @NonNull
    public static CookbookBinding inflate(@NonNull final LayoutInflater inflater,
        final ViewGroup parent, final boolean attachToParent)
    {
        // Inflating with attachToParent false still lets a non-null parent supply the root's
        // layout parameters. Attaching is done separately below.
        final View root = inflater.inflate(R.layout.cookbook, parent, false);
        if (attachToParent)
        {
            // Reached only when attachToParent is true, and this needs a non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CookbookBinding bind(@NonNull final View rootView)
    {
        int id;
        // Each failed lookup breaks out of this block with id still set to the view that was
        // missing. For example, if the coordinator is found but loadingView is not, id stays
        // R.id.loadingView and the error names it.
        missingId:
        {
            id = R.id.coordinator;
            final CoordinatorLayout coordinator = ViewBindings.findChildViewById(rootView, id);
            if (coordinator == null)
            {
                break missingId;
            }

            id = R.id.loadingView;
            final ProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null)
            {
                break missingId;
            }

            id = R.id.successAnimation;
            final LottieAnimationView successAnimation = ViewBindings.findChildViewById(rootView, id);
            if (successAnimation == null)
            {
                break missingId;
            }

            // The cast requires the layout's root to be a FrameLayout; any other root type fails
            // here with a ClassCastException.
            return new CookbookBinding((FrameLayout) rootView, coordinator, loadingView, successAnimation);
        }
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
