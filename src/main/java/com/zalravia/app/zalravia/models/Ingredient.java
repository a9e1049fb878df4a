/*
 * Holds an ingredient with identifier, type, localized title, category, key and a list of
 * products. Accessors go through realmGet$/realmSet$ pairs. getSortCategory turns the category
 * into a one-letter key so that sorting by it orders categories in a fixed sequence, and getTitle
 * chooses the title language from the device locale.
 */
package com.zalravia.app.zalravia.models;

import unnamed.IngredientRealmProxyInterface;
import unnamed.brw;
import unnamed.bsc;

public class Ingredient extends bsc implements IngredientRealmProxyInterface {

    /**
     * Maps known categories to A through F in the order listed and every other value to G, so
     * unknown categories sort last; the match is exact and case-sensitive, e.g. "Meat" gives "C"
     * while "meat" and "" give "G". A null category throws NullPointerException because a switch
     * on a String calls hashCode.
     */
    public String getSortCategory() {

        String ret;

        switch (getCategory()) {
            case "FruitVegetables":
                ret = "A";
                break;
            case "DairyEggs":
                ret = "B";
                break;
            case "Meat":
                ret = "C";
                break;
            case "Seafood":
                ret = "D";
                break;
            case "CannedGoods":
                ret = "E";
                break;
            case "DryGoodsPasta":
                ret = "F";
                break;
            default:
                ret = "G";
                break;
        }

        return ret;
    }

    /**
     * Throws NullPointerException when no localized title is set, as that field starts as null.
     */
    public String getTitle() {
        return getLocalizedTitle().getText();
    }

    /**
     * String fields default to ""; localizedTitle and products default to null.
     */
    private String id = "";
    private String typ = "";
    private LocalizedText localizedTitle;
    private String category = "";
    private brw<Product> products;
    private String key = "";

    public String getId() {
        return realmGet$id();
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    public String getTyp() {
        return realmGet$typ();
    }

    public void setTyp(String typ) {
        realmSet$typ(typ);
    }

    public LocalizedText getLocalizedTitle() {
        return realmGet$localizedTitle();
    }

    public void setLocalizedTitle(LocalizedText localizedTitle) {
        realmSet$localizedTitle(localizedTitle);
    }

    public String getCategory() {
        return realmGet$category();
    }

    public void setCategory(String category) {
        realmSet$category(category);
    }

    public String getKey() {
        return realmGet$key();
    }

    public void setKey(String key) {
        realmSet$key(key);
    }

    /**
     * Returns null until a product list has been set.
     */
    public brw<Product> getProducts() {
        return realmGet$products();
    }

    public void setProducts(brw<Product> products) {
        realmSet$products(products);
    }

    // Realm field accessors
    @Override
    public String realmGet$category() {
        return category;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$key() {
        return key;
    }

    @Override
    public LocalizedText realmGet$localizedTitle() {
        return localizedTitle;
    }

    @Override
    public brw realmGet$products() {
        return products;
    }

    @Override
    public String realmGet$typ() {
        return typ;
    }

    @Override
    public void realmSet$category(String category) {
        this.category = category;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$key(String key) {
        this.key = key;
    }

    @Override
    public void realmSet$localizedTitle(LocalizedText localizedTitle) {
        this.localizedTitle = localizedTitle;
    }

    @Override
    public void realmSet$products(brw products) {
        this.products = products;
    }

    @Override
    public void realmSet$typ(String typ) {
        this.typ = typ;
    }
}
