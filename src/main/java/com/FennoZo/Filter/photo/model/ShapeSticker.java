/*
 * Holds one sticker category: a name, a category image string, and two operation lists (one for
 * thumbnails, one for full images), each exposed through plain getters and setters.
 */
package com.FennoZo.Filter.photo.model;

import com.FennoZo.Filter.photo.corephoto.surface.operation.IOperation;

import java.util.ArrayList;

public class ShapeSticker {

    /**
     * Despite the name, holds IOperation objects rather than URL strings. It starts empty and is
     * non-null unless a setter passes null.
     */
    public ArrayList<IOperation> arrayListThumbURLs = new ArrayList<>();
    public ArrayList<IOperation> arrayListFullImageArray = new ArrayList<>();
    /**
     * Both strings start as empty strings, not null.
     */
    public String categoryName = "";
    public String categoryImage = "";

    public ArrayList<IOperation> getArrayListThumbURLs() {
        return arrayListThumbURLs;
    }

    /**
     * Keeps the caller's list itself, not a copy, so later changes to that list show through this
     * object.
     */
    public void setArrayListThumbURLs(ArrayList<IOperation> arrayListThumbURLs) {
        this.arrayListThumbURLs = arrayListThumbURLs;
    }

    public ArrayList<IOperation> getArrayListFullImageArray() {
        return arrayListFullImageArray;
    }

    public void setArrayListFullImageArray(ArrayList<IOperation> arrayListFullImageArray) {
        this.arrayListFullImageArray = arrayListFullImageArray;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCategoryImage() {
        return categoryImage;
    }

    public void setCategoryImage(String categoryImage) {
        this.categoryImage = categoryImage;
    }
}
