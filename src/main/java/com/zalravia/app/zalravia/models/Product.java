/*
 * Holds one purchasable product for an ingredient: its id, title, linked ingredient, retailer id,
 * price, quantity and measure. It also turns the quantity, measure and title into a display line.
 * Every public getter and setter goes through the matching realmGet$ or realmSet$ override, and
 * only those overrides touch the private fields, so overriding the accessors changes what the
 * getters return. String fields start as empty strings rather than null.
 */
package com.zalravia.app.zalravia.models;

import unnamed.QuantityFormatter;
import unnamed.RealmProductInterface;
import unnamed.bsc;

public class Product extends bsc implements RealmProductInterface {

    /**
     * Same text as the name of the retailer field declared below.
     */
    public static final String KEY_RETAILER = "retailer";

    private String id = "";
    private String title = "";
    private String ingredient = "";
    /**
     * Recipe.getTotalPrice compares this with equals against a retailer id, so the empty default
     * only matches an empty id.
     */
    private String retailer = "";
    private double price;
    private double newQuantity;
    private String measure = "";

    public String getId() {
        return realmGet$id();
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    public String getTitle() {
        return realmGet$title();
    }

    public void setTitle(String title) {
        realmSet$title(title);
    }

    public String getIngredient() {
        return realmGet$ingredient();
    }

    public void setIngredient(String ingredient) {
        realmSet$ingredient(ingredient);
    }

    public String getRetailer() {
        return realmGet$retailer();
    }

    public void setRetailer(String retailer) {
        realmSet$retailer(retailer);
    }

    public double getPrice() {
        return realmGet$price();
    }

    public void setPrice(double price) {
        realmSet$price(price);
    }

    public double getNewQuantity() {
        return realmGet$newQuantity();
    }

    public void setNewQuantity(double newQuantity) {
        realmSet$newQuantity(newQuantity);
    }

    public String getMeasure() {
        return realmGet$measure();
    }

    public void setMeasure(String measure) {
        realmSet$measure(measure);
    }

    /**
     * Builds "<quantity> <measure> <title>" and prefixes "<count>x" unless count is exactly 1. For
     * example, count 3, measure "g" and title "Flour" give "3x" + the formatted quantity + " g
     * Flour". A count of 0 or below also gets the prefix.
     */
    public String getAvailableText(int count) {

        String returnText;

        if (count == 1) {
            // An empty measure drops both the measure and its extra space, so no double blank
            // appears between quantity and title.
            if (getMeasure().isEmpty())
                returnText = QuantityFormatter.format(getNewQuantity()) + " " + getTitle();
            else
                returnText = QuantityFormatter.format(getNewQuantity()) + " " + getMeasure() + " " + getTitle();
        }
        else {
            if (getMeasure().isEmpty())
                returnText = count + "x" + QuantityFormatter.format(getNewQuantity()) + " " + getTitle();
            else
                returnText = count + "x" + QuantityFormatter.format(getNewQuantity()) + " " + getMeasure() + " " + getTitle();
        }

        return returnText;

    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    @Override
    public String realmGet$ingredient() {
        return ingredient;
    }

    @Override
    public String realmGet$retailer() {
        return retailer;
    }

    @Override
    public double realmGet$price() {
        return price;
    }

    @Override
    public double realmGet$newQuantity() {
        return newQuantity;
    }

    @Override
    public String realmGet$measure() {
        return measure;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$title(String title) {
        this.title = title;
    }

    @Override
    public void realmSet$ingredient(String ingredient) {
        this.ingredient = ingredient;
    }

    @Override
    public void realmSet$retailer(String retailer) {
        this.retailer = retailer;
    }

    @Override
    public void realmSet$price(double price) {
        this.price = price;
    }

    @Override
    public void realmSet$newQuantity(double newQuantity) {
        this.newQuantity = newQuantity;
    }

    @Override
    public void realmSet$measure(String measure) {
        this.measure = measure;
    }
}
