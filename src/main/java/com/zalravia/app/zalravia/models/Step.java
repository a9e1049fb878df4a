/*
 * Builds readable ingredient text for a preparation step. getIngredientString walks the step's
 * ingredient list, skips entries without a unit, and for each remaining entry joins a scaled
 * quantity and measure from getQuantityAndMeasureString with the ingredient's title text. The
 * step's own text comes from its localized title. Fields are read and written through the proxy
 * interface's realmGet$/realmSet$ methods.
 */
package com.zalravia.app.zalravia.models;

import unnamed.QuantityFormatter;
import unnamed.RealmList;
import unnamed.RealmObject;
import unnamed.StepRealmProxyInterface;

public class Step extends RealmObject implements StepRealmProxyInterface {

    private LocalizedText title;
    private RealmList<StepIngredient> ingredients;

    /**
     * Requires a non-null unit on stepIngredient, which the loop in getIngredientString checks
     * first. If no localized unit exists for the language, the result is "". Example: quantity
     * 0.5, 4 portions and measure "g" give the formatted 2.0, a space and "g ". An empty measure
     * leaves just the number and one space.
     */
    private static String getQuantityAndMeasureString(String language, StepIngredient stepIngredient, int portions) {
        String string = "";
            IngredientUnit ingredientUnit = stepIngredient.getUnit().getLocalizedUnit(language);
            if (ingredientUnit == null) {
                string = "";
            } else {
                string = string + QuantityFormatter.format(ingredientUnit.getQuantity() * portions);
                string = string + " ";
                String measure = ingredientUnit.getMeasure();
                if (!measure.isEmpty()) {
                    string = string + measure + " ";
                }
            }
        return string;
    }

    public String getText() {
        return getTitle().getText();
    }

    /**
     * Example: entries giving "2 g " plus "salt" and "1 " plus "pepper" join as "2 g salt , 1
     * pepper". An empty ingredient list returns "".
     */
    public String getIngredientString(String language, int portions) {
        String result = "";

        // getIngredients() is called again on every pass and for each get. A null list throws
        // here.
        for (int i = 0; i < getIngredients().size(); i++) {
            if (getIngredients().get(i).getUnit() != null) {
                StepIngredient stepIngredient = getIngredients().get(i);
                // The separator goes in only after some text already exists, so skipped entries
                // never add a leading or doubled " , ".
                if (!result.isEmpty()) {
                    result += " , ";
                }
                result += getQuantityAndMeasureString(language, stepIngredient, portions);
                result += stepIngredient.getTitleText();
            }
        }

        return result;
    }

    /******************** GETTER and SETTER ********************/

    public LocalizedText getTitle() {
        return realmGet$title();
    }

    public void setTitle(LocalizedText title) {
        realmSet$title(title);
    }

    public RealmList<StepIngredient> getIngredients() {
        return realmGet$ingredients();
    }

    public void setIngredients(RealmList<StepIngredient> ingredients) {
        realmSet$ingredients(ingredients);
    }

    @Override
    public RealmList realmGet$ingredients() {
        return ingredients;
    }

    @Override
    public LocalizedText realmGet$title() {
        return title;
    }

    @Override
    public void realmSet$ingredients(RealmList ingredients) {
        this.ingredients = ingredients;
    }

    @Override
    public void realmSet$title(LocalizedText title) {
        this.title = title;
    }

}
