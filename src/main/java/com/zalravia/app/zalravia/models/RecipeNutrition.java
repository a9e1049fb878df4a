/*
 * Holds four whole-number nutrition values for a recipe: calories, protein, fat and carbohydrate.
 * Each public getter and setter goes through the matching realmGet$/realmSet$ method of the proxy
 * interface instead of using the field directly, so any logic added later belongs in those proxy
 * methods.
 */
package com.zalravia.app.zalravia.models;

import unnamed.RealmObject;
import unnamed.RecipeNutritionRealmProxyInterface;

/**
 * For each Recipe there can be given some basic nutritional Values
 * Just some get and set methods
 */
public class RecipeNutrition extends RealmObject implements RecipeNutritionRealmProxyInterface {

    /**
     * The four int fields start at 0, so a value that was never set reads the same as a real zero.
     * Units are not recorded here.
     */
    private int calories;
    private int protein;
    private int fat;
    private int carbohydrate;

    public int getCalories() {
        return realmGet$calories();
    }

    public void setCalories(int calories) {
        realmSet$calories(calories);
    }

    public int getProtein() {
        return realmGet$protein();
    }

    public void setProtein(int protein) {
        realmSet$protein(protein);
    }

    public int getFat() {
        return realmGet$fat();
    }

    public void setFat(int fat) {
        realmSet$fat(fat);
    }

    public int getCarbohydrate() {
        return realmGet$carbohydrate();
    }

    public void setCarbohydrate(int carbohydrate) {
        realmSet$carbohydrate(carbohydrate);
    }

    @Override
    public int realmGet$calories() {
        return calories;
    }

    @Override
    public int realmGet$carbohydrate() {
        return carbohydrate;
    }

    @Override
    public int realmGet$fat() {
        return fat;
    }

    @Override
    public int realmGet$protein() {
        return protein;
    }

    @Override
    public void realmSet$calories(int calories) {
        this.calories = calories;
    }

    @Override
    public void realmSet$carbohydrate(int carbohydrate) {
        this.carbohydrate = carbohydrate;
    }

    @Override
    public void realmSet$fat(int fat) {
        this.fat = fat;
    }

    @Override
    public void realmSet$protein(int protein) {
        this.protein = protein;
    }

}
