package com.zalravia.app.zalravia.models;

import unnamed.QuantityFormatter;
import unnamed.RealmObject;
import unnamed.RecipeIngredientRealmProxyInterface;

/**
 * Ingredients needed for a recipe
 * Has a reference to an Ingredient attribute Additionally specifies the needed quantity and a measure
 */
public class RecipeIngredient extends RealmObject implements RecipeIngredientRealmProxyInterface {

    /**
     * Linked ingredient whose title feeds the pluralised text, so it must be set before any
     * getLocalizedNeeded call.
     */
    private Ingredient ingredient;

    /**
     * Quantities are stored per portion; the localized getters multiply them by the requested
     * portion count.
     */
    private double quantity;
    /**
     * Measures start as "" so the isEmpty checks below work on a freshly built object.
     */
    private String measure = "";
    private double quantityUS;
    private String measureUS = "";
    private double quantityUSProd;
    private String measureUSProd = "";

    /**
     *
     * @param language "de" selects the German values, any other language the US values
     * @param portions for which the needed quantity is needed
     * @return String with the following content: quantity+measure+needed
     */
    public String getLocalizedNeededWithQuantity(String language, int portions) {
        // The quantity is computed once and used for both parts, so the number and the singular or
        // plural title always agree.
        double qType = getLocalizedQuantity(language, portions);
        return getLocalizedQuantityAndMeasure(language, qType) + " " + getLocalizedNeeded(qType);
    }

    // plural markers like "(n)" in the title are dropped for quantities up to one, otherwise kept without parentheses
    private String getLocalizedNeeded(double qType) {
        // "Tomate(n)" gives "Tomate" for 1 and "Tomaten" for 2. Zero and fractions such as 0.5
        // count as singular. Only one or two lowercase letters in parentheses are matched.
        return getIngredient().getTitle().replaceAll("\\(([a-z]{1,2})\\)", qType <= 1 ? "" : "$1");
    }

    public String getLocalizedNeeded(String language, int portions) {
        double qType = getLocalizedQuantity(language, portions);
        return getLocalizedNeeded(qType);
    }


    /**
     * differentiate between the DE and US quantity and measure
     * @param language "de" selects the German values, any other language the US values
     * @param portions for which the needed quantity is needed
     * @return formatted quantity followed by the measure, if there is one
     */
    public String getLocalizedQuantityAndMeasure(String language, int portions) {
        // Only an exact, case-sensitive "de" picks the German values. An empty measure adds no
        // trailing space, so the result is just the formatted number.
        return language.equals("de") ? QuantityFormatter.format(getLocalizedQuantity(language, portions)) + (getMeasure().isEmpty() ? "" : (" " + getMeasure())) :
            QuantityFormatter.format(getLocalizedQuantity(language, portions)) + (getMeasureUS().isEmpty() ? "" : (" " + getMeasureUS()));
    }
    /**
     * Same output as the portions overload, but for an already computed quantity, so it is not
     * multiplied again.
     */
    public String getLocalizedQuantityAndMeasure(String language, double qType) {
        return language.equals("de") ? QuantityFormatter.format(qType) + (getMeasure().isEmpty() ? "" : (" " + getMeasure())) :
            QuantityFormatter.format(qType) + (getMeasureUS().isEmpty() ? "" : (" " + getMeasureUS()));

    }

    /**
     *
     * @param language "de" selects the German values, any other language the US values
     * @param portions for which the needed quantity is needed
     * @return quantity of the RecipeIngredient * portions depending on the format for the language
     */
    public double getLocalizedQuantity(String language, int portions) {
        // Example: quantityUS 0.5 and 4 portions give 2.0. Zero portions give 0.
        return language.equals("de") ? getQuantity() * portions : getQuantityUS() * portions;
    }

    /**
     *
     * @param language "de" selects the German values, any other language the US product values
     * @param portions for which the needed quantity is needed
     * @return quantity for products
     */
    public double getLocalizedQuantityProduct(String language, int portions) {
        // The German branch returns the same value as getLocalizedQuantity; only the US branch
        // switches to quantityUSProd.
        return language.equals("de") ? getQuantity() * portions : getQuantityUSProd() * portions;
    }

    /******************** GETTER and SETTER ********************/

    public double getQuantity() {
        return realmGet$quantity();
    }

    public void setQuantity(double quantity) {
        realmSet$quantity(quantity);
    }

    public String getMeasure() {
        return realmGet$measure();
    }

    public void setMeasure(String measure) {
        realmSet$measure(measure);
    }

    public double getQuantityUS() {
        return realmGet$quantityUS();
    }

    public void setQuantityUS(double quantityUS) {
        realmSet$quantityUS(quantityUS);
    }

    public String getMeasureUS() {
        return realmGet$measureUS();
    }

    public void setMeasureUS(String measureUS) {
        realmSet$measureUS(measureUS);
    }

    public double getQuantityUSProd() {
        return realmGet$quantityUSProd();
    }

    public void setQuantityUSProd(double realmGet$quantityUSProd) {
        realmSet$quantityUSProd(realmGet$quantityUSProd);
    }

    public String getMeasureUSProd() {
        return realmGet$measureUSProd();
    }

    public void setMeasureUSProd(String realmGet$measureUSProd) {
        realmSet$measureUSProd(realmGet$measureUSProd);
    }

    public Ingredient getIngredient() {
        return realmGet$ingredient();
    }

    public void setIngredient(Ingredient ingredient) {
        realmSet$ingredient(ingredient);
    }

    @Override
    public Ingredient realmGet$ingredient() {
        return ingredient;
    }

    @Override
    public String realmGet$measure() {
        return measure;
    }

    @Override
    public String realmGet$measureUS() {
        return measureUS;
    }

    @Override
    public String realmGet$measureUSProd() {
        return measureUSProd;
    }

    @Override
    public double realmGet$quantity() {
        return quantity;
    }

    @Override
    public double realmGet$quantityUS() {
        return quantityUS;
    }

    @Override
    public double realmGet$quantityUSProd() {
        return quantityUSProd;
    }

    @Override
    public void realmSet$ingredient(Ingredient ingredient) {
        this.ingredient = ingredient;
    }

    @Override
    public void realmSet$measure(String measure) {
        this.measure = measure;
    }

    @Override
    public void realmSet$measureUS(String measureUS) {
        this.measureUS = measureUS;
    }

    @Override
    public void realmSet$measureUSProd(String measureUSProd) {
        this.measureUSProd = measureUSProd;
    }

    @Override
    public void realmSet$quantity(double quantity) {
        this.quantity = quantity;
    }

    @Override
    public void realmSet$quantityUS(double quantityUS) {
        this.quantityUS = quantityUS;
    }

    @Override
    public void realmSet$quantityUSProd(double quantityUSProd) {
        this.quantityUSProd = quantityUSProd;
    }
}
