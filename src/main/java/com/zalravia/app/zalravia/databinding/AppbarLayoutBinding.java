/*
 * Wraps an already inflated app bar view and binds the toolbar inside it, so callers reach the
 * toolbar and its title through toolbar.
 */
package com.zalravia.app.zalravia.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.zalravia.app.zalravia.R;

/** Binding of appbar_layout (an activity's app bar): the toolbar it includes. */
public final class AppbarLayoutBinding implements ViewBinding {
   @NonNull private final View rootView;
   @NonNull public final ToolbarLayoutBinding toolbar;

   private AppbarLayoutBinding(@NonNull View rootView) {
      this.rootView = rootView;
      // The view with id toolbar must exist and be a Toolbar, because ToolbarLayoutBinding.bind
      // casts it and looks up the title inside it.
      this.toolbar = ToolbarLayoutBinding.bind(rootView.findViewById(R.id.toolbar));
   }

   @NonNull
   public static AppbarLayoutBinding bind(@NonNull View view) {
      return new AppbarLayoutBinding(view);
   }

   @Override
   @NonNull
   public View getRoot() {
      return rootView;
   }
}
