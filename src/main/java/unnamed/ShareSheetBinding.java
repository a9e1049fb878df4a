/*
 * Wraps the inflated share_sheet layout, whose root is a RecyclerView, so getRoot and recyclerView
 * hand out the same view. The private constructor leaves inflate as the only way in.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.zalravia.app.zalravia.R;

/**
 * A view binding of layout 'share_sheet.xml' (ShoppingListShareBottomSheetFragment): its channel list.
 */
public final class ShareSheetBinding implements ViewBinding {
    @NonNull private final RecyclerView rootView;
    /**
     * Not a child lookup: it holds the root, as rootView does.
     */
    @NonNull public final RecyclerView recyclerView;

    private ShareSheetBinding(@NonNull RecyclerView root) {
        rootView = root;
        recyclerView = root;
    }

    @Override
    @NonNull
    public RecyclerView getRoot() {
        return rootView;
    }

    @NonNull
    public static ShareSheetBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attach false returns the inflated root instead of the parent, so the RecyclerView cast
        // below gets the right view.
        View root = inflater.inflate(R.layout.share_sheet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new ShareSheetBinding((RecyclerView) root);
    }
}
