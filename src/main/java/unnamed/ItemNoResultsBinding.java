/*
 * Holds a LinearLayout with a title TextView and a description TextView, both found in the
 * constructor with requireViewById. inflate is the only way to build one.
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
 * A view binding of layout 'item_no_results.xml' (fridge finds with nothing found): the views it binds.
 */
public final class ItemNoResultsBinding implements ViewBinding {
    @NonNull private final LinearLayout rootView;
    @NonNull public final TextView tvTitle;
    @NonNull public final TextView tvDescription;

    /**
     * The title is looked up before the description. Either lookup throws an
     * IllegalArgumentException if its ID is absent from the inflated tree.
     */
    private ItemNoResultsBinding(@NonNull LinearLayout root) {
        rootView = root;
        tvTitle = root.requireViewById(R.id.tvTitle);
        tvDescription = root.requireViewById(R.id.tvDescription);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemNoResultsBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_no_results, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The cast requires a LinearLayout root, and parent must be non-null when attachToParent
        // is true.
        return new ItemNoResultsBinding((LinearLayout) root);
    }
}
