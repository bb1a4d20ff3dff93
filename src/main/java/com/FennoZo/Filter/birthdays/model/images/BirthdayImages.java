package com.FennoZo.Filter.birthdays.model.images;

import java.util.ArrayList;

/**
 * One birthday card category: its name, the image that stands for it and the URLs of its cards.
 */
public class BirthdayImages {

    String name;
    String defaultImage;
    ArrayList<String> images;

    public BirthdayImages(String name, String defaultImage, ArrayList<String> images) {
        this.name = name;
        this.defaultImage = defaultImage;
        this.images = images;
    }

    public String getName() {
        return name;
    }

    public String getDefaultImage() {
        return defaultImage;
    }

    public ArrayList<String> getImages() {
        return images;
    }
}
