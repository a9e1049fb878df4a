/*
 * Binds a LinearLayout-rooted ingredient chip: its image and its name. Both views are looked up
 * with requireViewById in the constructor, so a missing id throws IllegalArgumentException when
 * the binding is created. The only way to create one is inflate.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.zalravia.app.zalravia.R;

/**
 * A view binding of layout 'item_fridge_ingredient.xml' (a fridge finds ingredient chip): the views it binds.
 */
public final class IngredientBinding implements ViewBinding {
    @NonNull private final LinearLayout rootView;
    @NonNull public final ImageView ivIngredient;
    @NonNull public final TextView tvIngredientName;

    private IngredientBinding(@NonNull LinearLayout root) {
        rootView = root;
        ivIngredient = root.requireViewById(R.id.ivIngredient);
        tvIngredientName = root.requireViewById(R.id.tvIngredientName);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static IngredientBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is inflated detached so that inflate returns the chip's own root. It is
        // attached by hand below, and the parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.item_fridge_ingredient, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The cast requires a LinearLayout root, or it throws ClassCastException.
        return new IngredientBinding((LinearLayout) root);
    }
}
