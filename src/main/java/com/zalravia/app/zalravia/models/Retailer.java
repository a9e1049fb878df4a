/*
 * Holds one retailer record as strings and derives display data from its key. Three separate
 * switches on the same key constants pick a title, a drawable resource id and an owner name. Each
 * switch has its own fallback for unknown keys: the stored name, a generic retailer icon, or an
 * empty string. The status, map status and type strings are turned into booleans by exact
 * comparison. All reads and writes pass through the realmGet$/realmSet$ pairs of the proxy
 * interface.
 */
package com.zalravia.app.zalravia.models;

import com.zalravia.app.zalravia.R;

import unnamed.RealmObject;
import unnamed.RetailerRealmProxyInterface;

public class Retailer extends RealmObject implements RetailerRealmProxyInterface {

    /**
     * These two values are the same as the names of the id and key fields declared below.
     */
    public static final String KEY_ID = "id";
    public static final String KEY_KEY = "key";
    /**
     * The switches below compare getKey() against these with exact, case-sensitive String
     * equality. Keys contain punctuation and spaces, e.g. "kaiser'sberlin&umland", and must match
     * character for character.
     */
    public static final String RETAILER_REAL = "real";
    public static final String RETAILER_TEEGUT = "tegut...";
    public static final String RETAILER_COMBI = "combi";
    public static final String RETAILER_KAISER = "kaiser'sberlin&umland";
    public static final String RETAILER_BIOCOMPANY = "biocompany";
    public static final String RETAILER_DENNS = "denns";
    public static final String RETAILER_EDEKA = "edekae-center";
    public static final String RETAILER_REWE = "rewe";
    public static final String RETAILER_ALNATURA = "alnatura";
    public static final String RETAILER_SAFEWAY = "safeway";
    public static final String RETAILER_WHOLEFOODS = "wholefoods";
    public static final String RETAILER_TRADERJOES = "traderjoe's";

    /**
     * Every field starts as an empty string, so a new instance's getters return non-null values
     * until a setter is given null. A new instance's empty key falls to the default branch of each
     * switch below.
     */
    private String id = "";
    private String key = "";
    private String name = "";
    private String retailerImage = "";
    private String status = "";
    /**
     * isStore compares this value against "store", and isActive and isMapActive compare status and
     * mapStatus against "active".
     */
    private String typ = "";
    private String country = "";
    /**
     * The value is kept as plain text and nothing in this class parses it.
     */
    private String priceUpdate = "";
    private String mapStatus = "";


    /**
     * Returns a fixed display title for each known key and the stored name for any other key. With
     * a key of "" the result is whatever getName() returns.
     */
    public String getTitleForGoogleMaps() {

        String title;
        // Java throws NullPointerException when it switches on a null String, so a key set to null
        // fails here rather than reaching default. The same holds for the other two switches.
        switch (this.getKey()) {
            case RETAILER_KAISER:
                title = "Kaiser's";
                break;
            case RETAILER_BIOCOMPANY:
                title = "Bio Company";
                break;
            case RETAILER_TEEGUT:
                title = "Teegut...";
                break;
            case RETAILER_ALNATURA:
                title = "Alnatura Super Natur Markt";
                break;
            case RETAILER_SAFEWAY:
                title = "safeway";
                break;
            case RETAILER_TRADERJOES:
                title = "Traderjoes";
                break;
            case RETAILER_DENNS:
                title = "denn's Biomarkt";
                break;
            case RETAILER_REWE:
                title = "Rewe";
                break;
            case RETAILER_WHOLEFOODS:
                title = "Whole Foods Market";
                break;
            case RETAILER_EDEKA:
                title = "Edeka";
                break;
            case RETAILER_REAL:
                title = "Real";
                break;
            case RETAILER_COMBI:
                title = "Combi";
                break;
            // Any key that matches none of the constants exactly, including a case variant of one,
            // lands here.
            default:
                title = this.getName();
                break;
        }

        return title;
    }

    /**
     * Maps the key to a drawable id in the app's R class. Adding a retailer means adding a
     * constant and a case in this switch, in the title switch and in the owner switch, because the
     * three switches are kept separately.
     */
    public int getDrawableResource() {

        int drawableResourceId;
        switch (this.getKey()) {
            case RETAILER_KAISER:
                drawableResourceId = R.drawable.ic_retailer_kaiser;
                break;
            case RETAILER_BIOCOMPANY:
                drawableResourceId = R.drawable.ic_retailer_biocompany;
                break;
            case RETAILER_TEEGUT:
                drawableResourceId = R.drawable.ic_retailer_tegut;
                break;
            case RETAILER_ALNATURA:
                drawableResourceId = R.drawable.ic_retailer_alnatura;
                break;
            case RETAILER_SAFEWAY:
                drawableResourceId = R.drawable.ic_retailer_safeway;
                break;
            case RETAILER_TRADERJOES:
                drawableResourceId = R.drawable.ic_retailer_traderjoes;
                break;
            case RETAILER_DENNS:
                drawableResourceId = R.drawable.ic_retailer_denns;
                break;
            case RETAILER_REWE:
                drawableResourceId = R.drawable.ic_retailer_rewe;
                break;
            case RETAILER_WHOLEFOODS:
                drawableResourceId = R.drawable.ic_retailer_wholefoods;
                break;
            case RETAILER_EDEKA:
                drawableResourceId = R.drawable.ic_retailer_edeka;
                break;
            case RETAILER_REAL:
                drawableResourceId = R.drawable.ic_retailer_real;
                break;
            case RETAILER_COMBI:
                drawableResourceId = R.drawable.ic_retailer_combi;
                break;
            // The generic icon keeps the result a valid resource id for every key.
            default:
                drawableResourceId = R.drawable.ic_retailer;
                break;
        }

        return drawableResourceId;
    }

    /**
     * Works like the title lookup but has its own strings per key, so the title and the owner text
     * for one retailer need not be equal. Unknown keys give an empty string instead of the stored
     * name.
     */
    public String getOwnerName() {

        String ownerName;
        switch (this.getKey()) {
            case Retailer.RETAILER_KAISER:
                ownerName = "Kaiser’s";
                break;
            case Retailer.RETAILER_BIOCOMPANY:
                ownerName = "Bio Company";
                break;
            case Retailer.RETAILER_TEEGUT:
                ownerName = "Tegut";
                break;
            case Retailer.RETAILER_ALNATURA:
                ownerName = "Alnatura";
                break;
            case Retailer.RETAILER_SAFEWAY:
                ownerName = "Safeway";
                break;
            case Retailer.RETAILER_TRADERJOES:
                ownerName = "Trader Joe’s";
                break;
            case Retailer.RETAILER_DENNS:
                ownerName = "denn's Biomarkt";
                break;
            case Retailer.RETAILER_REWE:
                ownerName = "Rewe";
                break;
            case Retailer.RETAILER_WHOLEFOODS:
                ownerName = "Whole Foods Market";
                break;
            case Retailer.RETAILER_EDEKA:
                ownerName = "Edeka";
                break;
            case Retailer.RETAILER_REAL:
                ownerName = "Real";
                break;
            case Retailer.RETAILER_COMBI:
                ownerName = "Combi";
                break;
            // Callers that display this value get an empty string, not null, for unknown keys.
            default:
                ownerName = "";
                break;
        }

        return ownerName;
    }


    /**
     * The comparison is exact and case-sensitive: "Active" or " active" gives false, and so does
     * the default "". A null status throws NullPointerException.
     */
    public boolean isActive() {
        return getStatus().equals("active");
    }

    /**
     * Works the same way on mapStatus, separately from status, so a retailer can be active while
     * its map status is not.
     */
    public boolean isMapActive() {
        return getMapStatus().equals("active");
    }

    /**
     * True only when typ is exactly "store". The default "" gives false.
     */
    public boolean isStore() {
        return getTyp().equals("store");
    }

    /******************** GETTER and SETTER ********************/

    public String getRetailerImage() {
        return realmGet$retailerImage();
    }

    public void setRetailerImage(String retailerImage) {
        realmSet$retailerImage(retailerImage);
    }

    public String getId() {
        return realmGet$id();
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    /**
     * The three switches above read the key through this getter, so they see the same value as
     * every other caller.
     */
    public String getKey() {
        return realmGet$key();
    }

    public void setKey(String key) {
        realmSet$key(key);
    }

    public String getName() {
        return realmGet$name();
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public String getStatus() {
        return realmGet$status();
    }

    public void setStatus(String status) {
        realmSet$status(status);
    }

    public String getTyp() {
        return realmGet$typ();
    }

    public void setTyp(String typ) {
        realmSet$typ(typ);
    }

    public String getCountry() {
        return realmGet$country();
    }

    public void setCountry(String country) {
        realmSet$country(country);
    }

    public String getPriceUpdate() {
        return realmGet$priceUpdate();
    }

    public void setPriceUpdate(String priceUpdate) {
        realmSet$priceUpdate(priceUpdate);
    }

    public String getMapStatus() {
        return realmGet$mapStatus();
    }

    public void setMapStatus(String mapStatus) {
        realmSet$mapStatus(mapStatus);
    }

    @Override
    public String realmGet$country() {
        return country;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$key() {
        return key;
    }

    @Override
    public String realmGet$mapStatus() {
        return mapStatus;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public String realmGet$priceUpdate() {
        return priceUpdate;
    }

    @Override
    public String realmGet$retailerImage() {
        return retailerImage;
    }

    @Override
    public String realmGet$status() {
        return status;
    }

    @Override
    public String realmGet$typ() {
        return typ;
    }

    @Override
    public void realmSet$country(String country) {
        this.country = country;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$key(String key) {
        this.key = key;
    }

    @Override
    public void realmSet$mapStatus(String mapStatus) {
        this.mapStatus = mapStatus;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$priceUpdate(String priceUpdate) {
        this.priceUpdate = priceUpdate;
    }

    @Override
    public void realmSet$retailerImage(String retailerImage) {
        this.retailerImage = retailerImage;
    }

    @Override
    public void realmSet$status(String status) {
        this.status = status;
    }

    @Override
    public void realmSet$typ(String typ) {
        this.typ = typ;
    }


}
