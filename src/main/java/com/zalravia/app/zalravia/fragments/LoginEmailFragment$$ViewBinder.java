/*
 * Delegates view binding for a LoginEmailFragment target to a new LoginEmailFragmentUnbinder,
 * built from the finder and source passed to bind.
 */
package com.zalravia.app.zalravia.fragments;

import butterknife.Unbinder;

import unnamed.LoginEmailFragmentUnbinder;
import unnamed.afn;
import unnamed.aft;

public class LoginEmailFragment$$ViewBinder<T extends LoginEmailFragment> implements aft<T> {
  @Override
  public Unbinder bind(afn finder, T target, Object source) {
    return createBinding(finder, target, source);
  }

  public Unbinder createBinding(afn finder, T target, Object source) {
    return new LoginEmailFragmentUnbinder<>(target, finder, source);
  }
}
