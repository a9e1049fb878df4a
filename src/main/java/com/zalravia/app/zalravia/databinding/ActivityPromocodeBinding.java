/*
 * Inflates the activity_promocode layout and keeps its root together with a binding of the
 * included app bar, reached through appbarlayout.
 */
package com.zalravia.app.zalravia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.zalravia.app.zalravia.R;

/** Binding of activity_promocode (PromocodeActivity): its app bar, around the promo code fragment. */
public final class ActivityPromocodeBinding implements ViewBinding {
   @NonNull private final View rootView;
   @NonNull public final AppbarLayoutBinding appbarlayout;

   private ActivityPromocodeBinding(@NonNull View rootView) {
      this.rootView = rootView;
      this.appbarlayout = AppbarLayoutBinding.bind(rootView.findViewById(R.id.appbarlayout));
   }

   @NonNull
   public static ActivityPromocodeBinding inflate(@NonNull LayoutInflater inflater) {
      // The layout is inflated without a parent and left unattached, so the caller has to attach
      // the root, for example as the content view.
      return new ActivityPromocodeBinding(inflater.inflate(R.layout.activity_promocode, null, false));
   }

   @Override
   @NonNull
   public View getRoot() {
      return rootView;
   }
}
