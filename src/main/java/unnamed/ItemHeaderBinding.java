/*
 * Wraps a layout whose root is itself a TextView, so the binding holds only that view and makes no
 * child lookups.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.zalravia.app.zalravia.R;

/**
 * A view binding of layout 'item_header.xml': the steps header row of the steps list.
 */
public final class ItemHeaderBinding implements ViewBinding
{
    @NonNull
    private final TextView rootView;

    private ItemHeaderBinding(@NonNull final TextView rootView)
    {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public TextView getRoot()
    {
        return rootView;
    }

    @NonNull
    public static ItemHeaderBinding inflate(@NonNull final LayoutInflater inflater,
        final ViewGroup parent, final boolean attachToParent)
    {
        // Here parent only shapes the layout params; attaching happens below and needs a non-null
        // parent.
        final View root = inflater.inflate(R.layout.item_header, parent, false);
        if (attachToParent)
        {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Nothing is searched, so the only failure is a ClassCastException when rootView is not a
     * TextView.
     */
    @NonNull
    public static ItemHeaderBinding bind(@NonNull final View rootView)
    {
        return new ItemHeaderBinding((TextView) rootView);
    }
}
