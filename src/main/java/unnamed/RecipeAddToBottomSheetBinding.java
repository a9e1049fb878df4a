/*
 * Binds the recipe_add_to_bottom_sheet layout: a LinearLayout root holding four text buttons, for
 * the meal plan, the favorite, a collection and the shopping list. Both inflate overloads end in
 * bind, which looks the buttons up in that order and throws on the first one the layout lacks,
 * naming its resource. Callers read the public fields to set texts and clicks.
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
import com.zalravia.core.ui.R;

/**
 * A view binding of layout 'recipe_add_to_bottom_sheet.xml'.
 */
public final class RecipeAddToBottomSheetBinding implements ViewBinding
{
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView btnAddToMealPlan;

    @NonNull
    public final TextView btnWatchFavorite;

    @NonNull
    public final TextView btnAddToCollection;

    @NonNull
    public final TextView addToShoppingList;

    private RecipeAddToBottomSheetBinding(@NonNull final LinearLayout rootView, @NonNull final TextView btnAddToMealPlan, @NonNull final TextView btnWatchFavorite, @NonNull final TextView btnAddToCollection, @NonNull final TextView addToShoppingList)
    {
        this.rootView = rootView;
        this.btnAddToMealPlan = btnAddToMealPlan;
        this.btnWatchFavorite = btnWatchFavorite;
        this.btnAddToCollection = btnAddToCollection;
        this.addToShoppingList = addToShoppingList;
    }

    @Override
    @NonNull
    public LinearLayout getRoot()
    {
        return rootView;
    }

    @NonNull
    public static RecipeAddToBottomSheetBinding inflate(@NonNull final LayoutInflater inflater)
    {
        // With a null parent and no attaching, the root gets no layout params derived from a
        // container, and the caller places the root itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecipeAddToBottomSheetBinding inflate(@NonNull final LayoutInflater inflater, final ViewGroup parent, final boolean attachToParent)
    {
        // Attaching by hand after inflating keeps root as the layout's own LinearLayout rather
        // than parent. Passing true with a null parent fails at addView.
        final View root = inflater.inflate(R.layout.recipe_add_to_bottom_sheet, parent, false);
        if (attachToParent)
        {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecipeAddToBottomSheetBinding bind(@NonNull final View rootView)
    {
        // Each lookup first stores its id here. A missing view breaks out of the labelled block,
        // and the code after it turns this id into the exception message, for example the resource
        // name of btnWatchFavorite when only that button is absent.
        int id;
        missingId:
        {
            id = R.id.btnAddToMealPlan;
            final TextView btnAddToMealPlan = ViewBindings.findChildViewById(rootView, id);
            if (btnAddToMealPlan == null)
            {
                break missingId;
            }

            id = R.id.btnWatchFavorite;
            final TextView btnWatchFavorite = ViewBindings.findChildViewById(rootView, id);
            if (btnWatchFavorite == null)
            {
                break missingId;
            }

            id = R.id.btnAddToCollection;
            final TextView btnAddToCollection = ViewBindings.findChildViewById(rootView, id);
            if (btnAddToCollection == null)
            {
                break missingId;
            }

            id = R.id.addToShoppingList;
            final TextView addToShoppingList = ViewBindings.findChildViewById(rootView, id);
            if (addToShoppingList == null)
            {
                break missingId;
            }

            // The root must be a LinearLayout, or this cast throws.
            return new RecipeAddToBottomSheetBinding((LinearLayout) rootView, btnAddToMealPlan, btnWatchFavorite, btnAddToCollection, addToShoppingList);
        }
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
