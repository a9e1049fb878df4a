/*
 * Binds a title row: a LinearLayout root holding one TextView. inflate creates the row, attaches
 * it when asked and passes it to the constructor, which resolves the title at once.
 */
package unnamed;

import android.widget.LinearLayout;
import android.widget.TextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.zalravia.app.zalravia.R;

/**
 * A view binding of layout 'item_title.xml' (a title row of fridge finds): the views it binds.
 */
public final class ItemTitleBinding implements ViewBinding {
    @NonNull private final LinearLayout rootView;
    @NonNull public final TextView tvTitle;

    private ItemTitleBinding(@NonNull LinearLayout root) {
        rootView = root;
        // requireViewById throws IllegalArgumentException rather than returning null when no view
        // has the id, so either the field is set or the binding is never made.
        tvTitle = root.requireViewById(R.id.tvTitle);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemTitleBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new ItemTitleBinding((LinearLayout) root);
    }
}
