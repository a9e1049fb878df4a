/*
 * Creates view binding for a RecipeDetailFragment: bind hands straight to createBinder, which
 * builds a RecipeDetailFragmentUnbinder from the target, the finder and the source object.
 */
package com.zalravia.app.zalravia.fragments;

import butterknife.Unbinder;

import unnamed.RecipeDetailFragmentUnbinder;
import unnamed.ViewBinder;
import unnamed.ViewFinder;

public class RecipeDetailFragment$$ViewBinder<T extends RecipeDetailFragment> implements ViewBinder<T> {
    @Override public Unbinder bind(ViewFinder finder, T target, Object source) {
        return createBinder(finder, target, source);
    }

    public Unbinder createBinder(ViewFinder finder, T target, Object source) {
        return new RecipeDetailFragmentUnbinder<>(target, finder, source);
    }
}
