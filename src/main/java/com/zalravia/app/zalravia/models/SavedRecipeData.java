/*
 * Stores per-recipe state: a portion count, the id of the recipe, a retailer id and a list of
 * checked-ingredient entries. Nothing here links the two ids to actual Recipe or Retailer objects,
 * so callers must resolve them. The public accessors go through the realmGet$/realmSet$ methods of
 * the proxy interface.
 */
package com.zalravia.app.zalravia.models;

import unnamed.RealmList;
import unnamed.RealmObject;
import unnamed.SavedRecipeDataRealmProxyInterface;

public class SavedRecipeData extends RealmObject implements SavedRecipeDataRealmProxyInterface {

    private int portions;
    /**
     * This is null until it is set, so callers that iterate it must check it or assign a list
     * first.
     */
    private RealmList<SavedCheckedIngredient> checkedIngredients;
    /**
     * Its value is the same as the name of the recipeId field below, so code that refers to that
     * field by name can use this constant.
     */
    public static final String COLUMN_RECIPEID = "recipeId";
    private String recipeId;
    private String retailerId;

    public String getRecipeId() {
        return realmGet$recipeId();
    }

    public void setRecipeId(String recipeId) {
        realmSet$recipeId(recipeId);
    }

    public int getPortions() {
        return realmGet$portions();
    }

    public void setPortions(int portions) {
        realmSet$portions(portions);
    }

    public RealmList<SavedCheckedIngredient> getCheckedIngredients() {
        return realmGet$checkedIngredients();
    }

    public void setCheckedIngredients(RealmList<SavedCheckedIngredient> checkedIngredients) {
        realmSet$checkedIngredients(checkedIngredients);
    }

    public String getRetailerId() {
        return realmGet$retailerId();
    }

    public void setRetailerId(String retailerId) {
        realmSet$retailerId(retailerId);
    }

    /**
     * The raw RealmList type returned here is handed to the typed getter above without a check. A
     * list that holds other element types would only fail when an element is read.
     */
    @Override
    public RealmList realmGet$checkedIngredients() {
        return checkedIngredients;
    }

    @Override
    public int realmGet$portions() {
        return portions;
    }

    @Override
    public String realmGet$recipeId() {
        return recipeId;
    }

    @Override
    public String realmGet$retailerId() {
        return retailerId;
    }

    @Override
    public void realmSet$checkedIngredients(RealmList checkedIngredients) {
        this.checkedIngredients = checkedIngredients;
    }

    @Override
    public void realmSet$portions(int portions) {
        this.portions = portions;
    }

    @Override
    public void realmSet$recipeId(String recipeId) {
        this.recipeId = recipeId;
    }

    @Override
    public void realmSet$retailerId(String retailerId) {
        this.retailerId = retailerId;
    }
}
