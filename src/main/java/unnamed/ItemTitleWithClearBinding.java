/*
 * Binds a title row with a clear action: a LinearLayout root holding two TextViews. inflate
 * creates the row, and the constructor resolves the title and then the clear view, so a binding
 * always carries both.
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
 * A view binding of layout 'item_title_with_clear.xml' (the recently searched title of fridge finds): the views it binds.
 */
public final class ItemTitleWithClearBinding implements ViewBinding {
    @NonNull private final LinearLayout rootView;
    @NonNull public final TextView tvTitle;
    @NonNull public final TextView tvClear;

    private ItemTitleWithClearBinding(@NonNull LinearLayout root) {
        rootView = root;
        tvTitle = root.requireViewById(R.id.tvTitle);
        // Resolved after tvTitle, so if both views are absent the exception is thrown for tvTitle.
        // requireViewById never yields null.
        tvClear = root.requireViewById(R.id.tvClear);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemTitleWithClearBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_title_with_clear, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new ItemTitleWithClearBinding((LinearLayout) root);
    }
}
