/*
 * View binding for the manage-subscription layout. inflate builds the layout and calls bind, which
 * checks each required child in a fixed order and binds the two included subscription items
 * through ItemSubscriptionBinding.bind. The binding is built only when every lookup succeeds;
 * otherwise bind throws NullPointerException naming the first missing ID. The root
 * ConstraintLayout is stored twice, as rootView and as containerLayout, and getRoot returns it.
 */
package unnamed;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zalravia.profile.R;

public final class FragmentManageSubscriptionBinding implements ViewBinding {
   @NonNull
   public final AppCompatButton btnKeepPremium;
   @NonNull
   public final ConstraintLayout clContent;
   @NonNull
   public final ConstraintLayout containerLayout;
   @NonNull
   public final ItemSubscriptionBinding inActiveSubscription;
   @NonNull
   public final ItemSubscriptionBinding inAlternativeSubscription;
   @NonNull
   public final ConstraintLayout rootView;
   @NonNull
   public final Toolbar toolbar;
   @NonNull
   public final TextView tvCancelSubscription;
   @NonNull
   public final TextView tvCurrentSubscriptionEndDate;
   @NonNull
   public final TextView tvCurrentSubscriptionLabel;
   @NonNull
   public final TextView tvDisclaimer;
   @NonNull
   public final TextView tvOtherSubscriptionLabel;

   /**
    * Plain field assignment; bind supplies the same view for rootView and containerLayout.
    */
   public FragmentManageSubscriptionBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton btnKeepPremium, @NonNull ConstraintLayout clContent, @NonNull ConstraintLayout containerLayout, @NonNull ItemSubscriptionBinding inActiveSubscription, @NonNull ItemSubscriptionBinding inAlternativeSubscription, @NonNull Toolbar toolbar, @NonNull TextView tvCancelSubscription, @NonNull TextView tvCurrentSubscriptionEndDate, @NonNull TextView tvCurrentSubscriptionLabel, @NonNull TextView tvDisclaimer, @NonNull TextView tvOtherSubscriptionLabel) {
      this.rootView = rootView;
      this.btnKeepPremium = btnKeepPremium;
      this.clContent = clContent;
      this.containerLayout = containerLayout;
      this.inActiveSubscription = inActiveSubscription;
      this.inAlternativeSubscription = inAlternativeSubscription;
      this.toolbar = toolbar;
      this.tvCancelSubscription = tvCancelSubscription;
      this.tvCurrentSubscriptionEndDate = tvCurrentSubscriptionEndDate;
      this.tvCurrentSubscriptionLabel = tvCurrentSubscriptionLabel;
      this.tvDisclaimer = tvDisclaimer;
      this.tvOtherSubscriptionLabel = tvOtherSubscriptionLabel;
   }

   @NonNull
   public static FragmentManageSubscriptionBinding bind(@NonNull View view) {
      // id tracks the lookup in progress, so the exception below reports the first ID that came
      // back null. For example, if tvDisclaimer is missing, id is still R.id.tvDisclaimer when the
      // nested checks fall through.
      int id = R.id.btnKeepPremium;
      AppCompatButton button = (AppCompatButton)ViewBindings.findChildViewById(view, id);
      if (button != null) {
         id = R.id.clContent;
         ConstraintLayout clContent = (ConstraintLayout)ViewBindings.findChildViewById(view, id);
         if (clContent != null) {
            // The cast runs only after btnKeepPremium and clContent are found; a root that is not
            // a ConstraintLayout throws ClassCastException rather than the missing-view error.
            ConstraintLayout root = (ConstraintLayout)view;
            id = R.id.inActiveSubscription;
            // Included layouts are found as plain views and wrapped by
            // ItemSubscriptionBinding.bind. Any failure inside that nested bind propagates from
            // there, before the remaining IDs here are checked.
            View activeView = ViewBindings.findChildViewById(view, id);
            if (activeView != null) {
               ItemSubscriptionBinding activeBinding = ItemSubscriptionBinding.bind(activeView);
               id = R.id.inAlternativeSubscription;
               View alternativeView = ViewBindings.findChildViewById(view, id);
               if (alternativeView != null) {
                  ItemSubscriptionBinding alternativeBinding = ItemSubscriptionBinding.bind(alternativeView);
                  id = R.id.toolbar;
                  Toolbar toolbar = (Toolbar)ViewBindings.findChildViewById(view, id);
                  if (toolbar != null) {
                     id = R.id.tvCancelSubscription;
                     TextView tvCancelSubscription = (TextView)ViewBindings.findChildViewById(view, id);
                     if (tvCancelSubscription != null) {
                        id = R.id.tvCurrentSubscriptionEndDate;
                        TextView tvCurrentSubscriptionEndDate = (TextView)ViewBindings.findChildViewById(view, id);
                        if (tvCurrentSubscriptionEndDate != null) {
                           id = R.id.tvCurrentSubscriptionLabel;
                           TextView tvCurrentSubscriptionLabel = (TextView)ViewBindings.findChildViewById(view, id);
                           if (tvCurrentSubscriptionLabel != null) {
                              id = R.id.tvDisclaimer;
                              TextView tvDisclaimer = (TextView)ViewBindings.findChildViewById(view, id);
                              if (tvDisclaimer != null) {
                                 id = R.id.tvOtherSubscriptionLabel;
                                 TextView tvOtherSubscriptionLabel = (TextView)ViewBindings.findChildViewById(view, id);
                                 if (tvOtherSubscriptionLabel != null) {
                                    // Argument order follows the constructor, not the lookup
                                    // order: root appears twice, and the two item bindings come
                                    // before toolbar.
                                    return new FragmentManageSubscriptionBinding(root, button, clContent, root, activeBinding, alternativeBinding, toolbar, tvCancelSubscription, tvCurrentSubscriptionEndDate, tvCurrentSubscriptionLabel, tvDisclaimer, tvOtherSubscriptionLabel);
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }

      // Reached only after a lookup returned null; the resource name of the failing id goes into
      // the message.
      String resourceName = view.getResources().getResourceName(id);
      StringBuilder message = new StringBuilder();
      message.append("Missing required view with ID: ");
      message.append(resourceName);
      throw new NullPointerException(message.toString());
   }

   @NonNull
   public static FragmentManageSubscriptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // Inflated detached so the parent's layout params still apply, then attached by hand when
      // requested. parent must be non-null if attachToParent is true.
      View view = inflater.inflate(R.layout.fragment_manage_subscription, parent, false);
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
