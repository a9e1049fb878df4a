/*
 * View binding for the cancellation farewell layout. inflate builds the view tree and hands it to
 * bind, which looks up each required child by ID and throws if any is absent; getRoot then returns
 * the top ConstraintLayout. The root view fills two fields, rootView and constraintLayout.
 */
package unnamed;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.zalravia.profile.R;

public final class FragmentCancellationFarewellBinding implements ViewBinding {
   @NonNull
   public final ConstraintLayout rootView;
   @NonNull
   public final Button btnCancelSubscription;
   @NonNull
   public final ConstraintLayout constraintLayout;
   @NonNull
   public final LottieAnimationView lottieView;
   @NonNull
   public final Toolbar toolbar;
   @NonNull
   public final TextView tvSubtitle;
   @NonNull
   public final TextView tvTitle;

   /**
    * Stores the views as given; bind passes the same root view for both rootView and
    * constraintLayout.
    */
   public FragmentCancellationFarewellBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnCancelSubscription, @NonNull ConstraintLayout constraintLayout, @NonNull LottieAnimationView lottieView, @NonNull Toolbar toolbar, @NonNull TextView tvSubtitle, @NonNull TextView tvTitle) {
      this.rootView = rootView;
      this.btnCancelSubscription = btnCancelSubscription;
      this.constraintLayout = constraintLayout;
      this.lottieView = lottieView;
      this.toolbar = toolbar;
      this.tvSubtitle = tvSubtitle;
      this.tvTitle = tvTitle;
   }

   @NonNull
   public static FragmentCancellationFarewellBinding bind(@NonNull View view) {
      // id always holds the ID being looked up, so when a lookup returns null the exception below
      // names exactly that missing view. Checks stop at the first miss.
      int id = R.id.btnCancelSubscription;
      Button button = (Button)ViewBindings.findChildViewById(view, id);
      if (button != null) {
         // The root view must itself be a ConstraintLayout, or this cast throws ClassCastException
         // instead of the missing-view error.
         ConstraintLayout root = (ConstraintLayout)view;
         id = R.id.lottieView;
         LottieAnimationView lottieView = (LottieAnimationView)ViewBindings.findChildViewById(view, id);
         if (lottieView != null) {
            id = R.id.toolbar;
            Toolbar toolbar = (Toolbar)ViewBindings.findChildViewById(view, id);
            if (toolbar != null) {
               id = R.id.tvSubtitle;
               TextView tvSubtitle = (TextView)ViewBindings.findChildViewById(view, id);
               if (tvSubtitle != null) {
                  id = R.id.tvTitle;
                  TextView tvTitle = (TextView)ViewBindings.findChildViewById(view, id);
                  if (tvTitle != null) {
                     return new FragmentCancellationFarewellBinding(root, button, root, lottieView, toolbar, tvSubtitle, tvTitle);
                  }
               }
            }
         }
      }

      // Reached only when a lookup returned null; getResourceName turns the numeric ID into its
      // resource name for the message.
      String resourceName = view.getResources().getResourceName(id);
      StringBuilder message = new StringBuilder();
      message.append("Missing required view with ID: ");
      message.append(resourceName);
      throw new NullPointerException(message.toString());
   }

   @NonNull
   public static FragmentCancellationFarewellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // Inflated with attachToParent false so the parent's layout params are applied while the
      // view stays detached; it is added by hand below instead. parent must be non-null when
      // attachToParent is true.
      View view = inflater.inflate(R.layout.fragment_cancellation_farewell, parent, false);
      if (attachToParent) {
         parent.addView(view);
      }

      return bind(view);
   }

   @Override
   @NonNull
   public ConstraintLayout getRoot() {
      return this.rootView;
   }
}
