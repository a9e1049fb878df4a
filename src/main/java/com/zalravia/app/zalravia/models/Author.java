/*
 * Holds an author record: identifier, name, link, title, a plain and a localized description, an
 * image and a sponsor. Each public getter and setter delegates to a realmGet$ or realmSet$ method,
 * and only those touch the private fields, so they are the single point where values are read and
 * written. Two derived getters build display values: the description is picked from the localized
 * text by device language, and the cover image URL is built from the author image.
 */
package com.zalravia.app.zalravia.models;

import unnamed.AuthorRealmProxyInterface;
import unnamed.bsc;

public class Author extends bsc implements AuthorRealmProxyInterface {
    /**
     * Picks German or English text through LocalizedText.getText; throws NullPointerException when
     * no localized description is set, since that field starts as null.
     */
    public String getDescription() {
        return getLocalizedDesc().getText();
    }

    /**
     * Returns "" when there is no author image, otherwise the image URL with a fixed kptnkey query
     * parameter appended, e.g. "a.jpg" becomes "a.jpg?kptnkey=" followed by the key text.
     */
    public String getCoverImage() {
        Image img = getAuthorImage();
        return (img == null) ? "" : (img.getUrl() + "?kptnkey=YOUR_API_KEY");
    }

    /**
     * String fields start as "", so their getters return an empty string rather than null until a
     * setter stores something else; localizedDesc and authorImage start as null.
     */
    private String id = "";
    private String name = "";
    private String link = "";
    private String title = "";
    private LocalizedText localizedDesc;
    private String desc = "";
    private Image authorImage;
    private String sponsor = "";

    public String getSponsor() {
        return realmGet$sponsor();
    }

    public void setSponsor(String sponsor) {
        realmSet$sponsor(sponsor);
    }

    public String getId() {
        return realmGet$id();
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    public String getName() {
        return realmGet$name();
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public String getLink() {
        return realmGet$link();
    }

    public void setLink(String link) {
        realmSet$link(link);
    }

    public String getTitle() {
        return realmGet$title();
    }

    public void setTitle(String title) {
        realmSet$title(title);
    }

    public LocalizedText getLocalizedDesc() {
        return realmGet$localizedDesc();
    }

    public void setLocalizedDesc(LocalizedText localizedDesc) {
        realmSet$localizedDesc(localizedDesc);
    }

    public String getDesc() {
        return realmGet$desc();
    }

    public void setDesc(String desc) {
        realmSet$desc(desc);
    }

    public Image getAuthorImage() {
        return realmGet$authorImage();
    }

    public void setAuthorImage(Image authorImage) {
        realmSet$authorImage(authorImage);
    }

    // Realm field accessors
    @Override
    public Image realmGet$authorImage() {
        return authorImage;
    }

    @Override
    public String realmGet$desc() {
        return desc;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$link() {
        return link;
    }

    @Override
    public LocalizedText realmGet$localizedDesc() {
        return localizedDesc;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public String realmGet$sponsor() {
        return sponsor;
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    @Override
    public void realmSet$authorImage(Image authorImage) {
        this.authorImage = authorImage;
    }

    @Override
    public void realmSet$desc(String desc) {
        this.desc = desc;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$link(String link) {
        this.link = link;
    }

    @Override
    public void realmSet$localizedDesc(LocalizedText localizedDesc) {
        this.localizedDesc = localizedDesc;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$sponsor(String sponsor) {
        this.sponsor = sponsor;
    }

    @Override
    public void realmSet$title(String title) {
        this.title = title;
    }
}
