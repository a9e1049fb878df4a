/*
 * Holds direct references to the discovery tab layout's views under its FrameLayout root: the
 * search field, the animation, the toolbar, the main list and its loading bar, the
 * selected-recipes bar with its add button, and the undo bar. inflate creates the view and passes
 * it to bind. bind finds each of the twelve children by id, in a fixed order, and builds the
 * binding only if every one is present; otherwise it throws with the name of the first missing id.
 * etSearch and btnAdd are second names for views already bound, so they need no lookups of their
 * own.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.airbnb.lottie.LottieAnimationView;
import com.zalravia.app.zalravia.R;


/**
 * A view binding of layout 'discovery.xml' (the discovery tab, DiscoveryFragment): the search field, the chat animation, the toolbar of the selection mode, the list, the loading bar, the bar of selected recipes with its add button, and the undo bar.
 */
public final class DiscoveryBinding implements ViewBinding
{
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LinearLayout holder;

    @NonNull
    public final TextView searchView;

    /** The search field under the name the meal planner's discovery page reads it by (the same view). */
    @NonNull
    public final EditText etSearch;

    @NonNull
    public final LottieAnimationView animationView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final ProgressBar pbLoading;

    @NonNull
    public final LinearLayout selectedContainer;

    @NonNull
    public final RecyclerView rvSelectedRecipes;

    @NonNull
    public final Button addButton;

    /** The add button under the name the meal planner's discovery page reads it by (the same view). */
    @NonNull
    public final Button btnAdd;

    @NonNull
    public final LinearLayoutCompat undoLayout;

    @NonNull
    public final TextView tvUndoMessage;

    @NonNull
    public final TextView undo;

    /**
     * Takes one argument for each view found. etSearch and btnAdd are filled from searchView and
     * addButton instead of being passed in.
     */
    private DiscoveryBinding(@NonNull final FrameLayout rootView, @NonNull final LinearLayout holder, @NonNull final TextView searchView, @NonNull final LottieAnimationView animationView, @NonNull final Toolbar toolbar, @NonNull final RecyclerView recyclerView, @NonNull final ProgressBar pbLoading, @NonNull final LinearLayout selectedContainer, @NonNull final RecyclerView rvSelectedRecipes, @NonNull final Button addButton, @NonNull final LinearLayoutCompat undoLayout, @NonNull final TextView tvUndoMessage, @NonNull final TextView undo)
    {
        this.rootView = rootView;
        this.holder = holder;
        this.searchView = searchView;
        // The cast runs when the binding is built, so bind succeeds only if the searchView view is
        // an EditText; otherwise a ClassCastException is thrown here rather than later.
        this.etSearch = (EditText) searchView;
        this.animationView = animationView;
        this.toolbar = toolbar;
        this.recyclerView = recyclerView;
        this.pbLoading = pbLoading;
        this.selectedContainer = selectedContainer;
        this.rvSelectedRecipes = rvSelectedRecipes;
        this.addButton = addButton;
        // This is the same Button object as addButton, so a listener set through either name
        // applies to the one button.
        this.btnAdd = addButton;
        this.undoLayout = undoLayout;
        this.tvUndoMessage = tvUndoMessage;
        this.undo = undo;
    }

    @Override
    @NonNull
    public FrameLayout getRoot()
    {
        return rootView;
    }

    @NonNull
    public static DiscoveryBinding inflate(@NonNull final LayoutInflater inflater,
        final ViewGroup parent, final boolean attachToParent)
    {
        // The view is inflated without being attached, so parent-based layout params still apply.
        // It is attached only when attachToParent is true.
        final View root = inflater.inflate(R.layout.discovery, parent, false);
        if (attachToParent)
        {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DiscoveryBinding bind(@NonNull final View rootView)
    {
        int id;
        // The lookups stop at the first failure. If several views are missing, only the first in
        // this order is reported.
        missingId:
        {
            id = R.id.holder;
            final LinearLayout holder = ViewBindings.findChildViewById(rootView, id);
            if (holder == null)
            {
                break missingId;
            }

            id = R.id.searchView;
            final TextView searchView = ViewBindings.findChildViewById(rootView, id);
            if (searchView == null)
            {
                break missingId;
            }

            id = R.id.animationView;
            final LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
            if (animationView == null)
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

            id = R.id.pbLoading;
            final ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
            if (pbLoading == null)
            {
                break missingId;
            }

            id = R.id.selectedContainer;
            final LinearLayout selectedContainer = ViewBindings.findChildViewById(rootView, id);
            if (selectedContainer == null)
            {
                break missingId;
            }

            id = R.id.rvSelectedRecipes;
            final RecyclerView rvSelectedRecipes = ViewBindings.findChildViewById(rootView, id);
            if (rvSelectedRecipes == null)
            {
                break missingId;
            }

            id = R.id.addButton;
            final Button addButton = ViewBindings.findChildViewById(rootView, id);
            if (addButton == null)
            {
                break missingId;
            }

            id = R.id.undoLayout;
            final LinearLayoutCompat undoLayout = ViewBindings.findChildViewById(rootView, id);
            if (undoLayout == null)
            {
                break missingId;
            }

            id = R.id.tvUndoMessage;
            final TextView tvUndoMessage = ViewBindings.findChildViewById(rootView, id);
            if (tvUndoMessage == null)
            {
                break missingId;
            }

            id = R.id.undo;
            final TextView undo = ViewBindings.findChildViewById(rootView, id);
            if (undo == null)
            {
                break missingId;
            }

            // The root is cast to FrameLayout, so the layout's top view must be a FrameLayout.
            return new DiscoveryBinding((FrameLayout) rootView, holder, searchView, animationView, toolbar, recyclerView, pbLoading, selectedContainer, rvSelectedRecipes, addButton, undoLayout, tvUndoMessage, undo);
        }
        // id still holds the last id assigned, which is the one whose lookup failed. Example: if
        // holder through pbLoading are found but selectedContainer is not, the message names
        // R.id.selectedContainer.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
