/*
 * Holds one collage template cell: an image path, a background colour, an index and a cover-fit
 * size calculation. computeRatio enlarges the image so it covers the display area with a 10-unit
 * overhang and records the ratios. resetPos sets firstLoad and reruns the parent's initPos.
 */
package com.FennoZo.Filter.photo.corephoto.surface.overlay.collage;

import android.graphics.Color;

import com.FennoZo.Filter.photo.corephoto.surface.overlay.OpenGLOverlay;

/**
 * 模板区域
 */
public class PartOverlay extends OpenGLOverlay {

  public PartOverlay(String imagePath, int displayWidth, int displayHeight, int textureId) {
    super(imagePath, displayWidth, displayHeight, textureId);
    enableRotate = false;
  }

  private int bgColor = Color.GRAY;

  public int getBgColor() {
    return bgColor;
  }

  public int getCurIndex() {
    return curIndex;
  }

  private int curIndex;

  @Override public String getImagePath() {
    return imagePath;
  }

  public boolean imageAttached() {
    // A null path means no image; an empty string still counts as attached.
    return imagePath != null;
  }

  public void resetPos() {
    firstLoad = true;
    super.initPos();
  }

  public void setBgColor(int bgColor) {
    this.bgColor = bgColor;
  }

  public void setCurIndex(int curIndex) {
    this.curIndex = curIndex;
  }

  @Override public void setImagePath(String imagePath) {
    this.imagePath = imagePath;
  }

  /**
   * 根据当前设置好的displaySize和图片的ratio 重新计算图片应占的宽高
   * 保证整个模板区域能用图片的铺满，并在图片大于所在的模板区域时，缩放成最合适的
   */
  @Override public void computeRatio() {
    float overhang = 10;
    float newWidth;
    float newHeight;
    if ((displayHeight >= displayWidth)) {
      // Compares aspect ratios to pick which side gets the overhang. For example, a 300x600
      // display (ratio 2) with a 400x400 image (ratio 1) takes the first branch and gives 610x610,
      // which covers the width of 300.
      if (displayHeight / displayWidth >= imageHeight / imageWidth) {
        newHeight = displayHeight + overhang;
        newWidth = (newHeight * this.imageWidth) / this.imageHeight;
      } else {
        newWidth = displayWidth + overhang;
        newHeight = (newWidth * this.imageHeight) / this.imageWidth;
      }
    } else {
      // Mirror of the portrait case: a display wider than the image's aspect fixes the width at
      // displayWidth + 10.
      if (displayWidth / displayHeight >= imageWidth / imageHeight) {
        newWidth = displayWidth + overhang;
        newHeight = (newWidth * this.imageHeight) / this.imageWidth;
      } else {
        newHeight = displayHeight + overhang;
        newWidth = (newHeight * this.imageWidth) / this.imageHeight;
      }
    }

    // With positive sizes, both ratios exceed 1 in every branch.
    widthRatio = newWidth / displayWidth;
    heightRatio = newHeight / displayHeight;
    // Only the image's aspect ratio feeds the next call, so calling computeRatio again gives the
    // same size.
    imageWidth = newWidth;
    imageHeight = newHeight;
  }
}
