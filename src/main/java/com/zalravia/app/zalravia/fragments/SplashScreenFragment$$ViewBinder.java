/*
 * Binder for SplashScreenFragment: bind casts the untyped target to the fragment type and passes
 * it, with the finder and source, to createUnbinder, which returns a new
 * SplashScreenFragmentUnbinder.
 */
package com.zalravia.app.zalravia.fragments;

import butterknife.Unbinder;

import unnamed.SplashScreenFragmentUnbinder;
import unnamed.aft;
import unnamed.ViewFinder;

public class SplashScreenFragment$$ViewBinder<T extends SplashScreenFragment> implements aft {
    @Override
    public Unbinder bind(ViewFinder finder, Object target, Object source) {
        return createUnbinder(finder, (T) ((SplashScreenFragment) target), source);
    }

    public Unbinder createUnbinder(ViewFinder finder, T target, Object source) {
        return new SplashScreenFragmentUnbinder<>(target, finder, source);
    }
}
