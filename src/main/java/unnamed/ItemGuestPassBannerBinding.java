/*
 * Binds a LinearLayout banner that holds a TextView kept as btnGuestPass and an ImageView kept as
 * btnClose. inflate passes the new view to bind, which resolves both by ID and throws if either is
 * missing.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.zalravia.core.ui.R;

/**
 * Binding for layout item_guest_pass_banner: the views its callers read.
 */
public final class ItemGuestPassBannerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnGuestPass;

  @NonNull
  public final ImageView btnClose;

  private ItemGuestPassBannerBinding(@NonNull LinearLayout rootView, @NonNull TextView btnGuestPass, @NonNull ImageView btnClose) {
    this.rootView = rootView;
    this.btnGuestPass = btnGuestPass;
    this.btnClose = btnClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Creates the banner without a parent; the caller places getRoot itself.
   */
  @NonNull
  public static ItemGuestPassBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGuestPassBannerBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; addView does it on request, which requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_guest_pass_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGuestPassBannerBinding bind(@NonNull View rootView) {
    int id;
    // On a missing view the break skips the return and leaves id at the ID that failed.
    // btnGuestPass is checked first, so if both views are absent, only it is reported.
    missingId: {
      id = R.id.btnGuestPass;
      TextView btnGuestPass = ViewBindings.findChildViewById(rootView, id);
      if (btnGuestPass == null) {
        break missingId;
      }
      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }
      return new ItemGuestPassBannerBinding((LinearLayout) rootView, btnGuestPass, btnClose);
    }
    // The numeric ID is turned into its resource name, so the exception message names the missing
    // view.
    String missingIdName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
  }
}
