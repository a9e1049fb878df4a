/*
 * Holds a campaign record with title, link, description, image, country, a list of publish dates
 * and two text flags. As in the other models, public accessors pass through realmGet$/realmSet$
 * pairs that alone touch the fields. Derived checks read those values: isToday walks the publish
 * dates, isTrackingEnabled reads the tracking mode, isSponsoredCampaign reads the link, and
 * getCoverImage builds a URL from the image.
 */
package com.zalravia.app.zalravia.models;

import android.text.format.DateUtils;

import unnamed.CampaignRealmProxyInterface;
import unnamed.brw;
import unnamed.bsc;

public class Campaign extends bsc implements CampaignRealmProxyInterface {
    /**
     * Returns true at the first publish date that DateUtils.isToday accepts as the current day,
     * reading each entry's value as epoch milliseconds; an empty list gives false, and a null list
     * throws NullPointerException in the loop. An entry whose text does not parse reads as 0,
     * which is 1 January 1970 and so does not count as today.
     */
    public boolean isToday()
    {
        boolean ret = false;
        brw<DateModel> entries = getPublishDates();
        for(DateModel entry : entries)
        {
            if(DateUtils.isToday(entry.getDate()))
            {
                ret = true;
                break;
            }
        }
        return ret;
    }

    /**
     * Same rule as in Author: "" without an image, otherwise the image URL plus the kptnkey query
     * parameter.
     */
    public String getCoverImage() {
        return (getImage() == null) ? "" : (getImage().getUrl() + "?kptnkey=YOUR_API_KEY");
    }

    /**
     * Strings start as ""; image and publishDates start as null, so isToday needs publish dates
     * set first.
     */
    private String id = "";
    private String title = "";
    private String link = "";
    private String description = "";
    private Image image;
    private String country = "";
    private brw<DateModel> publishDates;
    private String trackingMode = "";
    private String sponsored = "";

    public Image getImage() { return realmGet$image(); }

    public void setImage(Image image) { realmSet$image(image); }

    public String getTitle() { return realmGet$title(); }

    public void setTitle(String title) { realmSet$title(title); }

    public String getId() {
        return realmGet$id();
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    public String getLink() {
        return realmGet$link();
    }

    public void setLink(String link) {
        realmSet$link(link);
    }

    public String getDescription() { return realmGet$description(); }

    public void setDescription(String description) { realmSet$description(description); }

    public String getCountry() { return realmGet$country(); }

    public void setCountry(String country) { realmSet$country(country); }

    public String getTrackingMode() { return realmGet$trackingMode(); }

    public void setTrackingMode(String trackingMode) {realmSet$trackingMode(trackingMode); }

    public String getSponsored() { return realmGet$sponsored(); }

    public void setSponsored(String sponsored) { realmSet$sponsored(sponsored); }

    public brw<DateModel> getPublishDates() { return realmGet$publishDates(); }

    public void setPublishDates(brw<DateModel> publishDates) { realmSet$publishDates(publishDates); }

    /**
     * Case-insensitive match: "yes" and "YES" enable tracking, while "", "no" or "true" do not; a
     * null mode throws NullPointerException.
     */
    public boolean isTrackingEnabled() {
        return (getTrackingMode().equalsIgnoreCase("yes"));
    }

    /**
     * Decided by a non-empty link alone, not by the sponsored field: a link of "" gives false
     * whatever sponsored holds.
     */
    public boolean isSponsoredCampaign() {
        return (!getLink().isEmpty());
    }

    // Realm field accessors
    @Override
    public String realmGet$country() {
        return country;
    }

    @Override
    public String realmGet$description() {
        return description;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public Image realmGet$image() {
        return image;
    }

    @Override
    public String realmGet$link() {
        return link;
    }

    @Override
    public brw realmGet$publishDates() {
        return publishDates;
    }

    @Override
    public String realmGet$sponsored() {
        return sponsored;
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    @Override
    public String realmGet$trackingMode() {
        return trackingMode;
    }

    @Override
    public void realmSet$country(String country) {
        this.country = country;
    }

    @Override
    public void realmSet$description(String description) {
        this.description = description;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$image(Image image) {
        this.image = image;
    }

    @Override
    public void realmSet$link(String link) {
        this.link = link;
    }

    @Override
    public void realmSet$publishDates(brw publishDates) {
        this.publishDates = publishDates;
    }

    @Override
    public void realmSet$sponsored(String sponsored) {
        this.sponsored = sponsored;
    }

    @Override
    public void realmSet$title(String title) {
        this.title = title;
    }

    @Override
    public void realmSet$trackingMode(String trackingMode) {
        this.trackingMode = trackingMode;
    }
}
