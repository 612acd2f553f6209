/*
 * Pairs a Trailer code with a count. hasValidData accepts it only with a non-empty code and a
 * positive amount. The nested Type enum prints as its one-letter value.
 */
package com.daltetra.balearia.data.model;

import lib.common.util.StringUtils;
import lib.common.util.model.Trailer;

public class PetQuery extends Trailer {

    /**
     * Starts at 0, so a query built without an amount fails hasValidData until setAmount gives a
     * positive count.
     */
    private int amount = 0;

    public PetQuery() {
        super();
    }

    public PetQuery(Trailer trailer) {
        super(trailer);
    }

    public PetQuery(Trailer trailer, int amount) {
        super(trailer);
        this.amount = amount;
    }

    public int getAmount() {
        return amount;
    }

    public boolean hasValidData() {
        return !StringUtils.isEmpty(getCode()) && amount > 0;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public enum Type {

        TRANSPORTIN("T"), PEQUEÑA("P"), GRANDE("G");
        private final String value;

        Type(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return value;
        }

    }

}
