/*
 * Wraps an inflated row whose LinearLayout root holds one RecyclerView of ingredients. inflate
 * builds the row, and the constructor resolves the list at once, so a binding never exists without
 * it.
 */
package unnamed;

import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.zalravia.app.zalravia.R;

/**
 * A view binding of layout 'item_selected_ingredients.xml' (the selected ingredients of fridge finds): the views it binds.
 */
public final class ItemSelectedIngredientsBinding implements ViewBinding {
    @NonNull private final LinearLayout rootView;
    @NonNull public final RecyclerView rvIngredients;

    private ItemSelectedIngredientsBinding(@NonNull LinearLayout root) {
        rootView = root;
        // requireViewById throws IllegalArgumentException instead of returning null when the id is
        // absent, and it also matches the root itself. It needs API 28 or newer.
        rvIngredients = root.requireViewById(R.id.rvIngredients);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSelectedIngredientsBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_selected_ingredients, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new ItemSelectedIngredientsBinding((LinearLayout) root);
    }
}
