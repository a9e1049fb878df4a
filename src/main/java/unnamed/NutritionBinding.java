/*
 * Binds the nutrition row's views to typed fields. bind finds the nutrition grid, its description
 * text and the included view-all view by id. It then wraps that included view in its own
 * LayoutViewAllBinding, so callers reach the view's children through layoutViewAll. The first
 * lookup that finds nothing raises a NullPointerException naming that id.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zalravia.app.zalravia.R;

/**
 * A view binding of layout 'nutrition.xml': the recipe's nutrition row of NutritionViewHolder: the values' grid, its description and the view-all button (an included layout_view_all).
 */
public final class NutritionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvNutritions;

  @NonNull
  public final TextView nutritionsDesription;

  @NonNull
  public final LayoutViewAllBinding layoutViewAll;

  private NutritionBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvNutritions, @NonNull TextView nutritionsDesription, @NonNull LayoutViewAllBinding layoutViewAll) {
    this.rootView = rootView;
    this.rvNutritions = rvNutritions;
    this.nutritionsDesription = nutritionsDesription;
    this.layoutViewAll = layoutViewAll;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NutritionBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Parent gives the root its layout params without attaching it; attaching, when asked for,
    // happens by addView next, and parent must then not be null.
    View root = inflater.inflate(R.layout.nutrition, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NutritionBinding bind(@NonNull View rootView) {
    RecyclerView rvNutritions = ViewBindings.findChildViewById(rootView, R.id.rvNutritions);
    if (rvNutritions == null) throw missing(rootView, R.id.rvNutritions);
    TextView nutritionsDesription = ViewBindings.findChildViewById(rootView, R.id.nutritionsDesription);
    if (nutritionsDesription == null) throw missing(rootView, R.id.nutritionsDesription);
    // Looked up as a plain View by the include's id, since LayoutViewAllBinding.bind reads the
    // views inside it; the null check comes first, so that bind always gets a real view.
    View layoutViewAllView = ViewBindings.findChildViewById(rootView, R.id.layoutViewAll);
    if (layoutViewAllView == null) throw missing(rootView, R.id.layoutViewAll);
    LayoutViewAllBinding layoutViewAll = LayoutViewAllBinding.bind(layoutViewAllView);
    return new NutritionBinding((LinearLayout) rootView, rvNutritions, nutritionsDesription, layoutViewAll);
  }

  /**
   * Returns the exception for bind to throw, carrying the full resource name of the id that found
   * no view.
   */
  private static NullPointerException missing(View rootView, int id) {
    return new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
