/*
 * Binds a LinearLayout that holds four NutritionView children, kept as nutritionCalorias,
 * nutritionProtein, nutritionFat and nutritionCarbos. inflate passes the new view to bind. bind
 * resolves the four children in that order and builds the binding only when all of them exist;
 * otherwise it throws, naming the first ID that is missing.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zalravia.app.zalravia.R;
import com.zalravia.app.zalravia.views.NutritionView;

/**
 * A view binding of layout 'item_nutrition.xml': the recipe detail's nutrition circles.
 */
public final class ItemNutritionBinding implements ViewBinding
{
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final NutritionView nutritionCalorias;

    @NonNull
    public final NutritionView nutritionProtein;

    @NonNull
    public final NutritionView nutritionFat;

    @NonNull
    public final NutritionView nutritionCarbos;

    private ItemNutritionBinding(@NonNull final LinearLayout rootView, @NonNull final NutritionView nutritionCalorias, @NonNull final NutritionView nutritionProtein, @NonNull final NutritionView nutritionFat, @NonNull final NutritionView nutritionCarbos)
    {
        this.rootView = rootView;
        this.nutritionCalorias = nutritionCalorias;
        this.nutritionProtein = nutritionProtein;
        this.nutritionFat = nutritionFat;
        this.nutritionCarbos = nutritionCarbos;
    }

    @Override
    @NonNull
    public LinearLayout getRoot()
    {
        return rootView;
    }

    @NonNull
    public static ItemNutritionBinding inflate(@NonNull final LayoutInflater inflater,
        final ViewGroup parent, final boolean attachToParent)
    {
        // Parent only shapes the layout params at inflation; addView attaches on request, and
        // parent must then be non-null.
        final View root = inflater.inflate(R.layout.item_nutrition, parent, false);
        if (attachToParent)
        {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup is cast to the type it is assigned to, so a view under one of these IDs that is
     * not a NutritionView throws a ClassCastException rather than the missing-view
     * NullPointerException.
     */
    @NonNull
    public static ItemNutritionBinding bind(@NonNull final View rootView)
    {
        int id;
        // The ID is set before each search, so a break leaves id at the view that failed. For
        // example, if nutritionFat is missing, id is R.id.nutritionFat, and nutritionCarbos is
        // never searched.
        missingId:
        {
            id = R.id.nutritionCalorias;
            final NutritionView nutritionCalorias = ViewBindings.findChildViewById(rootView, id);
            if (nutritionCalorias == null)
            {
                break missingId;
            }

            id = R.id.nutritionProtein;
            final NutritionView nutritionProtein = ViewBindings.findChildViewById(rootView, id);
            if (nutritionProtein == null)
            {
                break missingId;
            }

            id = R.id.nutritionFat;
            final NutritionView nutritionFat = ViewBindings.findChildViewById(rootView, id);
            if (nutritionFat == null)
            {
                break missingId;
            }

            id = R.id.nutritionCarbos;
            final NutritionView nutritionCarbos = ViewBindings.findChildViewById(rootView, id);
            if (nutritionCarbos == null)
            {
                break missingId;
            }

            // Reached only after all four lookups succeed; the cast requires the root to be a
            // LinearLayout.
            return new ItemNutritionBinding((LinearLayout) rootView, nutritionCalorias, nutritionProtein, nutritionFat, nutritionCarbos);
        }
        // getResourceName turns the failing ID into its full resource name for the exception
        // message.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
