/*
 * Models one recipe with plain and per-country fields, plus lists of ingredients, steps,
 * retailers, images and authors, and derives display and sort values from them. Pricing starts in
 * getPriceForFirstRetailer, which takes the first retailer kept by getLocalizedRetailers and
 * passes its id to getTotalPrice. getTotalPrice walks the regular ingredients and their products
 * and asks PriceFormatter how many units to buy. Image helpers find images by file-name suffix,
 * and rtype selects resource ids. updateSortingFields copies the derived price, calories and
 * localized title into the price, kcal and title fields named by the FIELD_ constants, so it must
 * run again whenever the country or the source data change.
 */
package com.zalravia.app.zalravia.models;

import android.text.format.DateUtils;

import java.util.List;

import unnamed.PriceFormatter;
import unnamed.RealmRecipeInterface;
import unnamed.brw;
import unnamed.bsc;

public class Recipe extends bsc implements RealmRecipeInterface {

    /**
     * Values for the version argument of getTypeImageResource; only IMAGE_BIG is tested there, so
     * any other number behaves like IMAGE_SMALL.
     */
    public static final int IMAGE_SMALL = 1;
    public static final int IMAGE_BIG = 2;

    /**
     * Each FIELD_ value equals the name of the field it refers to: title, price, kcal, rtype and
     * isStandRecipe.
     */
    public static final String FIELD_TITLE = "title";
    public static final String FIELD_PRICE = "price";
    public static final String FIELD_KCAL = "kcal";
    public static final String FIELD_RTYPE = "rtype";

    public static final  String FIELD_ISSTANDRECIPE = "isStandRecipe";

    public static final String COLUMN_ID = "id";

    private String id = "";
    private LocalizedText localizedTitle;
    private String rtype = "";
    private String notes = "";
    private LocalizedText authorComment;
    private String country = "";
    private LocalizedDate localizedPublishDate;
    private String creationDate = "";
    private String updateDate = "";
    private LocalizedText additionalTipp;
    private String trackingMode = "";
    private LocalizedInt publishDuration;
    private LocalizedDateList publishDates;
    private String sponsored = "";
    private String sponsoredColorCode = "";
    private String sponsorTitle = "";
    private String title = "";
    private String isStandRecipe = "";
    private String trackingLink = "";
    private String gdocs = "";
    /**
     * List fields start as new empty lists, so the loops over them run zero times on a fresh
     * recipe instead of failing.
     */
    private brw<RecipeIngredient> ingredients = new brw<>();
    private RecipeNutrition recipeNutrition;
    private brw<Step> steps = new brw<>();
    private int preparationTime;
    private int cookingTime;
    private brw<Retailer> retailers = new brw<>();
    private brw<Image> imageList = new brw<>();
    private brw<Author> authors = new brw<>();
    /**
     * Derived by updateSortingFields from a float sum of product prices, so it holds a single
     * country's value at a time.
     */
    private float price;
    private int kcal;

    /**
     * Creates the localized and nutrition holders up front, so that updateSortingFields and
     * getPublishDate, which call methods on them without a null check, work on a new recipe. A
     * setter can still replace them with null.
     */
    public Recipe() {
        localizedTitle = new LocalizedText();
        authorComment = new LocalizedText();
        additionalTipp = new LocalizedText();
        recipeNutrition = new RecipeNutrition();
        localizedPublishDate = new LocalizedDate();
        publishDuration =  new LocalizedInt();
        publishDates = new LocalizedDateList();
    }

    public String getIsStandRecipe() {
        return realmGet$isStandRecipe();
    }

    public void setIsStandRecipe(String isStandRecipe) {
        realmSet$isStandRecipe(isStandRecipe);
    }

    /**
     * True for "yes" in any letter case; every other value, the empty default included, gives
     * false.
     */
    public boolean isStandRecipe() {
        return getIsStandRecipe().equalsIgnoreCase("yes");
    }

    public String getTrackingLink() {
        return realmGet$trackingLink();
    }

    public void setTrackingLink(String trackingLink) {
        realmSet$trackingLink(trackingLink);
    }

    public String getGdocs() {
        return realmGet$gdocs();
    }

    public void setGdocs(String gdocs) {
        realmSet$gdocs(gdocs);
    }

    public String getTitle() {
        return realmGet$title();
    }

    public void setTitle(String title) {
        realmSet$title(title);
    }

    public float getPrice() {
        return realmGet$price();
    }

    public void setPrice(float price) {
        realmSet$price(price);
    }

    public int getKcal() {
        return realmGet$kcal();
    }

    public void setKcal(int kcal) {
        realmSet$kcal(kcal);
    }

    /**
     * Because the constructor creates publishDates, the single-date fallback below is only reached
     * after setPublishDates(null). Dates are treated as epoch milliseconds and checked against the
     * device's current day by DateUtils.isToday.
     */
    public boolean isToday(String country) {

        if (getPublishDates() != null) {
            // Returns true on the first date for the country that falls today; if no date matches,
            // the method falls through to false.
            for (DateModel date : getPublishDates().getDates(country))
                if (DateUtils.isToday(date.getDate()))
                    return true;
        }
        else
            return DateUtils.isToday(getPublishDate(country));

        return false;
    }

    /**
     * Adding one day and testing for today means the original date was yesterday. For example, a
     * date at 10:00 yesterday plus 24 h lands at 10:00 today. Unlike isToday, there is no
     * single-date fallback: with null publishDates the answer is false.
     */
    public boolean isYesterday(String country) {
        if (getPublishDates() != null) {
            for (DateModel date : getPublishDates().getDates(country))
                if (DateUtils.isToday(date.getDate() + DateUtils.DAY_IN_MILLIS))
                    return true;
        }
        return false;
    }

    public String getSponsorTitle() {
        return realmGet$sponsorTitle();
    }

    public void setSponsorTitle(String sponsorTitle) {
        realmSet$sponsorTitle(sponsorTitle);
    }

    /**
     * Same case-insensitive "yes" test as isStandRecipe, applied to trackingMode.
     */
    public boolean isTrackingEnabed() {
        return getTrackingMode().equalsIgnoreCase("yes");
    }

    public String getTrackingMode() {
        return realmGet$trackingMode();
    }

    public void setTrackingMode(String trackingMode) {
        realmSet$trackingMode(trackingMode);
    }

    public LocalizedDateList getPublishDates() {
        return realmGet$publishDates();
    }

    public void setPublishDates(LocalizedDateList publishDates) {
        realmSet$publishDates(publishDates);
    }

    public LocalizedInt getPublishDuration() {
        return realmGet$publishDuration();
    }

    public void setPublishDuration(LocalizedInt publishDuration) {
        realmSet$publishDuration(publishDuration);
    }

    public String getSponsored() {
        return realmGet$sponsored();
    }

    public void setSponsored(String sponsored) {
        realmSet$sponsored(sponsored);
    }

    public String getSponsoredColorCode() {
        return realmGet$sponsoredColorCode();
    }

    public void setSponsoredColorCode(String sponsoredColorCode) {
        realmSet$sponsoredColorCode(sponsoredColorCode);
    }

    /**
     * Returns the per-country date that isToday's fallback uses as epoch milliseconds.
     */
    public long getPublishDate(String country){
        return getLocalizedPublishDate().getDate(country);
    }

    /**
     * Preparation minutes always appear, and cooking minutes are added in brackets only when above
     * zero. For example, 20 and 15 give "20 min. (+15)", while 20 and 0 give "20 min.".
     */
    public String getCookingTimeText(){
        String time = getPreparationTime() + " min.";

        if(getCookingTime() > 0){
            return time + " (+" + getCookingTime() + ")";
        }
        else
            return time;

    }

    public String getCoverImage() {
        return getImageByType("Cover");
    }

    public String getFavoriteImage(){
        return getImageByType("Fav");
    }

    /**
     * Pads numbers below 10 to two digits so they match file names such as "_03.jpg"; 3 becomes
     * "03" and 12 stays "12". A negative number also takes the padding branch, so -1 becomes
     * "0-1".
     */
    public String getStepImage(int nr){

        String type;

        if(nr < 10)
            type = "0" + nr;
        else
            type = "" + nr;

        return getImageByType(type);
    }

    /**
     * Returns the URL of the first image whose name ends in "_" + type + ".jpg", compared
     * case-sensitively, with the kptnkey query parameter appended. Returns an empty string when
     * nothing matches, including on an empty image list.
     */
    private String getImageByType(String type){

        for (Image image : getImageList()) {
            if( image.getName().endsWith("_" + type +".jpg")){
                return image.getUrl() + "?kptnkey=YOUR_API_KEY";
            }
        }

        return "";
    }

    /**
     * Only the exact, case-sensitive value "dark" selects the first resource id; every other
     * value, the empty default included, selects the second.
     */
    public int getSponsoredColorResource(){
        return getSponsoredColorCode().equals("dark") ? 2131558500 : 2131558489;
    }

    /**
     * Uses the image count minus 3 as the step number; 8 images, for example, ask for "_05.jpg".
     * With fewer than 3 images the number is negative and is padded as in getStepImage.
     */
    public String getLastStepImage(){
        return getStepImage(getImageList().size() - 3);
    }

    /**
     * Prices the recipe for the first retailer that getLocalizedRetailers keeps for the country.
     * When there is none, the id passed is the empty string, so only products with an empty
     * retailer id are counted.
     */
    public float getPriceForFirstRetailer(String country){

        Retailer retailer;
        brw<Retailer> list = getLocalizedRetailers(country);

        if(list.size() > 0)
            retailer = list.b(0);
        else
            retailer = null;

        // The output type 2 is passed unchanged to getLocalizedQuantityProduct inside
        // getTotalPrice.
        return getTotalPrice(country, retailer != null ? retailer.getId() : "", 2);
    }

    /**
     * Builds a new list each call, keeping retailer order and skipping the rest. Country "de"
     * keeps retailers whose country is "de", and "en" keeps those whose country is "us"; any other
     * code yields an empty list. The country must not be null, because equals is called on it.
     */
    public brw<Retailer> getLocalizedRetailers(String country){

        brw<Retailer> localizedList = new brw<>();
        Retailer localizedRetailer;

        for(Retailer retailer : getRetailers()){
            if(country.equals("de") && retailer.getCountry().equals("de")){
                localizedRetailer = retailer;
            }
            else if(country.equals("en") && retailer.getCountry().equals("us")){
                localizedRetailer = retailer;
            }
            else
                localizedRetailer = null;

            if(localizedRetailer != null)
                localizedList.a(localizedRetailer);
        }

        return localizedList;
    }

    /**
     * Picks a drawable id by rtype, comparing case-sensitively. IMAGE_BIG selects the first id of
     * each pair, and any other version selects the second. A null rtype would make the string
     * switch throw.
     */
    public int getTypeImageResource(int version) {

        int resource;

        switch (getRtype()) {
            case "Beef":
                resource = version == IMAGE_BIG ? 2130837763 : 2130837764;
                break;
            case "Fish":
                resource = version == IMAGE_BIG ? 2130837765 : 2130837766;
                break;
            case "Game":
                resource = version == IMAGE_BIG ? 2130837767 : 2130837768;
                break;
            case "Lamb":
                resource = version == IMAGE_BIG ? 2130837769 : 2130837770;
                break;
            case "Pork":
                resource = version == IMAGE_BIG ? 2130837771 : 2130837772;
                break;
            case "Poultry":
                resource = version == IMAGE_BIG ? 2130837773 : 2130837774;
                break;
            case "Seafood":
                resource = version == IMAGE_BIG ? 2130837775 : 2130837776;
                break;
            case "Veggie":
                resource = version == IMAGE_BIG ? 2130837779 : 2130837780;
                break;
            case "Vegan":
                resource = version == IMAGE_BIG ? 2130837777 : 2130837778;
                break;
            // An unknown or empty rtype gets the same id as the big Vegan image, whatever the
            // version.
            default:
                resource = 2130837777;
                break;
        }

        return resource;
    }

    /**
     * Unlike getTypeImageResource, this switch has no "Vegan" case, so Vegan recipes fall through
     * to the default id along with unknown types.
     */
    public int getTypeTextResource() {

        int resource;

        switch (getRtype()){
            case "Beef":
                resource = 2131230804;
                break;
            case "Fish":
                resource = 2131230853;
                break;
            case "Game":
                resource = 2131230861;
                break;
            case "Lamb":
                resource = 2131230913;
                break;
            case "Pork":
                resource = 2131230926;
                break;
            case "Poultry":
                resource = 2131230927;
                break;
            case "Seafood":
                resource = 2131230953;
                break;
            case "Veggie":
                resource = 2131231013;
                break;
            default:
                resource = 2131231012;
                break;
        }

        return resource;

    }

    public List<RecipeIngredient> getRegularIngredients() {
        return getIngredientByType("regular");
    }

    public List<RecipeIngredient> getBasicIngredients() {
        return getIngredientByType("basic");
    }

    /**
     * Keeps, in order, the ingredients whose linked ingredient type equals the given string
     * exactly; "Regular" would not match "regular".
     */
    private List<RecipeIngredient> getIngredientByType(String type) {

        brw<RecipeIngredient> recipeIngredients = new brw<>();

        for (RecipeIngredient ingredient : getIngredients())
            if (ingredient.getIngredient().getTyp().equals(type))
                recipeIngredients.a(ingredient);

        return recipeIngredients;
    }

    /**
     * Sums price times unit count over the regular ingredients and, for each one, only the
     * products whose retailer equals retailerId. For example, one matching product at 1.49 needing
     * 2 units adds 2.98. Basic ingredients and other retailers' products add nothing, and an empty
     * ingredient list gives 0.
     */
    public float getTotalPrice(String country, String retailerId, int outpuType) {

        float total = 0;

        for (RecipeIngredient ingredient : getRegularIngredients())
            for (Product product : ingredient.getIngredient().getProducts()) {
                if (product.getRetailer().equals(retailerId)) {
                    int count;
                    // PriceFormatter decides how many whole units of this product cover the
                    // ingredient's localized quantity for the country and output type.
                    count = PriceFormatter.getProductCount(product, ingredient.getLocalizedQuantityProduct(country, outpuType));
                    // The double product is narrowed to float by the compound assignment, so the
                    // total carries float precision.
                    total += product.getPrice() * count;
                }
            }

        return total;
    }

    public String getId() {
        return realmGet$id();
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    public LocalizedText getLocalizedTitle() {
        return realmGet$localizedTitle();
    }

    public void setLocalizedTitle(LocalizedText localizedTitle) {
        realmSet$localizedTitle(localizedTitle);
    }

    public String getRtype() {
        return realmGet$rtype();
    }

    public void setRtype(String rtype) {
        realmSet$rtype(rtype);
    }

    public String getNotes() {
        return realmGet$notes();
    }

    public void setNotes(String notes) {
        realmSet$notes(notes);
    }

    public LocalizedText getAuthorComment() {
        return realmGet$authorComment();
    }

    public void setAuthorComment(LocalizedText localizedText) {
        realmSet$authorComment(localizedText);
    }

    public String getCountry() {
        return realmGet$country();
    }

    public void setCountry(String country) {
        realmSet$country(country);
    }

    public int getPreparationTime() {
        return realmGet$preparationTime();
    }

    public void setPreparationTime(int preparationTime) {
        realmSet$preparationTime(preparationTime);
    }

    public int getCookingTime() {
        return realmGet$cookingTime();
    }

    public void setCookingTime(int cookingTime) {
        realmSet$cookingTime(cookingTime);
    }

    public RecipeNutrition getRecipeNutrition() {
        return realmGet$recipeNutrition();
    }

    public void setRecipeNutrition(RecipeNutrition recipeNutrition) {
        realmSet$recipeNutrition(recipeNutrition);
    }

    public brw<Step> getSteps() {
        return realmGet$steps();
    }

    public void setSteps(brw<Step> steps) {
        realmSet$steps(steps);
    }

    public brw<Author> getAuthors() {
        return realmGet$authors();
    }

    public void setAuthors(brw<Author> authors) {
        realmSet$authors(authors);
    }

    public brw<Retailer> getRetailers() {
        return realmGet$retailers();
    }

    public void setRetailers(brw<Retailer> retailers) {
        realmSet$retailers(retailers);
    }

    public brw<RecipeIngredient> getIngredients() {
        return realmGet$ingredients();
    }

    public void setIngredients(brw<RecipeIngredient> ingredients) {
        realmSet$ingredients(ingredients);
    }

    public brw<Image> getImageList() {
        return realmGet$imageList();
    }

    public void setImageList(brw<Image> imageList) {
        realmSet$imageList(imageList);
    }

    public LocalizedDate getLocalizedPublishDate() {
        return realmGet$localizedPublishDate();
    }

    public void setLocalizedPublishDate(LocalizedDate localizedPublishDate) {
        realmSet$localizedPublishDate(localizedPublishDate);
    }

    public String getCreationDate() {
        return realmGet$creationDate();
    }

    public void setCreationDate(String creationDate) {
        realmSet$creationDate(creationDate);
    }

    public String getUpdateDate() {
        return realmGet$updateDate();
    }

    public void setUpdateDate(String updateDate) {
        realmSet$updateDate(updateDate);
    }

    public LocalizedText getAdditionalTipp() {
        return realmGet$additionalTipp();
    }

    public void setAdditionalTipp(LocalizedText additionalTipp) {
        realmSet$additionalTipp(additionalTipp);
    }

    /**
     * Returns an empty string instead of null when no author comment is set, so callers can
     * display the result directly.
     */
    public String getAuthorCommentText(){

        if(getAuthorComment() != null)
            return getAuthorComment().getText();
        else
            return "";
    }

    /**
     * Writes through the realmSet$ accessors directly. It refreshes the three values that the
     * FIELD_PRICE, FIELD_KCAL and FIELD_TITLE names refer to, so sorting by them reflects the
     * country last passed here.
     */
    public void updateSortingFields(String country){
        realmSet$price(getPriceForFirstRetailer(country));
        // Fails if recipeNutrition or localizedTitle has been set to null; the constructor
        // otherwise guarantees both exist.
        realmSet$kcal(getRecipeNutrition().getCalories());
        realmSet$title(getLocalizedTitle().getText());
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public LocalizedText realmGet$localizedTitle() {
        return localizedTitle;
    }

    @Override
    public String realmGet$rtype() {
        return rtype;
    }

    @Override
    public String realmGet$notes() {
        return notes;
    }

    @Override
    public LocalizedText realmGet$authorComment() {
        return authorComment;
    }

    @Override
    public String realmGet$country() {
        return country;
    }

    @Override
    public LocalizedDate realmGet$localizedPublishDate() {
        return localizedPublishDate;
    }

    @Override
    public String realmGet$creationDate() {
        return creationDate;
    }

    @Override
    public String realmGet$updateDate() {
        return updateDate;
    }

    @Override
    public LocalizedText realmGet$additionalTipp() {
        return additionalTipp;
    }

    @Override
    public String realmGet$trackingMode() {
        return trackingMode;
    }

    @Override
    public LocalizedInt realmGet$publishDuration() {
        return publishDuration;
    }

    @Override
    public LocalizedDateList realmGet$publishDates() {
        return publishDates;
    }

    @Override
    public String realmGet$sponsored() {
        return sponsored;
    }

    @Override
    public String realmGet$sponsoredColorCode() {
        return sponsoredColorCode;
    }

    @Override
    public String realmGet$sponsorTitle() {
        return sponsorTitle;
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    @Override
    public String realmGet$isStandRecipe() {
        return isStandRecipe;
    }

    @Override
    public String realmGet$trackingLink() {
        return trackingLink;
    }

    @Override
    public String realmGet$gdocs() {
        return gdocs;
    }

    @Override
    public brw realmGet$ingredients() {
        return ingredients;
    }

    @Override
    public RecipeNutrition realmGet$recipeNutrition() {
        return recipeNutrition;
    }

    @Override
    public brw realmGet$steps() {
        return steps;
    }

    @Override
    public int realmGet$preparationTime() {
        return preparationTime;
    }

    @Override
    public int realmGet$cookingTime() {
        return cookingTime;
    }

    @Override
    public brw realmGet$retailers() {
        return retailers;
    }

    @Override
    public brw realmGet$imageList() {
        return imageList;
    }

    @Override
    public brw realmGet$authors() {
        return authors;
    }

    @Override
    public float realmGet$price() {
        return price;
    }

    @Override
    public int realmGet$kcal() {
        return kcal;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$localizedTitle(LocalizedText localizedTitle) {
        this.localizedTitle = localizedTitle;
    }

    @Override
    public void realmSet$rtype(String rtype) {
        this.rtype = rtype;
    }

    @Override
    public void realmSet$notes(String notes) {
        this.notes = notes;
    }

    @Override
    public void realmSet$authorComment(LocalizedText authorComment) {
        this.authorComment = authorComment;
    }

    @Override
    public void realmSet$country(String country) {
        this.country = country;
    }

    @Override
    public void realmSet$localizedPublishDate(LocalizedDate localizedPublishDate) {
        this.localizedPublishDate = localizedPublishDate;
    }

    @Override
    public void realmSet$creationDate(String creationDate) {
        this.creationDate = creationDate;
    }

    @Override
    public void realmSet$updateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    @Override
    public void realmSet$additionalTipp(LocalizedText additionalTipp) {
        this.additionalTipp = additionalTipp;
    }

    @Override
    public void realmSet$trackingMode(String trackingMode) {
        this.trackingMode = trackingMode;
    }

    @Override
    public void realmSet$publishDuration(LocalizedInt localizedInt) {
        this.publishDuration = localizedInt;
    }

    @Override
    public void realmSet$publishDates(LocalizedDateList localizedDateList) {
        this.publishDates = localizedDateList;
    }

    @Override
    public void realmSet$sponsored(String sponsored) {
        this.sponsored = sponsored;
    }

    @Override
    public void realmSet$sponsoredColorCode(String sponsoredColorCode) {
        this.sponsoredColorCode = sponsoredColorCode;
    }

    @Override
    public void realmSet$sponsorTitle(String sponsorTitle) {
        this.sponsorTitle = sponsorTitle;
    }

    @Override
    public void realmSet$title(String title) {
        this.title = title;
    }

    @Override
    public void realmSet$isStandRecipe(String isStandRecipe) {
        this.isStandRecipe = isStandRecipe;
    }

    @Override
    public void realmSet$trackingLink(String trackingLink) {
        this.trackingLink = trackingLink;
    }

    @Override
    public void realmSet$gdocs(String gdocs) {
        this.gdocs = gdocs;
    }

    @Override
    public void realmSet$ingredients(brw ingredients) {
        this.ingredients = ingredients;
    }

    @Override
    public void realmSet$recipeNutrition(RecipeNutrition recipeNutrition) {
        this.recipeNutrition = recipeNutrition;
    }

    @Override
    public void realmSet$steps(brw steps) {
        this.steps = steps;
    }

    @Override
    public void realmSet$preparationTime(int preparationTime) {
        this.preparationTime = preparationTime;
    }

    @Override
    public void realmSet$cookingTime(int cookingTime) {
        this.cookingTime = cookingTime;
    }

    @Override
    public void realmSet$retailers(brw retailers) {
        this.retailers = retailers;
    }

    @Override
    public void realmSet$imageList(brw imageList) {
        this.imageList = imageList;
    }

    @Override
    public void realmSet$authors(brw authors) {
        this.authors = authors;
    }

    @Override
    public void realmSet$price(float price) {
        this.price = price;
    }

    @Override
    public void realmSet$kcal(int kcal) {
        this.kcal = kcal;
    }
}
