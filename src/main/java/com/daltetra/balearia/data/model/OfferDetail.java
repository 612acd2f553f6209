package com.daltetra.balearia.data.model;

import java.util.List;

/**
 * The detail of one offer; body holds its paragraphs.
 */
public class OfferDetail {

    private String image;
    private String subtitle;
    private String type;
    private Float price;
    private List<String> body;

    public String getImage() {
        return image;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getType() {
        return type;
    }

    /**
     * Null when the offer shows no price.
     */
    public Float getPrice() {
        return price;
    }

    public List<String> getBody() {
        return body;
    }
}
