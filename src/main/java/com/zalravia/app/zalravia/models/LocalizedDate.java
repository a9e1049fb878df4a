/*
 * Keeps one DateModel per language, English and German, and resolves a date for a given language
 * code.
 */
package com.zalravia.app.zalravia.models;

import unnamed.LocalizedDateRealmProxyInterface;
import unnamed.bsc;

public class LocalizedDate extends bsc implements LocalizedDateRealmProxyInterface {
    /**
     * Only the exact code "de" selects German; any other code, including "DE", falls back to
     * English. A missing entry gives 0, and a null code throws NullPointerException.
     */
    public long getDate(String l) {
        DateModel entry = (l.equals("de") ? getDe() : getEn());
        return (entry != null) ? entry.getDate() : 0;
    }

    private DateModel en, de;

    public DateModel getEn() {
        return realmGet$en();
    }

    public void setEn(DateModel en) {
        realmSet$en(en);
    }

    public DateModel getDe() {
        return realmGet$de();
    }

    public void setDe(DateModel de) {
        realmSet$de(de);
    }

    // Realm field accessors
    @Override
    public DateModel realmGet$de() {
        return de;
    }

    @Override
    public DateModel realmGet$en() {
        return en;
    }

    @Override
    public void realmSet$de(DateModel de) {
        this.de = de;
    }

    @Override
    public void realmSet$en(DateModel en) {
        this.en = en;
    }
}
