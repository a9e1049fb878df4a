package com.zalravia.app.zalravia;

import butterknife.Unbinder;

import unnamed.ActivityUnbinder;
import unnamed.ViewFinder;
import unnamed.aft;

/**
 * Binds views for RecipeFlipperActivityBase and its subclasses through an ActivityUnbinder.
 */
public class RecipeFlipperActivityBase$$ViewBinder<T extends RecipeFlipperActivityBase> implements aft {
    /** Create a unbinder for the target object in the source using the finder. */
  @Override
  public Unbinder bind(ViewFinder finder, Object target, Object source) {
    // This is an unchecked cast, so target must be a T.
    return createUnbinder(finder, (T) target, source);
  }

  /** Creates the unbinder that holds the views bound to the target. */
  public Unbinder createUnbinder(ViewFinder finder, T target, Object source) {
    return new ActivityUnbinder<>(target, finder, source);
  }
}
