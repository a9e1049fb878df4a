/*
 * Links a step to an ingredient through an id string, a localized unit and a localized title.
 * getTitleText reads the title's text for the step's ingredient line. Accessors go through the
 * proxy interface's realmGet$/realmSet$ methods.
 */
package com.zalravia.app.zalravia.models;

import unnamed.RealmObject;
import unnamed.StepIngredientRealmProxyInterface;

public class StepIngredient extends RealmObject implements StepIngredientRealmProxyInterface {

    /**
     * Only ingredientId starts as ""; unit and title start as null. Step skips entries whose unit
     * is null.
     */
    private String ingredientId = "";
    private LocalizedUnit unit;
    private LocalizedText title;

    /**
     * Throws NullPointerException when no title has been set.
     */
    public String getTitleText() {
        return getTitle().getText();
    }

    /******************** GETTER and SETTER ********************/

    public LocalizedUnit getUnit() {
        return realmGet$unit();
    }

    /**
     * This calls the proxy setter through this, exactly like the other setters.
     */
    public void setUnit(LocalizedUnit unit) {
        this.realmSet$unit(unit);
    }

    public String getIngredientId() {
        return realmGet$ingredientId();
    }

    public void setIngredientId(String ingredientId) {
        realmSet$ingredientId(ingredientId);
    }

    public LocalizedText getTitle() {
        return realmGet$title();
    }

    public void setTitle(LocalizedText title) {
        realmSet$title(title);
    }

    @Override
    public String realmGet$ingredientId() {
        return ingredientId;
    }

    @Override
    public LocalizedText realmGet$title() {
        return title;
    }

    @Override
    public LocalizedUnit realmGet$unit() {
        return unit;
    }

    @Override
    public void realmSet$ingredientId(String ingredientId) {
        this.ingredientId = ingredientId;
    }

    @Override
    public void realmSet$title(LocalizedText title) {
        this.title = title;
    }

    @Override
    public void realmSet$unit(LocalizedUnit unit) {
        this.unit = unit;
    }
}
