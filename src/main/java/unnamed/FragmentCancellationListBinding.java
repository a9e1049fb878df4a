/*
 * Looks up the cancellation list screen's views when inflate creates the binding and keeps them in
 * public fields, with getRoot giving the inflated view. Besides the lookups, the constructor gives
 * the list a vertical LinearLayoutManager, so the list can lay out rows as soon as an adapter is
 * set.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.zalravia.profile.R;

/** Binding of fragment_cancellation_list (CancellationListFragment): the views it reads. */
public final class FragmentCancellationListBinding implements ViewBinding {
   @NonNull public final View rootView;
   @NonNull public final View holder;
   @NonNull public final Toolbar toolbar;
   @NonNull public final RecyclerView recyclerView;
   @NonNull public final Button continueButton;
   @NonNull public final ProgressBar pbLoading;

   private FragmentCancellationListBinding(@NonNull View rootView) {
      this.rootView = rootView;
      this.holder = rootView.findViewById(R.id.holder);
      this.toolbar = rootView.findViewById(R.id.toolbar);
      this.recyclerView = rootView.findViewById(R.id.recyclerView);
      // Set right after the lookup, so recyclerView must be found in the layout; a missing id
      // makes this line throw NullPointerException.
      this.recyclerView.setLayoutManager(new LinearLayoutManager(rootView.getContext()));
      this.continueButton = rootView.findViewById(R.id.continueButton);
      this.pbLoading = rootView.findViewById(R.id.pbLoading);
   }

   @NonNull
   public static FragmentCancellationListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // Inflated unattached and added by hand, so the constructor receives the layout's own root.
      View view = inflater.inflate(R.layout.fragment_cancellation_list, parent, false);
      if (attachToParent) parent.addView(view);
      return new FragmentCancellationListBinding(view);
   }

   @Override
   @NonNull
   public View getRoot() {
      return rootView;
   }
}
