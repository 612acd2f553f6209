package lib.common.util.model;

import java.io.Serializable;

/**
 * Base of the app's forms: fields are read and written by key, and each subclass answers for the
 * keys it knows. The base answers "unknown key": no value, not valid, not stored.
 */
public abstract class FormModel implements Content {

    private String lastModifiedField;

    public abstract boolean hasValidData();

    public boolean hasValidData(String key) {
        return false;
    }

    public abstract String getFormTitle();

    public String getValueString(String key) {
        return null;
    }

    public boolean getValueBoolean(String key) {
        return false;
    }

    public long getValueLong(String key) {
        return 0;
    }

    public Serializable getValueSerializable(String key) {
        return null;
    }

    public boolean setValue(String key, String value) {
        return false;
    }

    public boolean setValue(String key, int value) {
        return false;
    }

    public boolean setValue(String key, long value) {
        return false;
    }

    public boolean setValue(String key, boolean value) {
        return false;
    }

    public boolean setValue(String key, Serializable value) {
        return false;
    }

    protected void setLastModifiedField(String key) {
        lastModifiedField = key;
    }
}
