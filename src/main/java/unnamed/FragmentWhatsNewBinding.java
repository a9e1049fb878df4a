/*
 * Gives typed access to fragment_whats_new: a ViewPager2, its dots indicator and an action button.
 * inflate creates the tree and looks the three views up directly with findViewById before calling
 * the private constructor. There is no bind method, so inflate is the only way to get an instance.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;
import com.zalravia.core.ui.R;

/**
 * Binding for layout fragment_whats_new (the what's-new sheet): the views its fragment reads.
 */
public final class FragmentWhatsNewBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final ViewPager2 vpWhatsNew;
  @NonNull public final DotsIndicator dotsIndicator;
  @NonNull public final Button actionButton;

  private FragmentWhatsNewBinding(@NonNull LinearLayout rootView, @NonNull ViewPager2 vpWhatsNew,
      @NonNull DotsIndicator dotsIndicator, @NonNull Button actionButton) {
    this.rootView = rootView;
    this.vpWhatsNew = vpWhatsNew;
    this.dotsIndicator = dotsIndicator;
    this.actionButton = actionButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWhatsNewBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout params. addView attaches the root when
    // asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_whats_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // findViewById is generic, so each result is cast to the constructor's parameter type. A view
    // of another class under one of these ids, or a root that is not a LinearLayout, throws
    // ClassCastException.
    return new FragmentWhatsNewBinding((LinearLayout) root, root.findViewById(R.id.vpWhatsNew),
        root.findViewById(R.id.dotsIndicator), root.findViewById(R.id.actionButton));
  }
}
