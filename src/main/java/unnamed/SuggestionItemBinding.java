/*
 * Ties the four child views of an inflated suggestion row to typed fields. inflate creates the row
 * detached, adds it to the parent only when asked, and passes it to bind. bind looks up each view
 * by id and throws on the first one that is absent, so a binding is only built when all four views
 * were found. Callers keep the instance and read its public fields.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zalravia.app.zalravia.R;

/**
 * A view binding of layout 'discovery_suggestion_item.xml': a suggestion of the discovery search (DiscoverySearchAdapter): cover, title, recipe count, divider.
 */
public final class SuggestionItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final TextView suggestionTitle;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final View vDivider;

  private SuggestionItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCover, @NonNull TextView suggestionTitle, @NonNull TextView tvAmount, @NonNull View vDivider) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.suggestionTitle = suggestionTitle;
    this.tvAmount = tvAmount;
    this.vDivider = vDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SuggestionItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the row itself, which bind needs as its root,
    // while the parent still supplies its layout params. When attachToParent is true, parent must
    // be non-null.
    View root = inflater.inflate(R.layout.discovery_suggestion_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SuggestionItemBinding bind(@NonNull View rootView) {
    // The lookups run in field order and search the views below rootView.
    ImageView ivCover = ViewBindings.findChildViewById(rootView, R.id.ivCover);
    if (ivCover == null) throw missing(rootView, R.id.ivCover);
    TextView suggestionTitle = ViewBindings.findChildViewById(rootView, R.id.suggestionTitle);
    if (suggestionTitle == null) throw missing(rootView, R.id.suggestionTitle);
    TextView tvAmount = ViewBindings.findChildViewById(rootView, R.id.tvAmount);
    if (tvAmount == null) throw missing(rootView, R.id.tvAmount);
    View vDivider = ViewBindings.findChildViewById(rootView, R.id.vDivider);
    if (vDivider == null) throw missing(rootView, R.id.vDivider);
    // The cast needs a LinearLayout root; any other root type throws ClassCastException here.
    return new SuggestionItemBinding((LinearLayout) rootView, ivCover, suggestionTitle, tvAmount, vDivider);
  }

  private static NullPointerException missing(View rootView, int id) {
    // The message names the id by its resource name, of the form package:id/tvAmount.
    return new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
