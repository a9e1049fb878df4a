/*
 * Binder for ScreenSlidePageFragment: bind casts the untyped target to the fragment type and
 * passes it, with the finder and source, to createUnbinder, which returns a new
 * ScreenSlidePageFragmentUnbinder.
 */
package com.zalravia.app.zalravia.fragments;

import butterknife.Unbinder;

import unnamed.ScreenSlidePageFragmentUnbinder;
import unnamed.aft;
import unnamed.ViewFinder;

public class ScreenSlidePageFragment$$ViewBinder<T extends ScreenSlidePageFragment> implements aft {
    @Override
    public Unbinder bind(ViewFinder finder, Object target, Object source) {
        return createUnbinder(finder, (T) ((ScreenSlidePageFragment) target), source);
    }

    public Unbinder createUnbinder(ViewFinder finder, T target, Object source) {
        return new ScreenSlidePageFragmentUnbinder<>(target, finder, source);
    }
}
