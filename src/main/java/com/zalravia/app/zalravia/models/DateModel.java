/*
 * Stores one date as text and parses it on demand into a long for callers such as Campaign.isToday
 * and LocalizedDate.
 */
package com.zalravia.app.zalravia.models;

import unnamed.DateModelRealmProxyInterface;
import unnamed.bsc;

public class DateModel extends bsc implements DateModelRealmProxyInterface {
    private String $date = "";

    public String get$date() {
        return realmGet$$date();
    }

    public void set$date(String $date) {
        realmSet$$date($date);
    }

    /**
     * Any parse failure, including the default "", prints the stack trace and yields 0; "1500"
     * gives 1500.
     */
    public long getDate() {
        long ret = 0;
        try {
            ret = Long.valueOf(get$date());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    // Realm field accessors
    @Override
    public String realmGet$$date() {
        return $date;
    }

    @Override
    public void realmSet$$date(String $date) {
        this.$date = $date;
    }
}
