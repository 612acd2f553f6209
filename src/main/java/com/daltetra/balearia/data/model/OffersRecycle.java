/*
 * Holds titulo, precio and image as strings fixed by the constructor and read back through
 * getters. No field can be changed later, and no text is parsed.
 */
package com.daltetra.balearia.data.model;

public class OffersRecycle {

    private String titulo;
    private String precio;
    private String image;

    public OffersRecycle(String titulo, String precio, String image) {
        this.titulo = titulo;
        this.precio = precio;
        this.image = image;
    }

    public String getImage() {
        return image;
    }

    public String getPrecio() {
        return precio;
    }

    public String getTitulo() {
        return titulo;
    }
}
