package com.daltetra.mcmsdk.datamodel;

import java.io.Serializable;

/**
 * The version alert the configuration asks for: the newest version, its message and where to get
 * it.
 */
public class AlertVersionData implements Serializable {

    private String version;
    private String message;
    private String url;

    public String getVersion() {
        return version;
    }

    public String getMessage() {
        return message;
    }

    public String getUrl() {
        return url;
    }
}
