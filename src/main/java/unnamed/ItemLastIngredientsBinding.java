/*
 * Holds the root LinearLayout and the RecyclerView inside it. Unlike the bindings that use bind,
 * it finds the child in its constructor, and inflate is the only way to create an instance.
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
 * A view binding of layout 'item_last_ingredients.xml' (the last searched ingredients of fridge finds): the views it binds.
 */
public final class ItemLastIngredientsBinding implements ViewBinding {
    @NonNull private final LinearLayout rootView;
    @NonNull public final RecyclerView rvIngredients;

    private ItemLastIngredientsBinding(@NonNull LinearLayout root) {
        rootView = root;
        // requireViewById throws an IllegalArgumentException instead of returning null when no
        // view matches, so a missing list fails during construction.
        rvIngredients = root.requireViewById(R.id.rvIngredients);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemLastIngredientsBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_last_ingredients, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The cast requires the layout's root to be a LinearLayout, and parent must be non-null
        // when attachToParent is true.
        return new ItemLastIngredientsBinding((LinearLayout) root);
    }
}
