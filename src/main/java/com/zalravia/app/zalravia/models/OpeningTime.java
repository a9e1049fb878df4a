/*
 * Holds a begin and an end time as text for each weekday, Monday through Sunday, fourteen values
 * in all. Each public getter and setter forwards to the matching realmGet$ or realmSet$ method,
 * which alone reads or writes the field. No parsing or checking happens here: the stored strings
 * are returned as given, and nothing enforces that a begin comes before its end.
 */
package com.zalravia.app.zalravia.models;

import unnamed.OpeningTimeRealmProxyInterface;
import unnamed.bsc;

public class OpeningTime extends bsc implements OpeningTimeRealmProxyInterface {
    /**
     * All fields start as "", so a day whose times were never set reads as empty strings rather
     * than null. The field names start with a capital letter, and the realm accessor names repeat
     * them exactly, e.g. realmGet$MonBegin for MonBegin.
     */
    private String MonBegin = "";
    private String MonEnd = "";
    private String TueBegin = "";
    private String TueEnd = "";
    private String WedBegin = "";
    private String WedEnd = "";
    private String ThuBegin = "";
    private String ThuEnd = "";
    private String FriBegin = "";
    private String FriEnd = "";
    private String SatBegin = "";
    private String SatEnd = "";
    private String SunBegin = "";
    private String SunEnd = "";

    /**
     * The public accessors use camel-case names such as getMonBegin while delegating to the
     * capitalised realm accessors; renaming a field means changing both.
     */
    public String getMonBegin() {
        return realmGet$MonBegin();
    }

    /**
     * Stores the value as given, including null, which then reads back as null instead of the ""
     * default.
     */
    public void setMonBegin(String monBegin) {
        realmSet$MonBegin(monBegin);
    }

    public String getMonEnd() {
        return realmGet$MonEnd();
    }

    public void setMonEnd(String monEnd) {
        realmSet$MonEnd(monEnd);
    }

    public String getTueBegin() {
        return realmGet$TueBegin();
    }

    public void setTueBegin(String tueBegin) {
        realmSet$TueBegin(tueBegin);
    }

    public String getTueEnd() {
        return realmGet$TueEnd();
    }

    public void setTueEnd(String tueEnd) {
        realmSet$TueEnd(tueEnd);
    }

    public String getWedBegin() {
        return realmGet$WedBegin();
    }

    public void setWedBegin(String wedBegin) {
        realmSet$WedBegin(wedBegin);
    }

    public String getWedEnd() {
        return realmGet$WedEnd();
    }

    public void setWedEnd(String wedEnd) {
        realmSet$WedEnd(wedEnd);
    }

    public String getThuBegin() {
        return realmGet$ThuBegin();
    }

    public void setThuBegin(String thuBegin) {
        realmSet$ThuBegin(thuBegin);
    }

    public String getThuEnd() {
        return realmGet$ThuEnd();
    }

    public void setThuEnd(String thuEnd) {
        realmSet$ThuEnd(thuEnd);
    }

    public String getFriBegin() {
        return realmGet$FriBegin();
    }

    public void setFriBegin(String friBegin) {
        realmSet$FriBegin(friBegin);
    }

    public String getFriEnd() {
        return realmGet$FriEnd();
    }

    public void setFriEnd(String friEnd) {
        realmSet$FriEnd(friEnd);
    }

    public String getSatBegin() {
        return realmGet$SatBegin();
    }

    public void setSatBegin(String satBegin) {
        realmSet$SatBegin(satBegin);
    }

    public String getSatEnd() {
        return realmGet$SatEnd();
    }

    public void setSatEnd(String satEnd) {
        realmSet$SatEnd(satEnd);
    }

    public String getSunBegin() {
        return realmGet$SunBegin();
    }

    public void setSunBegin(String sunBegin) {
        realmSet$SunBegin(sunBegin);
    }

    public String getSunEnd() {
        return realmGet$SunEnd();
    }

    public void setSunEnd(String sunEnd) {
        realmSet$SunEnd(sunEnd);
    }

    // Realm field accessors
    @Override
    public String realmGet$FriBegin() {
        // These realm accessors are ordered alphabetically by field name, Fri, Mon, Sat, Sun, Thu,
        // Tue, Wed, not by weekday, so look a day up by name.
        return FriBegin;
    }

    @Override
    public String realmGet$FriEnd() {
        return FriEnd;
    }

    @Override
    public String realmGet$MonBegin() {
        return MonBegin;
    }

    @Override
    public String realmGet$MonEnd() {
        return MonEnd;
    }

    @Override
    public String realmGet$SatBegin() {
        return SatBegin;
    }

    @Override
    public String realmGet$SatEnd() {
        return SatEnd;
    }

    /**
     * Getters return the stored reference itself; strings are immutable, so callers cannot change
     * a stored time through it.
     */
    @Override
    public String realmGet$SunBegin() {
        return SunBegin;
    }

    @Override
    public String realmGet$SunEnd() {
        return SunEnd;
    }

    @Override
    public String realmGet$ThuBegin() {
        return ThuBegin;
    }

    @Override
    public String realmGet$ThuEnd() {
        return ThuEnd;
    }

    @Override
    public String realmGet$TueBegin() {
        return TueBegin;
    }

    @Override
    public String realmGet$TueEnd() {
        return TueEnd;
    }

    @Override
    public String realmGet$WedBegin() {
        return WedBegin;
    }

    @Override
    public String realmGet$WedEnd() {
        return WedEnd;
    }

    /**
     * Each setter parameter is lower camel case, e.g. friBegin, while the field is FriBegin, so
     * the bare assignment reaches the field without this.; a parameter named exactly like the
     * field would shadow it and the assignment would leave the field unchanged.
     */
    @Override
    public void realmSet$FriBegin(String friBegin) {
        FriBegin = friBegin;
    }

    @Override
    public void realmSet$FriEnd(String friEnd) {
        FriEnd = friEnd;
    }

    @Override
    public void realmSet$MonBegin(String monBegin) {
        MonBegin = monBegin;
    }

    @Override
    public void realmSet$MonEnd(String monEnd) {
        MonEnd = monEnd;
    }

    @Override
    public void realmSet$SatBegin(String satBegin) {
        SatBegin = satBegin;
    }

    @Override
    public void realmSet$SatEnd(String satEnd) {
        SatEnd = satEnd;
    }

    @Override
    public void realmSet$SunBegin(String sunBegin) {
        SunBegin = sunBegin;
    }

    @Override
    public void realmSet$SunEnd(String sunEnd) {
        SunEnd = sunEnd;
    }

    @Override
    public void realmSet$ThuBegin(String thuBegin) {
        ThuBegin = thuBegin;
    }

    @Override
    public void realmSet$ThuEnd(String thuEnd) {
        ThuEnd = thuEnd;
    }

    @Override
    public void realmSet$TueBegin(String tueBegin) {
        TueBegin = tueBegin;
    }

    @Override
    public void realmSet$TueEnd(String tueEnd) {
        TueEnd = tueEnd;
    }

    @Override
    public void realmSet$WedBegin(String wedBegin) {
        WedBegin = wedBegin;
    }

    @Override
    public void realmSet$WedEnd(String wedEnd) {
        WedEnd = wedEnd;
    }
}
