/*
 * Delegates view binding for a PasswordResetFragment target to a new
 * PasswordResetFragmentUnbinder, built from the given finder and source.
 */
package com.zalravia.app.zalravia.fragments;

import butterknife.Unbinder;

import unnamed.PasswordResetFragmentUnbinder;
import unnamed.afn;
import unnamed.aft;

public class PasswordResetFragment$$ViewBinder<T extends PasswordResetFragment> implements aft<T> {
  @Override
  public Unbinder bind(afn finder, T target, Object source) {
    return createBinding(finder, target, source);
  }

  public Unbinder createBinding(afn finder, T target, Object source) {
    return new PasswordResetFragmentUnbinder<>(target, finder, source);
  }
}
