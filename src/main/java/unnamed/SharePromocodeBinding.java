/*
 * Wraps the inflated share_promocode layout: a LinearLayout root with a share button and two
 * RecyclerViews. The constructor looks each one up by id once, and inflate is the only way to
 * build the binding.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.zalravia.app.zalravia.R;

/**
 * A view binding of layout 'share_promocode.xml' (ShareRecipeDialogFragment, SharePromocodeDialogFragment).
 */
public final class SharePromocodeBinding implements ViewBinding {
    @NonNull private final LinearLayout rootView;
    @NonNull public final Button shareButton;
    @NonNull public final RecyclerView channelList;
    @NonNull public final RecyclerView recyclerView;

    /**
     * requireViewById throws IllegalArgumentException when the id is not in the root's tree, so a
     * layout lacking any of the three views fails here instead of leaving a null field.
     */
    private SharePromocodeBinding(@NonNull LinearLayout root) {
        rootView = root;
        shareButton = root.requireViewById(R.id.shareButton);
        channelList = root.requireViewById(R.id.channelList);
        recyclerView = root.requireViewById(R.id.recyclerView);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SharePromocodeBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attach false makes inflate return the layout root for the LinearLayout cast below;
        // attaching, when asked for, is done with addView.
        View root = inflater.inflate(R.layout.share_promocode, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // A root of any other type than LinearLayout fails this cast with ClassCastException.
        return new SharePromocodeBinding((LinearLayout) root);
    }
}
