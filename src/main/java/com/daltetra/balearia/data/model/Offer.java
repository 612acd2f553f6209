package com.daltetra.balearia.data.model;

import java.io.Serializable;

/**
 * An offer in the offers list; link is the address of its detail.
 */
public class Offer implements Serializable {

    private String title;
    private Float normalPrice;
    private String image;
    private String link;

    public String getTitle() {
        return title;
    }

    /**
     * Null when the offer shows no price.
     */
    public Float getNormalPrice() {
        return normalPrice;
    }

    public String getImage() {
        return image;
    }

    public String getLink() {
        return link;
    }
}
