/*
 * Immutable holder for a single URL string.
 */
package com.daltetra.balearia.data.model.request;

public class UrlDetail {
    public final String url;

    public UrlDetail(String url) {
        this.url = url;
    }
}
