/*
 * Binds an inflated toolbar layout whose root is itself the Toolbar, exposing it together with the
 * title TextView it contains.
 */
package com.zalravia.app.zalravia.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import com.zalravia.app.zalravia.R;

/** Binding of toolbar_layout (the app bar's toolbar with its own title view). */
public final class ToolbarLayoutBinding implements ViewBinding {
   @NonNull private final Toolbar rootView;
   @NonNull public final Toolbar toolbar;
   @NonNull public final TextView toolbarTitle;

   private ToolbarLayoutBinding(@NonNull Toolbar rootView) {
      this.rootView = rootView;
      // Root and toolbar are the same object, so getRoot and toolbar return one view.
      this.toolbar = rootView;
      this.toolbarTitle = rootView.findViewById(R.id.toolbarTitle);
   }

   @NonNull
   public static ToolbarLayoutBinding bind(@NonNull View view) {
      // A view that isn't a Toolbar fails here with ClassCastException.
      return new ToolbarLayoutBinding((Toolbar) view);
   }

   @Override
   @NonNull
   public Toolbar getRoot() {
      return rootView;
   }
}
