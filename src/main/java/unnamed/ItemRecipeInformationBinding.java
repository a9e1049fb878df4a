/*
 * Binds the information row. inflate builds R.layout.item_recipe_information, and bind finds its
 * single text view. It returns a binding when that view exists and throws a NullPointerException
 * naming the id otherwise.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zalravia.app.zalravia.R;

/**
 * A view binding of layout 'item_recipe_information.xml': the ingredient notes.
 */
public final class ItemRecipeInformationBinding implements ViewBinding
{
    /**
     * Private root, reached only through getRoot; information is the row's only child field.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView information;

    private ItemRecipeInformationBinding(@NonNull final LinearLayout rootView, @NonNull final TextView information)
    {
        this.rootView = rootView;
        this.information = information;
    }

    @Override
    @NonNull
    public LinearLayout getRoot()
    {
        return rootView;
    }

    @NonNull
    public static ItemRecipeInformationBinding inflate(@NonNull final LayoutInflater inflater,
        final ViewGroup parent, final boolean attachToParent)
    {
        // parent supplies layout params but is not attached by the inflater. Attaching happens
        // below, so parent must be non-null when attachToParent is true.
        final View root = inflater.inflate(R.layout.item_recipe_information, parent, false);
        if (attachToParent)
        {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemRecipeInformationBinding bind(@NonNull final View rootView)
    {
        int id;
        // With only one lookup, a break here can only mean R.id.information was not found.
        missingId:
        {
            id = R.id.information;
            final TextView information = ViewBindings.findChildViewById(rootView, id);
            if (information == null)
            {
                break missingId;
            }

            // The root must be a LinearLayout for this cast.
            return new ItemRecipeInformationBinding((LinearLayout) rootView, information);
        }
        // Names the missing id in the exception message.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
