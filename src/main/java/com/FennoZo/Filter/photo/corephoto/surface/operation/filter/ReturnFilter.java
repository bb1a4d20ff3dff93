/*
 * The entry FilterHelper puts first. It never sets any adjustment field, so every field keeps its
 * default zero. It uses the fixed thumbnail return.png instead of the thumbPath field.
 */
package com.FennoZo.Filter.photo.corephoto.surface.operation.filter;

public class ReturnFilter extends AbstractFilter {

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

    @Override
    public String getThumbPath() {
        return THUMB_PATH+"return.png";
    }
}
