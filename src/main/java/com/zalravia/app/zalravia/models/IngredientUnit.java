/*
 * Holds one measured amount of an ingredient, a measure text and a numeric quantity, accessed
 * through realmGet$/realmSet$ pairs; LocalizedUnit keeps one per language.
 */
package com.zalravia.app.zalravia.models;

import unnamed.IngredientUnitRealmProxyInterface;
import unnamed.bsc;

public class IngredientUnit extends bsc implements IngredientUnitRealmProxyInterface {
    /**
     * measure starts as "" and quantity as 0.0, so an unset unit reads as zero of an empty
     * measure.
     */
    private String measure = "";
    private double quantity;

    public String getMeasure() {
        return realmGet$measure();
    }

    public void setMeasure(String measure) {
        realmSet$measure(measure);
    }

    public double getQuantity() {
        return realmGet$quantity();
    }

    public void setQuantity(double quantity) {
        realmSet$quantity(quantity);
    }

    // Realm field accessors
    @Override
    public String realmGet$measure() {
        return measure;
    }

    @Override
    public double realmGet$quantity() {
        return quantity;
    }

    @Override
    public void realmSet$measure(String measure) {
        this.measure = measure;
    }

    @Override
    public void realmSet$quantity(double quantity) {
        this.quantity = quantity;
    }
}
