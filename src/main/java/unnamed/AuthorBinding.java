/*
 * Holds typed references to the author layout's views, each looked up once when the binding is
 * built so callers can read them as fields instead of searching the view tree. An instance can
 * only come from inflate, which inflates the layout, attaches it if asked and passes its root to
 * the private constructor. getRoot returns that same root for the caller to display.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.appbar.AppBarLayout;
import com.zalravia.app.zalravia.R;

/**
 * A view binding of layout 'author.xml' (AuthorFragment): the views the author's page binds.
 */
public final class AuthorBinding implements ViewBinding {
    /**
     * The inflated root. The cast in inflate requires the layout's root element to be a
     * CoordinatorLayout, or a ClassCastException is thrown.
     */
    @NonNull private final CoordinatorLayout rootView;
    @NonNull public final AppBarLayout appBar;
    @NonNull public final Toolbar toolbar;
    @NonNull public final ImageView ivCover;
    @NonNull public final ImageView ivCoverBlurred;
    @NonNull public final ImageView ivAuthorProfile;
    @NonNull public final TextView tvAuthorName;
    @NonNull public final TextView tvAuthorNameToolbar;
    @NonNull public final TextView tvAuthorInfo;
    @NonNull public final TextView tvAuthorLink;
    @NonNull public final RecyclerView recyclerView;
    @NonNull public final RecyclerView rvSelectedRecipes;
    @NonNull public final Button btnAddTo;
    @NonNull public final ProgressBar pbLoadingCircle;
    @NonNull public final LinearLayoutCompat selectedRecipesLayout;
    @NonNull public final LinearLayoutCompat undoLayout;
    @NonNull public final TextView tvUndoMessage;
    @NonNull public final TextView undo;

    /**
     * View.requireViewById throws IllegalArgumentException when no descendant has the id, so a
     * layout that lacks any of these views fails here instead of leaving a field null.
     */
    private AuthorBinding(@NonNull CoordinatorLayout root) {
        rootView = root;
        appBar = root.requireViewById(R.id.appBar);
        toolbar = root.requireViewById(R.id.toolbar);
        ivCover = root.requireViewById(R.id.ivCover);
        ivCoverBlurred = root.requireViewById(R.id.ivCoverBlurred);
        ivAuthorProfile = root.requireViewById(R.id.ivAuthorProfile);
        tvAuthorName = root.requireViewById(R.id.tvAuthorName);
        tvAuthorNameToolbar = root.requireViewById(R.id.tvAuthorNameToolbar);
        tvAuthorInfo = root.requireViewById(R.id.tvAuthorInfo);
        tvAuthorLink = root.requireViewById(R.id.tvAuthorLink);
        recyclerView = root.requireViewById(R.id.recyclerView);
        rvSelectedRecipes = root.requireViewById(R.id.rvSelectedRecipes);
        btnAddTo = root.requireViewById(R.id.btnAddTo);
        pbLoadingCircle = root.requireViewById(R.id.pbLoadingCircle);
        selectedRecipesLayout = root.requireViewById(R.id.selectedRecipesLayout);
        undoLayout = root.requireViewById(R.id.undoLayout);
        tvUndoMessage = root.requireViewById(R.id.tvUndoMessage);
        undo = root.requireViewById(R.id.undo);
    }

    /**
     * Returns the view the fields were found in; the binding keeps no other state.
     */
    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AuthorBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false still lets the parent supply layout parameters; the
        // root is added to the parent by hand only when attachToParent is true.
        View root = inflater.inflate(R.layout.author, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new AuthorBinding((CoordinatorLayout) root);
    }
}
