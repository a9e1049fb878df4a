/*
 * Binder for StepListFragment: bind casts the untyped target to the fragment type and passes it,
 * with the finder and source, to createUnbinder, which returns a new StepListFragmentUnbinder.
 */
package com.zalravia.app.zalravia.fragments;

import butterknife.Unbinder;

import unnamed.StepListFragmentUnbinder;
import unnamed.aft;
import unnamed.ViewFinder;

public class StepListFragment$$ViewBinder<T extends StepListFragment> implements aft {
    @Override
    public Unbinder bind(ViewFinder finder, Object target, Object source) {
        return createUnbinder(finder, (T) ((StepListFragment) target), source);
    }

    public Unbinder createUnbinder(ViewFinder finder, T target, Object source) {
        return new StepListFragmentUnbinder<>(target, finder, source);
    }
}
