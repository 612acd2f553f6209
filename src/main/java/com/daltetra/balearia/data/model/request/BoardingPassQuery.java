/*
 * Locator request extended with nif and email; the locator goes through Locator's constructor,
 * which in turn sets the inherited source tag.
 */
package com.daltetra.balearia.data.model.request;

public class BoardingPassQuery extends Locator {
    public final String nif;
    public final String email;

    public BoardingPassQuery(final String locator, final String nif, final String email) {
        super(locator);
        this.nif = nif;
        this.email = email;
    }
}
