package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zalravia.mealplanner.R;

/**
 * Binding for layout discovery: the meal planner's discovery page (search field, the lists, the selection bar with its add button, the undo bar).
 */
public final class DiscoveryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout holder;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final LinearLayout selectedContainer;

  @NonNull
  public final RecyclerView rvSelectedRecipes;

  @NonNull
  public final Button btnAdd;

  @NonNull
  public final LinearLayoutCompat undoLayout;

  @NonNull
  public final TextView tvUndoMessage;

  @NonNull
  public final TextView undo;

  private DiscoveryBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout holder, @NonNull Toolbar toolbar, @NonNull EditText etSearch, @NonNull RecyclerView recyclerView, @NonNull ProgressBar pbLoading, @NonNull LinearLayout selectedContainer, @NonNull RecyclerView rvSelectedRecipes, @NonNull Button btnAdd, @NonNull LinearLayoutCompat undoLayout, @NonNull TextView tvUndoMessage, @NonNull TextView undo) {
    this.rootView = rootView;
    this.holder = holder;
    this.toolbar = toolbar;
    this.etSearch = etSearch;
    this.recyclerView = recyclerView;
    this.pbLoading = pbLoading;
    this.selectedContainer = selectedContainer;
    this.rvSelectedRecipes = rvSelectedRecipes;
    this.btnAdd = btnAdd;
    this.undoLayout = undoLayout;
    this.tvUndoMessage = tvUndoMessage;
    this.undo = undo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscoveryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiscoveryBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.discovery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscoveryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.holder;
      LinearLayout holder = ViewBindings.findChildViewById(rootView, id);
      if (holder == null) {
        break missingId;
      }
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      id = R.id.etSearch;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }
      id = R.id.pbLoading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }
      id = R.id.selectedContainer;
      LinearLayout selectedContainer = ViewBindings.findChildViewById(rootView, id);
      if (selectedContainer == null) {
        break missingId;
      }
      id = R.id.rvSelectedRecipes;
      RecyclerView rvSelectedRecipes = ViewBindings.findChildViewById(rootView, id);
      if (rvSelectedRecipes == null) {
        break missingId;
      }
      id = R.id.btnAdd;
      Button btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }
      id = R.id.undoLayout;
      LinearLayoutCompat undoLayout = ViewBindings.findChildViewById(rootView, id);
      if (undoLayout == null) {
        break missingId;
      }
      id = R.id.tvUndoMessage;
      TextView tvUndoMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvUndoMessage == null) {
        break missingId;
      }
      id = R.id.undo;
      TextView undo = ViewBindings.findChildViewById(rootView, id);
      if (undo == null) {
        break missingId;
      }
      return new DiscoveryBinding((FrameLayout) rootView, holder, toolbar, etSearch, recyclerView, pbLoading, selectedContainer, rvSelectedRecipes, btnAdd, undoLayout, tvUndoMessage, undo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
