/*
 * Binds one cell of the nutrition grid. bind finds the nutrition ring view and the lock image by
 * id inside a FrameLayout root; inflate first builds the cell's layout when callers start from a
 * LayoutInflater. A missing view stops binding with a NullPointerException naming its id.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import com.zalravia.app.zalravia.views.NutritionView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zalravia.app.zalravia.R;

/**
 * A view binding of layout 'nutrition_item.xml': one value of the nutrition grid (NutritionViewHolder): its ring and the lock over a hidden value.
 */
public final class NutritionItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final NutritionView ncNutritionView;

  @NonNull
  public final ImageView ivLock;

  private NutritionItemBinding(@NonNull FrameLayout rootView, @NonNull NutritionView ncNutritionView, @NonNull ImageView ivLock) {
    this.rootView = rootView;
    this.ncNutritionView = ncNutritionView;
    this.ivLock = ivLock;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NutritionItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflated with parent for its layout params but left detached; only attachToParent true adds
    // it, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.nutrition_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NutritionItemBinding bind(@NonNull View rootView) {
    NutritionView ncNutritionView = ViewBindings.findChildViewById(rootView, R.id.ncNutritionView);
    if (ncNutritionView == null) throw missing(rootView, R.id.ncNutritionView);
    ImageView ivLock = ViewBindings.findChildViewById(rootView, R.id.ivLock);
    if (ivLock == null) throw missing(rootView, R.id.ivLock);
    // The cast requires the cell's top view to be a FrameLayout.
    return new NutritionItemBinding((FrameLayout) rootView, ncNutritionView, ivLock);
  }

  /**
   * The exception carries the id's full resource name, so a cell without ivLock names that id in
   * its message.
   */
  private static NullPointerException missing(View rootView, int id) {
    return new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
