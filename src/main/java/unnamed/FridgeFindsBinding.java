/*
 * Binds the twelve views of a layout rooted at a FrameLayout: the toolbar with its search field
 * and clear button, the result list and loading bar, the selected-recipes strip with its add
 * button, and the undo bar. All lookups run in the constructor through View.requireViewById. A
 * missing id throws IllegalArgumentException there, rather than a NullPointerException naming the
 * resource. The only way to create a binding is inflate; there is no bind from an existing view.
 */
package unnamed;

import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.zalravia.app.zalravia.R;

/**
 * A view binding of layout 'fridge_finds.xml' (FridgeFindsFragment): the views it binds.
 */
public final class FridgeFindsBinding implements ViewBinding {
    @NonNull private final FrameLayout rootView;
    @NonNull public final LinearLayout holder;
    @NonNull public final Toolbar toolbar;
    @NonNull public final EditText searchField;
    @NonNull public final ImageButton clearButton;
    @NonNull public final RecyclerView recyclerView;
    @NonNull public final ProgressBar pbLoading;
    @NonNull public final LinearLayoutCompat selectedRecipesLayout;
    @NonNull public final RecyclerView rvSelectedRecipes;
    @NonNull public final Button addButton;
    @NonNull public final LinearLayoutCompat undoLayout;
    @NonNull public final TextView tvUndoMessage;
    @NonNull public final TextView undo;

    /**
     * requireViewById searches the whole tree under the root and throws when an id is absent, so
     * no field is ever null. It is a View method from API 28 onward. The lookups are independent,
     * so their order only decides which missing id is reported first.
     */
    private FridgeFindsBinding(@NonNull FrameLayout root) {
        rootView = root;
        holder = root.requireViewById(R.id.holder);
        toolbar = root.requireViewById(R.id.toolbar);
        searchField = root.requireViewById(R.id.searchField);
        clearButton = root.requireViewById(R.id.clearButton);
        recyclerView = root.requireViewById(R.id.recyclerView);
        pbLoading = root.requireViewById(R.id.pbLoading);
        selectedRecipesLayout = root.requireViewById(R.id.selectedRecipesLayout);
        rvSelectedRecipes = root.requireViewById(R.id.rvSelectedRecipes);
        addButton = root.requireViewById(R.id.addButton);
        undoLayout = root.requireViewById(R.id.undoLayout);
        tvUndoMessage = root.requireViewById(R.id.tvUndoMessage);
        undo = root.requireViewById(R.id.undo);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FridgeFindsBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is inflated detached so that inflate returns the layout's own root. The
        // parent then only supplies layout params, and the view is attached by hand below when
        // asked; the parent must be non-null in that case.
        View root = inflater.inflate(R.layout.fridge_finds, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The cast requires a FrameLayout root, or it throws ClassCastException.
        return new FridgeFindsBinding((FrameLayout) root);
    }
}
