/*
 * Pairs a category name with its list of PIP images, and is Serializable so it can travel in a
 * fragment's argument bundle.
 */
package com.FennoZo.Filter.effect.pip.model;

import java.io.Serializable;
import java.util.ArrayList;

public class PIPCategory implements Serializable {

    String name;
    ArrayList<PIPSubCategory> pipImages;

    public PIPCategory(String name, ArrayList<PIPSubCategory> pipImages) {
        this.name = name;
        this.pipImages = pipImages;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up here.
     */
    public ArrayList<PIPSubCategory> getPipImages() {
        return pipImages;
    }
}
