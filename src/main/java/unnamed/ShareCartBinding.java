/*
 * Wraps the inflated share_cart layout, whose root is itself a RecyclerView, so getRoot and
 * recyclerView return the same view. Only inflate builds it, because the constructor is private
 * and there is no bind.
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
 * A view binding of layout 'share_cart.xml' (ShareCartDialogFragment): its channel list.
 */
public final class ShareCartBinding implements ViewBinding {
    @NonNull private final RecyclerView rootView;
    /**
     * Set from the same root as rootView; no child lookup is made.
     */
    @NonNull public final RecyclerView recyclerView;

    private ShareCartBinding(@NonNull RecyclerView root) {
        rootView = root;
        recyclerView = root;
    }

    @Override
    @NonNull
    public RecyclerView getRoot() {
        return rootView;
    }

    @NonNull
    public static ShareCartBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attach false the call returns the layout's own root rather than the parent, which
        // the cast below needs; the parent gets it through addView instead.
        View root = inflater.inflate(R.layout.share_cart, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new ShareCartBinding((RecyclerView) root);
    }
}
