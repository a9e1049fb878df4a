/*
 * Wraps a subscription card that is already inflated. There is no inflate, so callers pass a view
 * they hold, such as one included in a larger layout. bind builds the binding directly, and the
 * constructor looks up each of the seven child views once by id, so later reads are plain field
 * accesses.
 */
package unnamed;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.zalravia.profile.R;

/** Binding of item_subscription (a subscription card, included by the manage-subscription and discount screens): the views they read. */
public final class ItemSubscriptionBinding implements ViewBinding {
   @NonNull public final View root;
   @NonNull public final ProgressBar pbLoading;
   @NonNull public final TextView tvSubscriptionTitle;
   @NonNull public final TextView tvSubscriptionMainPrice;
   @NonNull public final TextView tvSubscriptionDiscount;
   @NonNull public final TextView tvSubscriptionOriginalPrice;
   @NonNull public final View vSubscriptionOriginalStrikeThrough;
   @NonNull public final TextView tvSubscriptionPrice;

   private ItemSubscriptionBinding(@NonNull View root) {
      this.root = root;
      // root.findViewById matches the root itself or any descendant with the id, taking the first
      // one found. Its generic return type is cast to each field's type at assignment.
      this.pbLoading = root.findViewById(R.id.pbLoading);
      this.tvSubscriptionTitle = root.findViewById(R.id.tvSubscriptionTitle);
      this.tvSubscriptionMainPrice = root.findViewById(R.id.tvSubscriptionMainPrice);
      this.tvSubscriptionDiscount = root.findViewById(R.id.tvSubscriptionDiscount);
      this.tvSubscriptionOriginalPrice = root.findViewById(R.id.tvSubscriptionOriginalPrice);
      this.vSubscriptionOriginalStrikeThrough = root.findViewById(R.id.vSubscriptionOriginalStrikeThrough);
      this.tvSubscriptionPrice = root.findViewById(R.id.tvSubscriptionPrice);
   }

   @NonNull
   public static ItemSubscriptionBinding bind(@NonNull View view) {
      return new ItemSubscriptionBinding(view);
   }

   @Override
   @NonNull
   public View getRoot() {
      return root;
   }
}
