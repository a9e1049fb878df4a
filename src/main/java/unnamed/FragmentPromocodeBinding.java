/*
 * Holds typed references to the views of the fragment_promocode layout: a title and text, continue
 * and share buttons, registration info and link texts, a loading indicator and a success
 * animation. inflate creates the tree and passes it to the private constructor, which looks each
 * view up by id straight away. There is no separate bind entry point, so a binding only comes from
 * inflate.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import com.airbnb.lottie.LottieAnimationView;
import com.zalravia.app.zalravia.R;

/** Binding of fragment_promocode (fragments/promocode/PromocodeFragment): the views it reads. */
public final class FragmentPromocodeBinding implements ViewBinding {
   @NonNull public final CoordinatorLayout coordinatorLayout;
   @NonNull public final TextView promoTitle;
   @NonNull public final TextView promoText;
   @NonNull public final Button continueButton;
   @NonNull public final Button shareButton;
   @NonNull public final TextView registrationInfo;
   @NonNull public final TextView registrationLink;
   @NonNull public final ProgressBar loadingIndicator;
   @NonNull public final LottieAnimationView successAnimation;

   /**
    * The root itself is kept as coordinatorLayout, so the layout's root must be a
    * CoordinatorLayout or the cast throws. The other fields come from findViewById, which, unlike
    * findChildViewById, also checks the root view itself.
    */
   private FragmentPromocodeBinding(@NonNull View root) {
      this.coordinatorLayout = (CoordinatorLayout) root;
      this.promoTitle = root.findViewById(R.id.promoTitle);
      this.promoText = root.findViewById(R.id.promoText);
      this.continueButton = root.findViewById(R.id.continueButton);
      this.shareButton = root.findViewById(R.id.shareButton);
      this.registrationInfo = root.findViewById(R.id.registrationInfo);
      this.registrationLink = root.findViewById(R.id.registrationLink);
      this.loadingIndicator = root.findViewById(R.id.loadingIndicator);
      this.successAnimation = root.findViewById(R.id.successAnimation);
   }

   @NonNull
   public static FragmentPromocodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // attachToRoot is false, so the parent only supplies layout params. Attaching is done by
      // addView, which needs a non-null parent.
      View view = inflater.inflate(R.layout.fragment_promocode, parent, false);
      if (attachToParent) parent.addView(view);
      return new FragmentPromocodeBinding(view);
   }

   @Override
   @NonNull
   public CoordinatorLayout getRoot() {
      return coordinatorLayout;
   }
}
