/*
 * Binds views for a WalkthroughLastStepFragment: bind delegates to createUnbinder, which returns a
 * new WalkthroughLastStepFragmentUnbinder built from the target, finder and source.
 */
package com.zalravia.app.zalravia.fragments;

import butterknife.Unbinder;

import unnamed.ViewFinder;
import unnamed.ViewBinder;
import unnamed.WalkthroughLastStepFragmentUnbinder;

public class WalkthroughLastStepFragment$$ViewBinder<T extends WalkthroughLastStepFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(ViewFinder finder, T target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(ViewFinder finder, T target, Object source) {
    // The constructor takes target first, unlike bind and createUnbinder, which take finder first.
    return new WalkthroughLastStepFragmentUnbinder<T>(target, finder, source);
  }
}
