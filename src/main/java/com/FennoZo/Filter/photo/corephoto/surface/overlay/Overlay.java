package com.FennoZo.Filter.photo.corephoto.surface.overlay;

import com.FennoZo.Filter.photo.corephoto.controller.MultiTouchController;

/**
 * Where an image sits on the display. Positions are pixels from the display centre with y down;
 * the angle is in radians; at scale 1 the image takes imageWidth x imageHeight pixels, which is
 * widthRatio x heightRatio of the display. The defaults fill the display.
 */
public abstract class Overlay {
    protected float displayWidth;
    protected float displayHeight;
    protected float imageWidth;
    protected float imageHeight;
    protected float widthRatio = 1;
    protected float heightRatio = 1;
    protected float scaleX = 1;
    protected float scaleY = 1;
    protected float angle;
    protected float centerX;
    protected float centerY;
    protected String imagePath;
    protected boolean enableTranslate = true;
    protected boolean enableRotate = true;
    protected boolean enableScale = true;
    /**
     * Set until the first placement, which then puts the image in the middle at scale 1.
     */
    protected boolean firstLoad = true;

    public abstract void draw();

    public abstract void load();

    public abstract void unload();

    public void updateWH(int displayWidth, int displayHeight) {
        this.displayWidth = displayWidth;
        this.displayHeight = displayHeight;
    }

    /**
     * x and y are pixels from the display centre, y down. The point is turned back by the angle
     * about the centre and tested against the scaled image.
     */
    public boolean containsPoint(float x, float y) {
        float dx = x - centerX;
        float dy = y - centerY;
        double cos = Math.cos(angle);
        double sin = Math.sin(angle);
        return Math.abs(dx * cos + dy * sin) <= imageWidth * scaleX / 2
                && Math.abs(dy * cos - dx * sin) <= imageHeight * scaleY / 2;
    }

    /**
     * Takes what the gesture allows: the position when translation is on; with two or more
     * fingers the scale (per axis when uiMode has bit 2) and, when uiMode has bit 1, the angle.
     * Returns false when the overlay takes no gesture at all.
     */
    public boolean setPos(MultiTouchController.PositionAndScale pos, int uiMode, int nTouch) {
        if (enableTranslate) {
            centerX = pos.getXOff();
            centerY = pos.getYOff();
        }
        if (enableScale && nTouch > 1) {
            if ((uiMode & 2) != 0) {
                scaleX = pos.getScaleX();
                scaleY = pos.getScaleY();
            } else {
                scaleX = scaleY = pos.getScale();
            }
        }
        if (enableRotate && nTouch > 1 && (uiMode & 1) != 0) {
            angle = pos.getAngle();
        }
        return enableTranslate || enableScale || enableRotate;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public float getCenterX() {
        return centerX;
    }

    public void setCenterX(float centerX) {
        this.centerX = centerX;
    }

    public float getCenterY() {
        return centerY;
    }

    public void setCenterY(float centerY) {
        this.centerY = centerY;
    }

    public float getScaleX() {
        return scaleX;
    }

    public void setScaleX(float scaleX) {
        this.scaleX = scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }

    public void setScaleY(float scaleY) {
        this.scaleY = scaleY;
    }

    public float getAngle() {
        return angle;
    }

    public void setAngle(float angle) {
        this.angle = angle;
    }

    public float getWidthRatio() {
        return widthRatio;
    }

    public void setWidthRatio(float widthRatio) {
        this.widthRatio = widthRatio;
    }

    public float getHeightRatio() {
        return heightRatio;
    }

    public void setHeightRatio(float heightRatio) {
        this.heightRatio = heightRatio;
    }

    public float getImageWidth() {
        return imageWidth;
    }

    public void setImageWidth(float imageWidth) {
        this.imageWidth = imageWidth;
    }

    public float getImageHeight() {
        return imageHeight;
    }

    public void setImageHeight(float imageHeight) {
        this.imageHeight = imageHeight;
    }

    public void setDisplayWidth(float displayWidth) {
        this.displayWidth = displayWidth;
    }

    public void setDisplayHeight(float displayHeight) {
        this.displayHeight = displayHeight;
    }
}
