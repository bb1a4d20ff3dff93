/*
 * Holds the three URLs of one PIP image: the sample shown in the grid, and the thumbnail and
 * original loaded when it is chosen. It is Serializable, which putSerializable needs for the
 * categories that contain it.
 */
package com.FennoZo.Filter.effect.pip.model;

import java.io.Serializable;

public class PIPSubCategory implements Serializable {


    String sampleURL;
    String thumbURL;
    String origURL;

    /**
     * Arguments go in the order sample, thumb, original, which is the order the adapter passes
     * them.
     */
    public PIPSubCategory(String sampleURL, String thumbURL, String origURL) {
        this.sampleURL = sampleURL;
        this.thumbURL = thumbURL;
        this.origURL = origURL;
    }

    public String getSampleURL() {
        return sampleURL;
    }

    public void setSampleURL(String sampleURL) {
        this.sampleURL = sampleURL;
    }

    public String getThumbURL() {
        return thumbURL;
    }

    public void setThumbURL(String thumbURL) {
        this.thumbURL = thumbURL;
    }

    public String getOrigURL() {
        return origURL;
    }

    public void setOrigURL(String origURL) {
        this.origURL = origURL;
    }
}
