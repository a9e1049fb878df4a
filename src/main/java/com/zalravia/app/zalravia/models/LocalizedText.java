/*
 * Stores a string in English and German and picks one by the device's default language.
 */
package com.zalravia.app.zalravia.models;

import unnamed.LocalizedTextRealmProxyInterface;
import unnamed.bsc;

public class LocalizedText extends bsc implements LocalizedTextRealmProxyInterface {

    /**
     * Locale.getLanguage gives only the language part, so a German locale from any region, e.g.
     * de_AT, returns the German text and any other language the English text.
     */
    public String getText() {
        return (java.util.Locale.getDefault().getLanguage().equals("de") ? getDe() : getEn());
    }

    private String en = "";
    private String de = "";

    public String getEn() {
        return realmGet$en();
    }

    public void setEn(String en) {
        realmSet$en(en);
    }

    public String getDe() {
        return realmGet$de();
    }

    public void setDe(String de) {
        realmSet$de(de);
    }

    // Realm field accessors
    @Override
    public String realmGet$de() {
        return de;
    }

    @Override
    public String realmGet$en() {
        return en;
    }

    @Override
    public void realmSet$de(String de) {
        this.de = de;
    }

    @Override
    public void realmSet$en(String en) {
        this.en = en;
    }
}
