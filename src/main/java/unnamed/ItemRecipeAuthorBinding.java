/*
 * Binds the recipe author row. inflate builds R.layout.item_recipe_author, and bind looks up five
 * views in order: profile image, name, title, description and visit button. Only a full set yields
 * a binding. The first id not found stops the search and is reported by name in a
 * NullPointerException.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zalravia.app.zalravia.R;

/**
 * A view binding of layout 'item_recipe_author.xml': the recipe detail's author row.
 */
public final class ItemRecipeAuthorBinding implements ViewBinding
{
    /**
     * Private root returned by getRoot; the five child views are public final fields set once in
     * the constructor.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivAuthorProfile;

    @NonNull
    public final TextView recipeauthorname;

    @NonNull
    public final TextView recipeauthortitle;

    @NonNull
    public final TextView recipeauthordescription;

    @NonNull
    public final Button btnAuthorVisit;

    private ItemRecipeAuthorBinding(@NonNull final LinearLayout rootView, @NonNull final ImageView ivAuthorProfile, @NonNull final TextView recipeauthorname, @NonNull final TextView recipeauthortitle, @NonNull final TextView recipeauthordescription, @NonNull final Button btnAuthorVisit)
    {
        this.rootView = rootView;
        this.ivAuthorProfile = ivAuthorProfile;
        this.recipeauthorname = recipeauthorname;
        this.recipeauthortitle = recipeauthortitle;
        this.recipeauthordescription = recipeauthordescription;
        this.btnAuthorVisit = btnAuthorVisit;
    }

    @Override
    @NonNull
    public LinearLayout getRoot()
    {
        return rootView;
    }

    @NonNull
    public static ItemRecipeAuthorBinding inflate(@NonNull final LayoutInflater inflater,
        final ViewGroup parent, final boolean attachToParent)
    {
        // Inflating without attaching returns the row itself while still creating layout params
        // from parent; attachToParent then adds it. A null parent is allowed only when
        // attachToParent is false.
        final View root = inflater.inflate(R.layout.item_recipe_author, parent, false);
        if (attachToParent)
        {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemRecipeAuthorBinding bind(@NonNull final View rootView)
    {
        int id;
        // The labeled block lets every failed lookup share one error path. id is reassigned before
        // each search, so after a break it names the view that was missing.
        missingId:
        {
            id = R.id.ivAuthorProfile;
            // findChildViewById returns null when no child carries the id, which is what drives
            // the break below.
            final ImageView ivAuthorProfile = ViewBindings.findChildViewById(rootView, id);
            if (ivAuthorProfile == null)
            {
                break missingId;
            }

            id = R.id.recipeauthorname;
            final TextView recipeauthorname = ViewBindings.findChildViewById(rootView, id);
            if (recipeauthorname == null)
            {
                break missingId;
            }

            id = R.id.recipeauthortitle;
            final TextView recipeauthortitle = ViewBindings.findChildViewById(rootView, id);
            if (recipeauthortitle == null)
            {
                break missingId;
            }

            id = R.id.recipeauthordescription;
            final TextView recipeauthordescription = ViewBindings.findChildViewById(rootView, id);
            if (recipeauthordescription == null)
            {
                break missingId;
            }

            id = R.id.btnAuthorVisit;
            // A view with this id that is not a Button makes the inferred cast throw
            // ClassCastException.
            final Button btnAuthorVisit = ViewBindings.findChildViewById(rootView, id);
            if (btnAuthorVisit == null)
            {
                break missingId;
            }

            // Reached only when all five views were found; the root must be a LinearLayout.
            return new ItemRecipeAuthorBinding((LinearLayout) rootView, ivAuthorProfile, recipeauthorname, recipeauthortitle, recipeauthordescription, btnAuthorVisit);
        }
        // Converts the last id tried, which is the missing one, into its resource name for the
        // message.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
