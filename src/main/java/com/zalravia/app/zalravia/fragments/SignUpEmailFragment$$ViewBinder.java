/*
 * Binder for SignUpEmailFragment: bind casts the untyped target to the fragment type and passes
 * it, with the finder and source, to createUnbinder, which returns a new
 * SignUpEmailFragmentUnbinder.
 */
package com.zalravia.app.zalravia.fragments;

import butterknife.Unbinder;

import unnamed.aft;
import unnamed.ViewFinder;
import unnamed.SignUpEmailFragmentUnbinder;

public class SignUpEmailFragment$$ViewBinder<T extends SignUpEmailFragment> implements aft {
    @Override
    public Unbinder bind(ViewFinder finder, Object target, Object source) {
        return createUnbinder(finder, (T) ((SignUpEmailFragment) target), source);
    }

    public Unbinder createUnbinder(ViewFinder finder, T target, Object source) {
        return new SignUpEmailFragmentUnbinder<>(target, finder, source);
    }
}
