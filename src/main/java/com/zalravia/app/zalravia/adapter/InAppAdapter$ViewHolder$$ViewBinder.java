/*
 * Entry point for binding a purchase row holder. It sets all four fields at once and returns the
 * unbinder that can clear them.
 */
package com.zalravia.app.zalravia.adapter;

import butterknife.Unbinder;

import unnamed.ViewBinder;
import unnamed.ViewFinder;

public class InAppAdapter$ViewHolder$$ViewBinder<T extends InAppAdapter$ViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(ViewFinder finder, T target, Object source) {
    return new InAppAdapter$ViewHolder$$ViewBinder$InnerUnbinder<>(target, finder, source);
  }
}
