/*
 * Inflates or binds the recipe_note layout, a FrameLayout root holding the note's EditText. When
 * that EditText is absent it fails at once with a NullPointerException naming the id.
 */
package com.zalravia.app.zalravia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zalravia.app.zalravia.R;

/**
 * A view binding of layout 'recipe_note.xml'.
 */
public final class RecipeNoteBinding implements ViewBinding
{
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final EditText noteEditText;

    private RecipeNoteBinding(@NonNull final FrameLayout rootView, @NonNull final EditText noteEditText)
    {
        this.rootView = rootView;
        this.noteEditText = noteEditText;
    }

    @Override
    @NonNull
    public FrameLayout getRoot()
    {
        return rootView;
    }

    @NonNull
    public static RecipeNoteBinding inflate(@NonNull final LayoutInflater inflater)
    {
        // With no parent, the root gets no layout parameters from a container and stays
        // unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecipeNoteBinding inflate(@NonNull final LayoutInflater inflater,
        final ViewGroup parent, final boolean attachToParent)
    {
        // The inflater never attaches the view itself; when attachToParent is true the root is
        // added here, so parent must then be non-null.
        final View root = inflater.inflate(R.layout.recipe_note, parent, false);
        if (attachToParent)
        {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecipeNoteBinding bind(@NonNull final View rootView)
    {
        int id;
        // The labelled block lets a failed lookup break out past the return and reach the error
        // below with id still set.
        missingId:
        {
            id = R.id.noteEditText;
            final EditText noteEditText = ViewBindings.findChildViewById(rootView, id);
            if (noteEditText == null)
            {
                break missingId;
            }

            // The root is cast to FrameLayout, so binding a root of any other type throws
            // ClassCastException.
            return new RecipeNoteBinding((FrameLayout) rootView, noteEditText);
        }
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
