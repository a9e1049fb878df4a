/*
 * Binds a last-search row: a FrameLayout root holding one TextView. inflate creates the row and
 * passes it to bind, which looks up the text view among the root's children and throws an
 * exception naming its id when it is absent. missing builds that exception, so the check in bind
 * stays on one line.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zalravia.app.zalravia.R;

/**
 * A view binding of layout 'discovery_last_search_item.xml': a last search of the discovery search (DiscoverySearchAdapter).
 */
public final class LastSearchItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView lastSearchText;

  private LastSearchItemBinding(@NonNull FrameLayout rootView, @NonNull TextView lastSearchText) {
    this.rootView = rootView;
    this.lastSearchText = lastSearchText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LastSearchItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so the row's root comes back and parent only lends layout params.
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.discovery_last_search_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LastSearchItemBinding bind(@NonNull View rootView) {
    TextView lastSearchText = ViewBindings.findChildViewById(rootView, R.id.lastSearchText);
    if (lastSearchText == null) throw missing(rootView, R.id.lastSearchText);
    return new LastSearchItemBinding((FrameLayout) rootView, lastSearchText);
  }

  /**
   * Returns the exception rather than throwing it, so the throw stays visible at the call site in
   * bind.
   */
  private static NullPointerException missing(View rootView, int id) {
    return new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
