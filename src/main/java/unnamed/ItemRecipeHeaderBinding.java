package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.zalravia.app.zalravia.R;

/**
 * A view binding of layout 'item_recipe_header.xml': the recipe header row of the steps list.
 */
public final class ItemRecipeHeaderBinding implements ViewBinding
{
    @NonNull
    private final FrameLayout rootView;

    private ItemRecipeHeaderBinding(@NonNull final FrameLayout rootView)
    {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot()
    {
        return rootView;
    }

    @NonNull
    public static ItemRecipeHeaderBinding inflate(@NonNull final LayoutInflater inflater,
        final ViewGroup parent, final boolean attachToParent)
    {
        final View root = inflater.inflate(R.layout.item_recipe_header, parent, false);
        if (attachToParent)
        {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemRecipeHeaderBinding bind(@NonNull final View rootView)
    {
        return new ItemRecipeHeaderBinding((FrameLayout) rootView);
    }
}
