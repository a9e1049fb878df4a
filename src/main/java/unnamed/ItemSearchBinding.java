package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.zalravia.app.zalravia.R;

/**
 * A view binding of layout 'item_search.xml' (a row of the planner search's entries: a suggestion,
 * category, last search or title): the views mealplanner/discovery/search/adapter/SearchAdapter reads.
 */
public final class ItemSearchBinding implements ViewBinding {
    @NonNull private final TextView rootView;
    @NonNull public final TextView title;

    private ItemSearchBinding(@NonNull TextView root) {
        rootView = root;
        title = root;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSearchBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new ItemSearchBinding((TextView) root);
    }
}
