/*
 * Keeps one IngredientUnit per language, English and German, and returns the one for a requested
 * language code.
 */
package com.zalravia.app.zalravia.models;

import unnamed.LocalizedUnitRealmProxyInterface;
import unnamed.bsc;

public class LocalizedUnit extends bsc implements LocalizedUnitRealmProxyInterface {
    private IngredientUnit en, de;

    /**
     * Only the exact code "de" selects German, all others English; the result is null if that unit
     * was never set, and a null language throws NullPointerException.
     */
    public IngredientUnit getLocalizedUnit(String language) {
        return (language.equals("de") ? getDe() : getEn());
    }

    public IngredientUnit getEn() {
        return realmGet$en();
    }

    public void setEn(IngredientUnit en) {
        realmSet$en(en);
    }

    public IngredientUnit getDe() {
        return realmGet$de();
    }

    public void setDe(IngredientUnit de) {
        realmSet$de(de);
    }

    // Realm field accessors
    @Override
    public IngredientUnit realmGet$de() {
        return de;
    }

    @Override
    public IngredientUnit realmGet$en() {
        return en;
    }

    @Override
    public void realmSet$de(IngredientUnit de) {
        this.de = de;
    }

    @Override
    public void realmSet$en(IngredientUnit en) {
        this.en = en;
    }
}
