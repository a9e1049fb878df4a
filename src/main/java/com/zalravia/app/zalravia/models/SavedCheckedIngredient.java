/*
 * Stores an id together with a checked flag. SavedRecipeData keeps a list of these for a saved
 * recipe. Access goes through the proxy interface's realmGet$/realmSet$ methods.
 */
package com.zalravia.app.zalravia.models;

import unnamed.RealmObject;
import unnamed.SavedCheckedIngredientRealmProxyInterface;

public class SavedCheckedIngredient extends RealmObject implements SavedCheckedIngredientRealmProxyInterface {

    /**
     * Unlike the string fields of Retailer, id has no initial value, so getId() returns null until
     * it is set.
     */
    private String id;
    private boolean checked;

    public String getId() {
        return realmGet$id();
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    public boolean isChecked() {
        return realmGet$checked();
    }

    public void setChecked(boolean checked) {
        realmSet$checked(checked);
    }

    @Override
    public boolean realmGet$checked() {
        return checked;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$checked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

}
