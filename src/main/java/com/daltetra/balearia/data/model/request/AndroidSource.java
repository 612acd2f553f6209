/*
 * Base request type whose constructor stamps every instance's source field with a fixed tag.
 */
package com.daltetra.balearia.data.model.request;

class AndroidSource {
    public final String source;

    AndroidSource() {
        this.source = "ANDROID_APP";
    }
}
