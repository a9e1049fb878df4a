/*
 * Butter Knife binder for FavoriteFragment: bind delegates to createUnbinder, which passes the
 * target, finder and source into a FavoriteFragmentUnbinder and returns it.
 */
package com.zalravia.app.zalravia.fragments;

import butterknife.Unbinder;

import unnamed.FavoriteFragmentUnbinder;
import unnamed.ViewBinder;
import unnamed.ViewFinder;

public class FavoriteFragment$$ViewBinder<T extends FavoriteFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(ViewFinder finder, T target, Object source) {
        return createUnbinder(finder, target, source);
    }

    public Unbinder createUnbinder(ViewFinder finder, T target, Object source) {
        return new FavoriteFragmentUnbinder<>(target, finder, source);
    }
}
