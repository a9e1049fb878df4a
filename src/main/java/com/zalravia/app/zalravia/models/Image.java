/*
 * Holds an image's name and URL; Author and Campaign append a query parameter to the URL for their
 * cover images.
 */
package com.zalravia.app.zalravia.models;

import unnamed.ImageRealmProxyInterface;
import unnamed.bsc;

public class Image extends bsc implements ImageRealmProxyInterface {
    /**
     * Both start as "", so an image created without a URL yields only the query parameter in those
     * cover URLs.
     */
    private String name = "";
    private String url  = "";

    public String getName() {
        return realmGet$name();
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public String getUrl() {
        return realmGet$url();
    }

    public void setUrl(String url) {
        realmSet$url(url);
    }

    // Realm field accessors
    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public String realmGet$url() {
        return url;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$url(String url) {
        this.url = url;
    }
}
