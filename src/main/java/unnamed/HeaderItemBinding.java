/*
 * Binds a layout with a FrameLayout root holding a RecyclerView and a title TextView. Both inflate
 * overloads inflate detached, attach when asked and then call bind. bind looks up each child in
 * turn and throws at the first missing one, naming its resource.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zalravia.core.ui.R;

/**
 * Binding for layout shopping_list_header_item: the views its callers read (the shopping-list
 * detail's recipes row; the discovery search's section title, headerTitle, over it).
 */
public final class HeaderItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvRecipes;

  @NonNull
  public final TextView headerTitle;

  /**
   * The constructor is private, so instances come only from bind, with both views present.
   */
  private HeaderItemBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView rvRecipes, @NonNull TextView headerTitle) {
    this.rootView = rootView;
    this.rvRecipes = rvRecipes;
    this.headerTitle = headerTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, no layout params are applied from a parent and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached so that the layout's own root, not the parent, reaches bind.
    // Attachment happens by hand below.
    View root = inflater.inflate(R.layout.shopping_list_header_item, parent, false);
    if (attachToParent) {
      // The parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderItemBinding bind(@NonNull View rootView) {
    int id;
    // id is reused for each lookup so the failure message always names the view that was just
    // searched for.
    id = R.id.rvRecipes;
    RecyclerView rvRecipes = ViewBindings.findChildViewById(rootView, id);
    if (rvRecipes == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.headerTitle;
    TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
    if (headerTitle == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    // The cast requires the layout's root to be a FrameLayout; any other root throws
    // ClassCastException.
    return new HeaderItemBinding((FrameLayout) rootView, rvRecipes, headerTitle);
  }
}
