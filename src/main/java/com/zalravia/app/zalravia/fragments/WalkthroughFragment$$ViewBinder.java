/*
 * Binder for WalkthroughFragment: bind casts the untyped target to the fragment type and passes
 * it, with the finder and source, to createUnbinder, which returns a new
 * WalkthroughFragmentUnbinder.
 */
package com.zalravia.app.zalravia.fragments;

import butterknife.Unbinder;

import unnamed.aft;
import unnamed.ViewFinder;
import unnamed.WalkthroughFragmentUnbinder;

public class WalkthroughFragment$$ViewBinder<T extends WalkthroughFragment> implements aft {
    @Override
    public Unbinder bind(ViewFinder finder, Object target, Object source) {
        return createUnbinder(finder, (T) ((WalkthroughFragment) target), source);
    }

    public Unbinder createUnbinder(ViewFinder finder, T target, Object source) {
        return new WalkthroughFragmentUnbinder<>(target, finder, source);
    }
}
