/*
 * Gives typed, non-null references to the image, description text and title text of the premium
 * banner item layout, plus its ConstraintLayout root. Callers either inflate the layout through
 * inflate, which then calls bind, or pass an already inflated root straight to bind. bind resolves
 * every child by id once and throws if any is absent, so a built instance never holds a missing
 * view.
 */
package unnamed;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zalravia.mealplanner.R;

public final class DiscoveryPremiumBannerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView optionDescription;

  @NonNull
  public final TextView optionTitle;

  public DiscoveryPremiumBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView, @NonNull TextView optionDescription,
      @NonNull TextView optionTitle) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.optionDescription = optionDescription;
    this.optionTitle = optionTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscoveryPremiumBannerBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false makes inflate return the banner's own root instead of
    // parent. Attaching is then done by addView, so parent may be null only when attachToParent is
    // false.
    View root = inflater.inflate(R.layout.item_discovery_premium_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscoveryPremiumBannerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in the order image, description, title, and the return inside the block is
    // reached only when all three were found.
    missingId: {
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.textViewOptionDescription;
      TextView optionDescription = ViewBindings.findChildViewById(rootView, id);
      if (optionDescription == null) {
        break missingId;
      }

      id = R.id.textViewOptionTitle;
      TextView optionTitle = ViewBindings.findChildViewById(rootView, id);
      if (optionTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root element is not a ConstraintLayout.
      return new DiscoveryPremiumBannerBinding((ConstraintLayout) rootView, imageView,
          optionDescription, optionTitle);
    }
    // getResourceName turns the numeric id into its readable resource name, so the message
    // identifies which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
