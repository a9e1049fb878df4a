/*
 * Looks up the cancellation screen's toolbar, buttons and holder view once, when inflate creates
 * the binding, and keeps them in public fields; getRoot returns the inflated view for the fragment
 * to show. There is no bind method, so the binding is only made from a fresh inflate.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import com.zalravia.profile.R;

/** Binding of fragment_cancellation (CancellationFragment): the views it reads. */
public final class FragmentCancellationBinding implements ViewBinding {
   @NonNull public final View rootView;
   @NonNull public final View holder;
   @NonNull public final Toolbar toolbar;
   @NonNull public final Button keepPremiumButton;
   @NonNull public final Button continueButton;

   private FragmentCancellationBinding(@NonNull View rootView) {
      this.rootView = rootView;
      this.holder = rootView.findViewById(R.id.holder);
      this.toolbar = rootView.findViewById(R.id.toolbar);
      this.keepPremiumButton = rootView.findViewById(R.id.keepPremiumButton);
      this.continueButton = rootView.findViewById(R.id.continueButton);
   }

   @NonNull
   public static FragmentCancellationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // Inflated unattached and added by hand, so the root view, not the parent, is what the
      // fields search and getRoot returns.
      View view = inflater.inflate(R.layout.fragment_cancellation, parent, false);
      if (attachToParent) parent.addView(view);
      return new FragmentCancellationBinding(view);
   }

   @Override
   @NonNull
   public View getRoot() {
      return rootView;
   }
}
