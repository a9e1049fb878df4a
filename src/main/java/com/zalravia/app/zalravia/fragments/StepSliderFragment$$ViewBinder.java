/*
 * Binder for StepSliderFragment: bind casts the untyped target to the fragment type and passes it,
 * with the finder and source, to createUnbinder, which returns a new StepSliderFragmentUnbinder.
 */
package com.zalravia.app.zalravia.fragments;

import butterknife.Unbinder;

import unnamed.StepSliderFragmentUnbinder;
import unnamed.aft;
import unnamed.ViewFinder;

public class StepSliderFragment$$ViewBinder<T extends StepSliderFragment> implements aft {
    @Override
    public Unbinder bind(ViewFinder finder, Object target, Object source) {
        return createUnbinder(finder, (T) ((StepSliderFragment) target), source);
    }

    public Unbinder createUnbinder(ViewFinder finder, T target, Object source) {
        return new StepSliderFragmentUnbinder<>(target, finder, source);
    }
}
