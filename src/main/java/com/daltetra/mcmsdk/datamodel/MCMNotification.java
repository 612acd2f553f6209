/*
 * Holds a notification's id and message, both fixed at construction, for the listener that hears
 * when the user closes a notification.
 */
package com.daltetra.mcmsdk.datamodel;

import java.io.Serializable;

/**
 * A notification sent through the SDK.
 */
public class MCMNotification implements Serializable {

    private String id;
    private String message;

    public MCMNotification(String id, String message) {
        this.id = id;
        this.message = message;
    }

    public String getId() {
        return id;
    }

    public String getMessage() {
        return message;
    }
}
