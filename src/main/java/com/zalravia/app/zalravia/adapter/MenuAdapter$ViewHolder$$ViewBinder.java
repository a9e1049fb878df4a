/*
 * Entry point for binding a menu row holder. It returns the unbinder that sets its two fields and
 * can later clear them.
 */
package com.zalravia.app.zalravia.adapter;

import butterknife.Unbinder;

import unnamed.ViewBinder;
import unnamed.ViewFinder;

public class MenuAdapter$ViewHolder$$ViewBinder<T extends MenuAdapter$ViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(ViewFinder finder, T target, Object source) {
    return new MenuAdapter$ViewHolder$$ViewBinder$InnerUnbinder<>(target, finder, source);
  }
}
