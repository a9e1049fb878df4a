/*
 * Same shape as the other binders: bind hands its arguments to createUnbinder, which wraps the
 * target, finder and source in a new CoachMarkRecipeFlipperFlipDialogFragmentUnbinder and returns
 * it.
 */
package com.zalravia.app.zalravia.fragments.dialogs;

import butterknife.Unbinder;

import unnamed.ViewFinder;
import unnamed.ViewBinder;
import unnamed.CoachMarkRecipeFlipperFlipDialogFragmentUnbinder;

public class CoachMarkRecipeFlipperFlipDialogFragment$$ViewBinder<T extends CoachMarkRecipeFlipperFlipDialogFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(ViewFinder finder, T target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(ViewFinder finder, T target, Object source) {
    return new CoachMarkRecipeFlipperFlipDialogFragmentUnbinder<T>(target, finder, source);
  }
}
