/*
 * Delegates view binding for a ProfileFragmentBase target to a new ProfileFragmentBaseUnbinder,
 * built from the given finder and source.
 */
package com.zalravia.app.zalravia.fragments;

import butterknife.Unbinder;

import unnamed.ProfileFragmentBaseUnbinder;
import unnamed.afn;
import unnamed.aft;

public class ProfileFragmentBase$$ViewBinder<T extends ProfileFragmentBase> implements aft<T> {
  @Override
  public Unbinder bind(afn finder, T target, Object source) {
    return createBinding(finder, target, source);
  }

  public Unbinder createBinding(afn finder, T target, Object source) {
    return new ProfileFragmentBaseUnbinder<>(target, finder, source);
  }
}
