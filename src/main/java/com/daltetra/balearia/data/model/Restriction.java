/*
 * Extends Trailer with a name field. compareTo orders two Restrictions by code ascending and falls
 * back to Trailer's ordering for any other argument; Type's three constants print as their code
 * values.
 */
package com.daltetra.balearia.data.model;

import lib.common.util.model.Trailer;

public class Restriction extends Trailer {

    private String name;

    public Restriction() {
        super();
    }

    /**
     * Negating the other-versus-this comparison gives this-versus-other: this "F0" against "F1"
     * yields a negative number, so F0 sorts first.
     */
    @Override
    public int compareTo(Trailer trailer) {
        if (trailer instanceof Restriction && trailer != null) {
            return -trailer.getCode().compareTo(getCode());
        }
        return super.compareTo(trailer);
    }

    public Restriction(Restriction template) {
        super(template);
        if (template != null)
            name = template.name;
    }

    public Restriction(String code, String description, String name) {
        super(code, description);
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public enum Type {
        COMPLETA("F0"), REDUCIDA("F1"), MINI("F2");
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
