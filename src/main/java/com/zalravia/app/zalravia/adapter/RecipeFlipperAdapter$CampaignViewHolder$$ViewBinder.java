/*
 * Implements aft for campaign holders. bind only constructs the InnerUnbinder, whose constructor
 * does all the view lookups, and returns it for later clearing.
 */
package com.zalravia.app.zalravia.adapter;

import butterknife.Unbinder;

import unnamed.afn;
import unnamed.aft;

public class RecipeFlipperAdapter$CampaignViewHolder$$ViewBinder<T extends RecipeFlipperAdapter$CampaignViewHolder> implements aft<T> {
    @Override
    public Unbinder bind(afn finder, T target, Object source) {
        return new RecipeFlipperAdapter$CampaignViewHolder$$ViewBinder$InnerUnbinder<>(target, finder, source);
    }
}
