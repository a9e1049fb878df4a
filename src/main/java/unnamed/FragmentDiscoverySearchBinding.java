/*
 * Holds typed references to the views of fragment_discovery_search, resolved eagerly in the
 * private constructor rather than in a separate bind method. inflate is the only entry point: it
 * inflates detached, optionally adds the root to parent, and casts the root to LinearLayout before
 * construction.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.zalravia.app.zalravia.R;

/**
 * A view binding of layout 'fragment_discovery_search.xml' (the planner's recipe search): the views
 * mealplanner/discovery/search/DiscoverySearchFragment reads.
 */
public final class FragmentDiscoverySearchBinding implements ViewBinding {
    @NonNull private final LinearLayout rootView;
    @NonNull public final LinearLayout holder;
    @NonNull public final EditText etSearch;
    /**
     * btnClear, btnSearch, selectedRecipesContainer and btnAddToList are typed as plain View, so
     * callers get only View methods unless they cast.
     */
    @NonNull public final View btnClear;
    @NonNull public final View btnSearch;
    @NonNull public final TextView tvSearchResults;
    @NonNull public final ProgressBar progressBar;
    @NonNull public final RecyclerView recyclerView;
    @NonNull public final View selectedRecipesContainer;
    @NonNull public final RecyclerView rvSelectedRecipes;
    @NonNull public final View btnAddToList;
    @NonNull public final LinearLayoutCompat undoLayout;
    @NonNull public final TextView tvUndoMessage;
    @NonNull public final TextView undo;

    /**
     * Each requireViewById throws IllegalArgumentException when no view has the id, so
     * construction fails at the first missing view instead of leaving a null field. The lookups
     * run in field order.
     */
    private FragmentDiscoverySearchBinding(@NonNull LinearLayout root) {
        rootView = root;
        // requireViewById also checks the root itself, so holder resolves to root if the layout
        // gives the root this id.
        holder = root.requireViewById(R.id.holder);
        etSearch = root.requireViewById(R.id.etSearch);
        btnClear = root.requireViewById(R.id.btnClear);
        btnSearch = root.requireViewById(R.id.btnSearch);
        tvSearchResults = root.requireViewById(R.id.tvSearchResults);
        progressBar = root.requireViewById(R.id.progressBar);
        recyclerView = root.requireViewById(R.id.recyclerView);
        selectedRecipesContainer = root.requireViewById(R.id.selectedRecipesContainer);
        rvSelectedRecipes = root.requireViewById(R.id.rvSelectedRecipes);
        btnAddToList = root.requireViewById(R.id.btnAddToList);
        undoLayout = root.requireViewById(R.id.undoLayout);
        tvUndoMessage = root.requireViewById(R.id.tvUndoMessage);
        undo = root.requireViewById(R.id.undo);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDiscoverySearchBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_discovery_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // A root other than LinearLayout throws ClassCastException here before any lookup. With
        // attachToParent true and a null parent, addView above throws first.
        return new FragmentDiscoverySearchBinding((LinearLayout) root);
    }
}
