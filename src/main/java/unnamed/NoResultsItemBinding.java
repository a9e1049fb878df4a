/*
 * Binds the no-results row's two text views to typed fields: inflate creates the row's views, and
 * bind finds the title and then the text by id, throwing the exception built by missing for the
 * first one that is absent.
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
 * A view binding of layout 'discovery_no_results_item.xml': the discovery search's no-results row (DiscoverySearchAdapter).
 */
public final class NoResultsItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView noResultTitle;

  @NonNull
  public final TextView noResultText;

  private NoResultsItemBinding(@NonNull LinearLayout rootView, @NonNull TextView noResultTitle, @NonNull TextView noResultText) {
    this.rootView = rootView;
    this.noResultTitle = noResultTitle;
    this.noResultText = noResultText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoResultsItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params here; the row is added to it afterwards, and only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.discovery_no_results_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoResultsItemBinding bind(@NonNull View rootView) {
    TextView noResultTitle = ViewBindings.findChildViewById(rootView, R.id.noResultTitle);
    if (noResultTitle == null) throw missing(rootView, R.id.noResultTitle);
    TextView noResultText = ViewBindings.findChildViewById(rootView, R.id.noResultText);
    if (noResultText == null) throw missing(rootView, R.id.noResultText);
    // The root cast requires the row's top view to be a LinearLayout.
    return new NoResultsItemBinding((LinearLayout) rootView, noResultTitle, noResultText);
  }

  /**
   * Builds the exception rather than throwing it, so each null check in bind reads as one throw
   * and the lookups after it run only once the earlier views are found.
   */
  private static NullPointerException missing(View rootView, int id) {
    return new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
