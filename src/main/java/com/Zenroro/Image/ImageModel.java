package com.Zenroro.Image;

/**
 * One image of the images table: its database id and its path, a file path or a file:/content:
 * URI string.
 */
public class ImageModel {
    int id;
    String path;

    public ImageModel(int id, String path) {
        this.id = id;
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
