/*
 * Implements aft for the weekly recipes holder. bind creates the InnerUnbinder, which looks up
 * both view lists in its constructor, and returns it.
 */
package com.zalravia.app.zalravia.adapter;

import butterknife.Unbinder;

import unnamed.afn;
import unnamed.aft;

public class RecipeFlipperAdapter$WeeklyRecipesViewHolder$$ViewBinder<T extends RecipeFlipperAdapter$WeeklyRecipesViewHolder> implements aft<T> {
    @Override
    public Unbinder bind(afn finder, T target, Object source) {
        return new RecipeFlipperAdapter$WeeklyRecipesViewHolder$$ViewBinder$InnerUnbinder<>(target, finder, source);
    }
}
