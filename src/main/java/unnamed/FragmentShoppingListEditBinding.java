/*
 * Gives typed access to the views of fragment_shopping_list_edit: a toolbar, a loading indicator
 * and a content group, a title and a list-name field, and five avatar images. It also covers a
 * create button, a users group with its list and invite label, and an action group with a delete
 * button. inflate creates the tree and calls bind. bind finds seventeen required views beneath the
 * root and throws naming the first one missing; otherwise it builds the binding whose fields the
 * caller reads.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.imageview.ShapeableImageView;
import com.zalravia.shoppinglist.R;

/**
 * A view binding of layout 'fragment_shopping_list_edit.xml': the screen that creates or edits a shopping list: its name, its colour (the avatars, tagged with the list colours), its members and the delete button.
 */
public final class FragmentShoppingListEditBinding implements ViewBinding
{
    @NonNull
    private final LinearLayout rootView;

    /**
     * Not looked up by id: bind passes the root view in for it, so holder and getRoot refer to the
     * same LinearLayout.
     */
    public final LinearLayout holder;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final ProgressBar viewLoading;

    @NonNull
    public final LinearLayout viewContent;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final EditText etListName;

    /**
     * The five avatars are separate fields found one by one rather than gathered into a
     * collection, so code that treats them as a group must name all five.
     */
    @NonNull
    public final ShapeableImageView ivAvatar1;

    @NonNull
    public final ShapeableImageView ivAvatar2;

    @NonNull
    public final ShapeableImageView ivAvatar3;

    @NonNull
    public final ShapeableImageView ivAvatar4;

    @NonNull
    public final ShapeableImageView ivAvatar5;

    @NonNull
    public final Button btnCreate;

    @NonNull
    public final LinearLayout groupUser;

    @NonNull
    public final TextView tvUsers;

    @NonNull
    public final LinearLayout layoutUsers;

    @NonNull
    public final TextView tvInviteUser;

    @NonNull
    public final LinearLayout groupAction;

    @NonNull
    public final Button btnDelete;

    /**
     * Receives views already found by bind; it is private, so instances come only through bind or
     * inflate.
     */
    private FragmentShoppingListEditBinding(@NonNull final LinearLayout rootView, final LinearLayout holder, final Toolbar toolbar, final ProgressBar viewLoading, final LinearLayout viewContent, final TextView tvTitle, final EditText etListName, final ShapeableImageView ivAvatar1, final ShapeableImageView ivAvatar2, final ShapeableImageView ivAvatar3, final ShapeableImageView ivAvatar4, final ShapeableImageView ivAvatar5, final Button btnCreate, final LinearLayout groupUser, final TextView tvUsers, final LinearLayout layoutUsers, final TextView tvInviteUser, final LinearLayout groupAction, final Button btnDelete)
    {
        this.rootView = rootView;
        this.holder = holder;
        this.toolbar = toolbar;
        this.viewLoading = viewLoading;
        this.viewContent = viewContent;
        this.tvTitle = tvTitle;
        this.etListName = etListName;
        this.ivAvatar1 = ivAvatar1;
        this.ivAvatar2 = ivAvatar2;
        this.ivAvatar3 = ivAvatar3;
        this.ivAvatar4 = ivAvatar4;
        this.ivAvatar5 = ivAvatar5;
        this.btnCreate = btnCreate;
        this.groupUser = groupUser;
        this.tvUsers = tvUsers;
        this.layoutUsers = layoutUsers;
        this.tvInviteUser = tvInviteUser;
        this.groupAction = groupAction;
        this.btnDelete = btnDelete;
    }

    @Override
    @NonNull
    public LinearLayout getRoot()
    {
        return rootView;
    }

    @NonNull
    public static FragmentShoppingListEditBinding inflate(@NonNull final LayoutInflater inflater,
        final ViewGroup parent, final boolean attachToParent)
    {
        // With attachToRoot false, the parent only supplies the root's layout params. The optional
        // attach is done by addView below, which requires a non-null parent.
        final View root = inflater.inflate(R.layout.fragment_shopping_list_edit, parent, false);
        if (attachToParent)
        {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentShoppingListEditBinding bind(@NonNull final View rootView)
    {
        // Holds the id of the lookup being made. When a lookup returns null, the break leaves id
        // on that view for the error below, so if several views are missing only the first in this
        // order is reported.
        int id;
        missingId:
        {
            id = R.id.toolbar;
            // findChildViewById searches beneath rootView, excluding rootView itself, and returns
            // null when no view has the id.
            final Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null)
            {
                break missingId;
            }

            id = R.id.viewLoading;
            final ProgressBar viewLoading = ViewBindings.findChildViewById(rootView, id);
            if (viewLoading == null)
            {
                break missingId;
            }

            id = R.id.viewContent;
            final LinearLayout viewContent = ViewBindings.findChildViewById(rootView, id);
            if (viewContent == null)
            {
                break missingId;
            }

            id = R.id.tvTitle;
            final TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null)
            {
                break missingId;
            }

            id = R.id.etListName;
            final EditText etListName = ViewBindings.findChildViewById(rootView, id);
            if (etListName == null)
            {
                break missingId;
            }

            // Each avatar check stands alone, so a layout with only four avatars gets past
            // ivAvatar1 to ivAvatar4 and fails at ivAvatar5.
            id = R.id.ivAvatar1;
            final ShapeableImageView ivAvatar1 = ViewBindings.findChildViewById(rootView, id);
            if (ivAvatar1 == null)
            {
                break missingId;
            }

            id = R.id.ivAvatar2;
            final ShapeableImageView ivAvatar2 = ViewBindings.findChildViewById(rootView, id);
            if (ivAvatar2 == null)
            {
                break missingId;
            }

            id = R.id.ivAvatar3;
            final ShapeableImageView ivAvatar3 = ViewBindings.findChildViewById(rootView, id);
            if (ivAvatar3 == null)
            {
                break missingId;
            }

            id = R.id.ivAvatar4;
            final ShapeableImageView ivAvatar4 = ViewBindings.findChildViewById(rootView, id);
            if (ivAvatar4 == null)
            {
                break missingId;
            }

            id = R.id.ivAvatar5;
            final ShapeableImageView ivAvatar5 = ViewBindings.findChildViewById(rootView, id);
            if (ivAvatar5 == null)
            {
                break missingId;
            }

            id = R.id.btnCreate;
            final Button btnCreate = ViewBindings.findChildViewById(rootView, id);
            if (btnCreate == null)
            {
                break missingId;
            }

            id = R.id.groupUser;
            final LinearLayout groupUser = ViewBindings.findChildViewById(rootView, id);
            if (groupUser == null)
            {
                break missingId;
            }

            id = R.id.tvUsers;
            final TextView tvUsers = ViewBindings.findChildViewById(rootView, id);
            if (tvUsers == null)
            {
                break missingId;
            }

            id = R.id.layoutUsers;
            final LinearLayout layoutUsers = ViewBindings.findChildViewById(rootView, id);
            if (layoutUsers == null)
            {
                break missingId;
            }

            id = R.id.tvInviteUser;
            final TextView tvInviteUser = ViewBindings.findChildViewById(rootView, id);
            if (tvInviteUser == null)
            {
                break missingId;
            }

            id = R.id.groupAction;
            final LinearLayout groupAction = ViewBindings.findChildViewById(rootView, id);
            if (groupAction == null)
            {
                break missingId;
            }

            // Last required lookup; passing it means all seventeen views exist.
            id = R.id.btnDelete;
            final Button btnDelete = ViewBindings.findChildViewById(rootView, id);
            if (btnDelete == null)
            {
                break missingId;
            }

            // The root is cast to LinearLayout and passed twice, once as rootView and once as
            // holder. A root of another type throws ClassCastException here.
            return new FragmentShoppingListEditBinding((LinearLayout) rootView, (LinearLayout) rootView, toolbar, viewLoading, viewContent, tvTitle, etListName, ivAvatar1, ivAvatar2, ivAvatar3, ivAvatar4, ivAvatar5, btnCreate, groupUser, tvUsers, layoutUsers, tvInviteUser, groupAction, btnDelete);
        }
        // getResourceName gives the id's full name in package:type/entry form, for example ending
        // in id/btnDelete when that lookup failed, and the NullPointerException carries that name.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
