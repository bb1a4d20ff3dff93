/*
 * A colour filter whose seven shader values, thumbnail file name and display name are fixed at
 * construction. FilterHelper creates one for each resource string entry.
 */
package com.FennoZo.Filter.photo.corephoto.surface.operation.filter;

public class Filter extends AbstractFilter {

    /**
     * The parameter order differs from the field declaration order and must match the column order
     * that FilterHelper parses.
     */
    public Filter(float contrast, float brightness, float saturation,
                  float vignette, float redShift, float greenShift, float blueShift, String path, String name) {
        this.contrast=contrast;
        this.brightness =brightness;
        this.saturation=saturation;
        this.vignette=vignette;
        this.redShift=redShift;
        this.greenShift=greenShift;
        this.blueShift=blueShift;
        // Holds only a file name; getThumbPath joins it to THUMB_PATH.
        this.thumbPath =path;
        this.name=name;
    }

    @Override
    public String getFullPath() {
        return null;
    }

    @Override
    public String getCategoryName() {
        return null;
    }

    @Override
    public String getCategoryImageUrl() {
        return null;
    }
}
