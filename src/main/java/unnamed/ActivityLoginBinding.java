/*
 * Binds the login activity layout: a LinearLayout root with a child LinearLayout, holder, and a
 * Toolbar. The inflate overloads build the tree and hand it to bind. bind checks holder first,
 * then toolbar, and throws with the first id it could not find.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zalravia.profile.R;

/**
 * Binding for layout activity_login: the views its callers read.
 */
public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout holder;

  @NonNull
  public final Toolbar toolbar;

  private ActivityLoginBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout holder, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.holder = holder;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Attach stays false, so the inflater only takes layout params from parent. Attaching is done
    // below and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // A break leaves id at the view being searched. If holder is absent the toolbar lookup never
    // runs, so the message names holder even when both are missing.
    missingId: {
      id = R.id.holder;
      LinearLayout holder = ViewBindings.findChildViewById(rootView, id);
      if (holder == null) {
        break missingId;
      }
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The root must be a LinearLayout for this cast.
      return new ActivityLoginBinding((LinearLayout) rootView, holder, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
