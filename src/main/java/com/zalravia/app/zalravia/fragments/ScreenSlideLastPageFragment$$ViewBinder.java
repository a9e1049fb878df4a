/*
 * Creates view binding for a ScreenSlideLastPageFragment: bind hands straight to createBinder,
 * which returns a ScreenSlideLastPageFragmentUnbinder built from the given target, finder and
 * source object.
 */
package com.zalravia.app.zalravia.fragments;

import butterknife.Unbinder;

import unnamed.ScreenSlideLastPageFragmentUnbinder;
import unnamed.ViewBinder;
import unnamed.ViewFinder;

public class ScreenSlideLastPageFragment$$ViewBinder<T extends ScreenSlideLastPageFragment> implements ViewBinder<T> {
    @Override public Unbinder bind(ViewFinder finder, T target, Object source) {
        return createBinder(finder, target, source);
    }

    public Unbinder createBinder(ViewFinder finder, T target, Object source) {
        return new ScreenSlideLastPageFragmentUnbinder<>(target, finder, source);
    }
}
