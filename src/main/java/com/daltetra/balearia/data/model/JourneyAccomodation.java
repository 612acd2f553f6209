/*
 * Holds an accommodation type string and its list of JourneyInfo entries. Nested enums carry the
 * string codes for lounge, seat and cabin kinds. Each enum overrides toString to return its code,
 * so name(), which valueOf expects, and toString() differ. The same constant name can carry
 * different codes in different enums: NEPTUNO_PLUS is "NEPPLUS" in TYPES but "NEPTUNOPLUS" in
 * BUTACA, and LOBBY is "CAFETERIA" in TYPES but "LOBBY BAR" in Type. Codes should therefore be
 * compared through the enum that matches the data.
 */
package com.daltetra.balearia.data.model;

import java.io.Serializable;
import java.util.ArrayList;

public class JourneyAccomodation implements Serializable {
    private ArrayList<JourneyInfo> info;
    private String type;

    public ArrayList<JourneyInfo> getInfo() {
        return info;
    }

    public String getType() {
        return type;
    }

    public void setInfo(ArrayList<JourneyInfo> info) {
        this.info = info;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * TYPES mixes the lounge, seat and VIP codes into one list. VIP and BUTACA repeat subsets of
     * it.
     */
    public enum TYPES {
        LOBBY("CAFETERIA"),
        SIRENA("SIRENA"),
        SIRENA_PLUS("SIREPLUS"),
        NEPTUNO("NEPTUNO"),
        NEPTUNO_PLUS("NEPPLUS"),
        VIP("VIP"),
        VIP_PLUS("VIPPLUS");

        private String stringValue;

        TYPES(String toString) {
            stringValue = toString;
        }

        @Override
        public String toString() {
            return stringValue;
        }
    }

    public enum VIP {
        SALA_VIP("VIP"),
        SALA_VIP_PLUS("VIPPLUS");

        private String stringValue;

        VIP(String toString) {
            stringValue = toString;
        }

        @Override
        public String toString() {
            return stringValue;
        }
    }

    public enum BUTACA {
        SIRENA("SIRENA"),
        SIRENA_PLUS("SIREPLUS"),
        NEPTUNO("NEPTUNO"),
        NEPTUNO_PLUS("NEPTUNOPLUS");

        private String stringValue;

        BUTACA(String toString) {
            stringValue = toString;
        }

        @Override
        public String toString() {
            return stringValue;
        }
    }

    /**
     * Top-level accommodation kinds. LOBBY's code contains a space.
     */
    public enum Type {
        BUTACA("BUTACA"),
        VIP("VIP"),
        CAMAROTE("CAMAROTE"),
        LOBBY("LOBBY BAR");

        private String stringValue;

        Type(String toString) {
            stringValue = toString;
        }

        @Override
        public String toString() {
            return stringValue;
        }
    }
}
