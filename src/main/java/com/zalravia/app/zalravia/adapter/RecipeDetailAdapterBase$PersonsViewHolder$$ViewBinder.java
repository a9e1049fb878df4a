/*
 * Binds a portion row holder by creating its unbinder, which does the lookups in its constructor,
 * and returns it for later clearing.
 */
package com.zalravia.app.zalravia.adapter;

import butterknife.Unbinder;

import unnamed.ViewBinder;
import unnamed.ViewFinder;

public class RecipeDetailAdapterBase$PersonsViewHolder$$ViewBinder<T extends com.zalravia.app.zalravia.adapter.RecipeDetailAdapterBase.PersonsViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(final ViewFinder finder, final T target, Object source) {
    return new RecipeDetailAdapterBase$PersonsViewHolder$$ViewBinder$InnerUnbinder<>(target, finder, source);
  }
}
