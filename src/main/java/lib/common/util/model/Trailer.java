package lib.common.util.model;

import java.io.Serializable;

/**
 * A coded item: a code ("id") and its description ("desc"), as the backend sends them. Equal to
 * another item with the same code, or to a String holding that code.
 */
public class Trailer implements Serializable, Comparable<Trailer> {

    private String id = "";
    private String desc = "";

    public Trailer() {
    }

    public Trailer(String code) {
        this.id = code;
    }

    public Trailer(String code, String description) {
        this.id = code;
        this.desc = description;
    }

    /**
     * A null source gives an empty item.
     */
    public Trailer(Trailer other) {
        if (other != null) {
            this.id = other.id;
            this.desc = other.desc;
        }
    }

    public String getCode() {
        return id;
    }

    public String getDescription() {
        return desc;
    }

    public boolean hasCode() {
        return id != null && !id.isEmpty();
    }

    public void setId(String code) {
        this.id = code;
    }

    /**
     * Orders by description, ignoring case, as the lists are shown to the user.
     */
    @Override
    public int compareTo(Trailer other) {
        String mine = desc == null ? "" : desc;
        String theirs = other == null || other.desc == null ? "" : other.desc;
        return mine.compareToIgnoreCase(theirs);
    }

    @Override
    public boolean equals(Object other) {
        if (other instanceof String) {
            return other.equals(id);
        }
        if (other instanceof Trailer) {
            String code = ((Trailer) other).id;
            return id == null ? code == null : id.equals(code);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }

    @Override
    public String toString() {
        return desc;
    }
}
