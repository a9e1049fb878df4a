/*
 * Holds a favourite entry, an identifier and the time it was added, both read and written through
 * realmGet$/realmSet$ pairs.
 */
package com.zalravia.app.zalravia.models;

import unnamed.FavoriteRealmProxyInterface;
import unnamed.bsc;

public class Favorite extends bsc implements FavoriteRealmProxyInterface {
    /**
     * The name of the addDate field as a string, so callers can refer to that field by name.
     */
    public static final String FIELD_ADDDATE = "addDate";

    public String getId() {
        return realmGet$id();
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    public long getAddDate() {
        return realmGet$addDate();
    }

    public void setAddDate(long addDate) {
        realmSet$addDate(addDate);
    }

    /**
     * Unlike the other models, id has no default and reads null until set; addDate starts at 0.
     */
    private String id;
    private long addDate;

    // Realm field accessors
    @Override
    public long realmGet$addDate() {
        return addDate;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$addDate(long addDate) {
        this.addDate = addDate;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }
}
