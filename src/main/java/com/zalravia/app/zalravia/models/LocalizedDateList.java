/*
 * Keeps a list of DateModel entries per language, English and German; both lists start as null.
 */
package com.zalravia.app.zalravia.models;

import unnamed.LocalizedDateListRealmProxyInterface;
import unnamed.brw;
import unnamed.bsc;

public class LocalizedDateList extends bsc implements LocalizedDateListRealmProxyInterface {
    private brw<DateModel> en;
    private brw<DateModel> de;

    public brw<DateModel> getEn() {
        return realmGet$en();
    }

    public void setEn(brw<DateModel> en) {
        realmSet$en(en);
    }

    public brw<DateModel> getDe() {
        return realmGet$de();
    }

    public void setDe(brw<DateModel> de) {
        realmSet$de(de);
    }

    /**
     * Exact "de" returns the German list and anything else the English one; the result is null if
     * that list was never set, and a null language throws NullPointerException.
     */
    public brw<DateModel> getDates(String language) {
        return language.equals("de") ? getDe() : getEn();
    }

    // Realm field accessors
    @Override
    public brw realmGet$de() {
        return de;
    }

    @Override
    public brw realmGet$en() {
        return en;
    }

    @Override
    public void realmSet$de(brw de) {
        this.de = de;
    }

    @Override
    public void realmSet$en(brw en) {
        this.en = en;
    }
}
