/*
 * Holds the account creation header's ConstraintLayout root and three child views that must exist
 * when the binding is made. Both inflate overloads end in bind. bind looks up each child id in a
 * fixed order and either builds the binding or throws with the first id it could not find, so a
 * caller never gets a partial binding.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zalravia.profile.R;

/**
 * Binding for layout account_creation_header: the views its callers read.
 */
public final class AccountCreationHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Group groupProfile;

  @NonNull
  public final TextView tvHeadline;

  @NonNull
  public final TextView tvBody;

  private AccountCreationHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull Group groupProfile, @NonNull TextView tvHeadline, @NonNull TextView tvBody) {
    this.rootView = rootView;
    this.groupProfile = groupProfile;
    this.tvHeadline = tvHeadline;
    this.tvBody = tvBody;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountCreationHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountCreationHeaderBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Attach stays false, so the parent only supplies the root's layout params and the view is
    // added by hand below. When attachToParent is true, parent must be non-null, since addView is
    // called on it.
    View root = inflater.inflate(R.layout.account_creation_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountCreationHeaderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each lookup stores its id first, so a break leaves the id of the view that failed. For
    // example, if tvHeadline is missing, id holds R.id.tvHeadline and the groupProfile found
    // before it is dropped.
    missingId: {
      id = R.id.groupProfile;
      Group groupProfile = ViewBindings.findChildViewById(rootView, id);
      if (groupProfile == null) {
        break missingId;
      }
      id = R.id.tvHeadline;
      TextView tvHeadline = ViewBindings.findChildViewById(rootView, id);
      if (tvHeadline == null) {
        break missingId;
      }
      id = R.id.tvBody;
      TextView tvBody = ViewBindings.findChildViewById(rootView, id);
      if (tvBody == null) {
        break missingId;
      }
      // The layout root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new AccountCreationHeaderBinding((ConstraintLayout) rootView, groupProfile, tvHeadline, tvBody);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
