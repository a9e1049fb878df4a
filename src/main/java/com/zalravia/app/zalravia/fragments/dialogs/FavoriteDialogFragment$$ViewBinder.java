/*
 * Creates the Unbinder for a FavoriteDialogFragment: bind calls createUnbinder, which builds a
 * FavoriteDialogFragmentUnbinder from the target, finder and source, passing target first.
 */
package com.zalravia.app.zalravia.fragments.dialogs;

import butterknife.Unbinder;

import unnamed.ViewFinder;
import unnamed.ViewBinder;
import unnamed.FavoriteDialogFragmentUnbinder;

public class FavoriteDialogFragment$$ViewBinder<T extends FavoriteDialogFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(ViewFinder finder, T target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(ViewFinder finder, T target, Object source) {
    return new FavoriteDialogFragmentUnbinder<T>(target, finder, source);
  }
}
