/*
 * bind forwards to createUnbinder, which returns a new FavoriteAlertDialogFragmentUnbinder;
 * createUnbinder is public and non-final, so a subclass can override it to supply another
 * Unbinder.
 */
package com.zalravia.app.zalravia.fragments.dialogs;

import butterknife.Unbinder;

import unnamed.ViewFinder;
import unnamed.ViewBinder;
import unnamed.FavoriteAlertDialogFragmentUnbinder;

public class FavoriteAlertDialogFragment$$ViewBinder<T extends FavoriteAlertDialogFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(ViewFinder finder, T target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(ViewFinder finder, T target, Object source) {
    return new FavoriteAlertDialogFragmentUnbinder<T>(target, finder, source);
  }
}
