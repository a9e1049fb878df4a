/*
 * Holds one store's address, owner, status, coordinates and weekly opening hours, and derives
 * display values from them: a Location built from the text coordinates, today's hours as text,
 * whether the store is open now and which colour shows that, and a distance in metres, kilometres
 * or miles. Every public getter and setter goes through the realmGet$/realmSet$ accessors of
 * StoreRealmInterface, which here read and write the private fields. Opening-hour lookups pick the
 * OpeningTime day from Calendar.DAY_OF_WEEK of the device clock, so results change with the
 * current day and time.
 */
package com.zalravia.app.zalravia.models;

import android.content.Context;
import android.location.Location;

import com.zalravia.app.zalravia.R;

import java.util.Calendar;
import java.util.Locale;

import androidx.core.content.ContextCompat;
import unnamed.PersistedModel;
import unnamed.StoreRealmInterface;

public class Store
    extends PersistedModel
    implements StoreRealmInterface
{

    /**
     * Strings equal to the names of the latitude, longitude, ownerId and uuid fields.
     */
    public static final String KEY_LAT = "latitude";
    public static final String KEY_LNG = "longitude";
    public static final String KEY_OWNERID = "ownerId";

    public static final String KEY_UUID = "uuid";

    private String city;
    private String country;
    private String latitude;
    private String longitude;
    private OpeningTime openingTime;
    private String ownerId;
    private String phoneNumber;
    private String state;
    private String status;
    private String street;
    private String title;
    private String uuid;
    private String zipCode;

    /**
     * Starts every text field as an empty string rather than null, which getLocation relies on
     * because it calls isEmpty on latitude and longitude without a null check; openingTime stays
     * null until set, and getOpeningTimeForToday and isOpen handle that case.
     */
    public Store()
    {
        uuid = "";
        ownerId = "";
        title = "";
        status = "";
        street = "";
        zipCode = "";
        city = "";
        state = "";
        country = "";
        phoneNumber = "";
        longitude = "";
        latitude = "";


    }
    /**
     * When either coordinate is empty the Location keeps its default coordinates of 0, 0.
     * Non-numeric text is only logged, and if the latitude parses but the longitude does not, the
     * result has the latitude set and a longitude of 0.
     */
    public Location getLocation() {
        Location loc = new Location("");

        if (!getLatitude().isEmpty() && !getLongitude().isEmpty()) {
            try {
                loc.setLatitude(Double.valueOf(getLatitude()));
                loc.setLongitude(Double.valueOf(getLongitude()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return loc;
    }

    /**
     * Returns the stored strings unchanged as "begin - end Uhr", e.g. "9:00 - 18:00 Uhr", or an
     * empty string when no OpeningTime is set.
     */
    public String getOpeningTimeForToday() {
        if (getOpeningTime() == null)
        {
            return "";
        }
        Calendar c = Calendar.getInstance();
        int day = c.get(Calendar.DAY_OF_WEEK);
        return getBeginTimeForDay(day) + " - " + getEndTimeForDay(day) + " Uhr";
    }

    public int getOpeningTextColor(Context cx) {
        if (isOpen()) {
            return ContextCompat.getColor(cx, R.color.store_open);
        } else {
            return ContextCompat.getColor(cx, R.color.store_closed);
        }
    }

    /**
     * Turns today's begin and end into hours.minutes floats and checks begin < now < end, both
     * strictly, so at exactly the closing minute the store counts as closed. Example: begin "9:00"
     * gives 9.0, end "18:30" gives 18.3, and at 12:15 now is 12.15, so the result is true. Any
     * failure while reading or parsing, including a missing OpeningTime, is logged and leaves the
     * bounds at 0, which makes the result false; hours where end is lower than begin also give
     * false.
     */
    public boolean isOpen() {
        Calendar c = Calendar.getInstance();

        float beginF = 0;
        float endF = 0;

        try {
            String begin = getBeginTimeForDay(c.get(Calendar.DAY_OF_WEEK));
            // Times may be stored as "HH:mm" or as a plain number of hours such as "9".
            if (begin.contains(":")) {
                beginF = splitTimeIntoFloat(begin);
            } else {
                beginF = Float.valueOf(begin);
            }

            String end = getEndTimeForDay(c.get(Calendar.DAY_OF_WEEK));
            if (end.contains(":")) {
                endF = splitTimeIntoFloat(end);
            } else {
                endF = Float.valueOf(end);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Current time as hours with minutes in the decimals, e.g. 9:30 -> 9.30
        float nowF = (float)c.get(Calendar.HOUR_OF_DAY) + (float)c.get(Calendar.MINUTE) / 100;
        return beginF < nowF && endF > nowF;
    }

    /**
     * Converts "HH:mm" into hours plus minutes/100, e.g. "18:45" gives 18.45. Since minutes stay
     * below 60 the fraction stays below 0.6, so these values keep the order of the times. A
     * missing minute part or non-numeric text is logged and yields 0.
     */
    private float splitTimeIntoFloat(String begin) {
        String [] split = begin.split(":");
        try {
            return Float.valueOf(split[0]) + (Float.valueOf(split[1]) / 100);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Maps Calendar.DAY_OF_WEEK, where 1 is Sunday and 7 is Saturday, to the matching begin field;
     * any other value returns an empty string. Throws NullPointerException when no OpeningTime is
     * set, so callers check for null or catch it.
     */
    private String getBeginTimeForDay(int day) {
        String result = "";
        switch (day) {
            case 1:
                result = realmGet$openingTime().getSunBegin();
                break;
            case 2:
                result = realmGet$openingTime().getMonBegin();
                break;
            case 3:
                result = realmGet$openingTime().getTueBegin();
                break;
            case 4:
                result = realmGet$openingTime().getWedBegin();
                break;
            case 5:
                result = realmGet$openingTime().getThuBegin();
                break;
            case 6:
                result = realmGet$openingTime().getFriBegin();
                break;
            case 7:
                result = realmGet$openingTime().getSatBegin();
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * Same day mapping as getBeginTimeForDay, returning the closing time.
     */
    private String getEndTimeForDay(int day) {
        String result = "";
        switch (day) {
            case 1:
                result = realmGet$openingTime().getSunEnd();
                break;
            case 2:
                result = realmGet$openingTime().getMonEnd();
                break;
            case 3:
                result = realmGet$openingTime().getTueEnd();
                break;
            case 4:
                result = realmGet$openingTime().getWedEnd();
                break;
            case 5:
                result = realmGet$openingTime().getThuEnd();
                break;
            case 6:
                result = realmGet$openingTime().getFriEnd();
                break;
            case 7:
                result = realmGet$openingTime().getSatEnd();
                break;
            default:
                break;
        }

        return result;
    }

    /**
     * Returns the distance to currentLocation as a number string and a unit, truncated to whole
     * metres first. The country parameter decides the unit, not the store's own country field: for
     * "de" distances up to 1000 m stay in metres and longer ones become kilometres, e.g. 1500 m
     * gives {"1.50", "km"}; any other code gives miles, e.g. 1500 m gives {"0.93", "mi"}. The
     * decimal separator follows the default locale.
     */
    public String[] getDistance(String country, Location currentLocation) {
        int dst = (int) getLocation().distanceTo(currentLocation);
        if (country.equals("de")) {
            if (dst > 1000) {
                return new String[] {String.format(Locale.getDefault(), "%.2f", (dst / 1000.0F)),"km"};
            } else {
                return new String[] {String.valueOf(dst), "m"};
            }

        } else {
            float mi = 0.621371F * (dst / 1000.0F);
            return new String[] {String.format(Locale.getDefault(), "%.2f", mi), "mi"};
        }
    }

    /**
     * Public accessors delegate to the realmGet$/realmSet$ methods instead of touching the fields
     * directly.
     */
    public String getUuid() {
        return realmGet$uuid();
    }

    public void setUuid(String uuid) {
        realmSet$uuid(uuid);
    }

    public String getOwnerId() {
        return realmGet$ownerId();
    }

    public void setOwnerId(String ownerId) {
        realmSet$ownerId(ownerId);
    }

    public String getTitle() {
        return realmGet$title();
    }

    public void setTitle(String title) {
        realmSet$title(title);
    }

    public String getStatus() {
        return realmGet$status();
    }

    public void setStatus(String status) {
        realmSet$status(status);
    }

    public String getStreet() {
        return realmGet$street();
    }

    public void setStreet(String street) {
        realmSet$street(street);
    }

    public String getZipCode() {
        return realmGet$zipCode();
    }

    public void setZipCode(String zipCode) {
        realmSet$zipCode(zipCode);
    }

    public String getCity() {
        return realmGet$city();
    }

    public void setCity(String city) {
        realmSet$city(city);
    }

    public String getState() {
        return realmGet$state();
    }

    public void setState(String state) {
        realmSet$state(state);
    }

    public String getCountry() {
        return realmGet$country();
    }

    public void setCountry(String country) {
        realmSet$country(country);
    }

    public String getPhoneNumber() {
        return realmGet$phoneNumber();
    }

    public void setPhoneNumber(String phoneNumber) {
        realmSet$phoneNumber(phoneNumber);
    }

    public OpeningTime getOpeningTime() {
        return realmGet$openingTime();
    }

    public void setOpeningTime(OpeningTime openingTime) {
        realmSet$openingTime(openingTime);
    }

    public String getLongitude() {
        return realmGet$longitude();
    }

    public void setLongitude(String longitude) {
        realmSet$longitude(longitude);
    }

    public String getLatitude() {
        return realmGet$latitude();
    }

    public void setLatitude(String latitude) {
        realmSet$latitude(latitude);
    }

    /**
     * Read and write the backing fields directly; any value, including null, is stored as given.
     */
    @Override
    public String realmGet$city() {
        return city;
    }

    @Override
    public String realmGet$country() {
        return country;
    }

    @Override
    public String realmGet$latitude() {
        return latitude;
    }

    @Override
    public String realmGet$longitude() {
        return longitude;
    }

    @Override
    public OpeningTime realmGet$openingTime() {
        return openingTime;
    }

    @Override
    public String realmGet$ownerId() {
        return ownerId;
    }

    @Override
    public String realmGet$phoneNumber() {
        return phoneNumber;
    }

    @Override
    public String realmGet$state() {
        return state;
    }

    @Override
    public String realmGet$status() {
        return status;
    }

    @Override
    public String realmGet$street() {
        return street;
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    @Override
    public String realmGet$uuid() {
        return uuid;
    }

    @Override
    public String realmGet$zipCode() {
        return zipCode;
    }

    @Override
    public void realmSet$city(String s) {
        city = s;
    }

    @Override
    public void realmSet$country(String s) {
        country = s;
    }

    @Override
    public void realmSet$latitude(String s) {
        latitude = s;
    }

    @Override
    public void realmSet$longitude(String s) {
        longitude = s;
    }

    @Override
    public void realmSet$openingTime(OpeningTime s) {
        openingTime = s;
    }

    @Override
    public void realmSet$ownerId(String s) {
        ownerId = s;
    }

    @Override
    public void realmSet$phoneNumber(String s) {
        phoneNumber = s;
    }

    @Override
    public void realmSet$state(String s) {
        state = s;
    }

    @Override
    public void realmSet$status(String s) {
        status = s;
    }

    @Override
    public void realmSet$street(String s) {
        street = s;
    }

    @Override
    public void realmSet$title(String s) {
        title = s;
    }

    @Override
    public void realmSet$uuid(String s) {
        uuid = s;
    }

    @Override
    public void realmSet$zipCode(String s) {
        zipCode = s;
    }
}
