/*
 * Carries one path string from the images table to the adapter, which parses it as a Uri.
 */
package com.Zenroro.Image;

/**
 * One image of the images table: its path, a file path or a file:/content: URI string.
 */
public class ImageModel {
    String path;

    public ImageModel(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
