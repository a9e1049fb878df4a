/*
 * Binds the recommendations row of layout item_favorite_recommendations, made of a RecyclerView
 * and a text view. Both inflate overloads end in bind. bind checks each id right after its lookup
 * and throws at the first one missing, with that id's resource name. Otherwise it wraps both
 * views.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zalravia.core.ui.R;

/**
 * Binding for layout item_favorite_recommendations: the recommendations row of the favorites list.
 */
public final class ItemRecommendationsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView btnMore;

  /**
   * The child parameters carry no NonNull annotation here, but bind only passes views it has
   * already checked against null.
   */
  private ItemRecommendationsBinding(@NonNull LinearLayout rootView, RecyclerView recyclerView, TextView btnMore) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.btnMore = btnMore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecommendationsBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload: with a null parent and no attaching, the row gets no parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecommendationsBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the row itself; it is added to parent only when
    // attachToParent is true, and parent must be non-null then.
    View root = inflater.inflate(R.layout.item_favorite_recommendations, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecommendationsBinding bind(@NonNull View rootView) {
    int id = 0;
    id = R.id.recyclerView;
    RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
    if (recyclerView == null) {
      // Unlike the labeled-block style of the other bindings, this throws at once, so btnMore is
      // never searched when recyclerView is missing.
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.btnMore;
    TextView btnMore = ViewBindings.findChildViewById(rootView, id);
    if (btnMore == null) {
      // Reports btnMore by resource name when no child carries that id.
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    // The cast requires the layout's root to be a LinearLayout.
    return new ItemRecommendationsBinding((LinearLayout) rootView, recyclerView, btnMore);
  }
}
