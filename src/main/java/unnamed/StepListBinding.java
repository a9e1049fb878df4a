/*
 * Holds the views of the step_list layout: a CoordinatorLayout root with an app bar, toolbar,
 * recycler view, animated chat button and a snackbar anchor. inflate builds the view tree and
 * hands it to bind. bind looks each child up by id and throws before construction if any is
 * absent, so every public field of a built instance refers to a view of that tree. The private
 * constructor only stores the references, and getRoot hands back the root for the caller to show
 * or attach.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.AppBarLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zalravia.app.zalravia.R;

/**
 * A view binding of layout 'step_list.xml'.
 */
public final class StepListBinding implements ViewBinding
{
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final AppBarLayout appBarLayout;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final LottieAnimationView chatButton;

    @NonNull
    public final View snackbarAnchor;

    /**
     * Reached only through bind, after every view has been found, so none of these arguments is
     * null here.
     */
    private StepListBinding(@NonNull final CoordinatorLayout rootView, @NonNull final AppBarLayout appBarLayout, @NonNull final Toolbar toolbar, @NonNull final RecyclerView recyclerView, @NonNull final LottieAnimationView chatButton, @NonNull final View snackbarAnchor)
    {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.toolbar = toolbar;
        this.recyclerView = recyclerView;
        this.chatButton = chatButton;
        this.snackbarAnchor = snackbarAnchor;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot()
    {
        return rootView;
    }

    @NonNull
    public static StepListBinding inflate(@NonNull final LayoutInflater inflater,
        final ViewGroup parent, final boolean attachToParent)
    {
        // The parent is passed so the root's layout parameters are resolved against it, but false
        // keeps the inflater from attaching; attaching happens through addView instead, so bind
        // always receives the layout's own root. With attachToParent true, parent must not be
        // null.
        final View root = inflater.inflate(R.layout.step_list, parent, false);
        if (attachToParent)
        {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StepListBinding bind(@NonNull final View rootView)
    {
        int id;
        // id always holds the id being looked up, so after a break it names the first view not
        // found; the labeled block lets each failed lookup jump straight to the error below.
        missingId:
        {
            id = R.id.appBarLayout;
            // Searches the root's descendants only, so the root's own id is never matched here.
            final AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout == null)
            {
                break missingId;
            }

            id = R.id.toolbar;
            final Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null)
            {
                break missingId;
            }

            id = R.id.recyclerView;
            final RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null)
            {
                break missingId;
            }

            id = R.id.chatButton;
            final LottieAnimationView chatButton = ViewBindings.findChildViewById(rootView, id);
            if (chatButton == null)
            {
                break missingId;
            }

            id = R.id.snackbarAnchor;
            final View snackbarAnchor = ViewBindings.findChildViewById(rootView, id);
            if (snackbarAnchor == null)
            {
                break missingId;
            }

            // The cast requires the bound view to be a CoordinatorLayout; any other root type
            // throws ClassCastException.
            return new StepListBinding((CoordinatorLayout) rootView, appBarLayout, toolbar, recyclerView, chatButton, snackbarAnchor);
        }
        // Turns the numeric id into its resource name, so the exception names the missing view
        // rather than a bare number.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
