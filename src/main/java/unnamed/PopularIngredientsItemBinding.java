/*
 * Binds the popular ingredients section layout. inflate builds the view tree and hands its root to
 * bind, which looks up the title text, the expand icon and the nested RecyclerView and stores them
 * in final fields. The LinearLayout root is exposed through getRoot for adding the section to a
 * screen or list.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zalravia.core.ui.R;

/**
 * Binding for layout shopping_list_popular_ingredients_item: the views its callers read.
 */
public final class PopularIngredientsItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final ImageView expandButton;

  @NonNull
  public final RecyclerView recyclerView;

  private PopularIngredientsItemBinding(@NonNull LinearLayout rootView, @NonNull TextView titleView, @NonNull ImageView expandButton, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.expandButton = expandButton;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopularIngredientsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopularIngredientsItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly. When attachToParent is true the root is added below,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.shopping_list_popular_ingredients_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopularIngredientsItemBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so the thrown message names the view being searched
    // for.
    int id;
    id = R.id.titleView;
    // Lookups run in layout order and stop at the first missing view: without titleView, neither
    // expandButton nor recyclerView is searched.
    TextView titleView = ViewBindings.findChildViewById(rootView, id);
    if (titleView == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.expandButton;
    ImageView expandButton = ViewBindings.findChildViewById(rootView, id);
    if (expandButton == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.recyclerView;
    RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
    if (recyclerView == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    // The cast requires the layout's root to be a LinearLayout; any other root type throws
    // ClassCastException here.
    return new PopularIngredientsItemBinding((LinearLayout) rootView, titleView, expandButton, recyclerView);
  }
}
