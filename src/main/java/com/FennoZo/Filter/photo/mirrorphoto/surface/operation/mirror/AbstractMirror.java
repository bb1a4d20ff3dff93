/*
 * Shared base for the mirror operations. It stores the cell grid given by each subclass, the
 * camera and half-effect switches that subclasses read when building shader text, and an index
 * used for the name. Thumbnail paths join THUMB_PATH with the subclass's thumbFileName, and the
 * remaining IOperation getters return 0 or null.
 */
package com.FennoZo.Filter.photo.mirrorphoto.surface.operation.mirror;

import android.graphics.Bitmap;

public abstract class AbstractMirror implements IMirror {

  protected int index;
  protected String thumbFileName;
  protected int rows, cols;
  protected boolean isCamera;
  protected boolean halfEffect;

  public AbstractMirror(int rows, int cols) {
    this.rows = rows;
    this.cols = cols;
  }

  public void setHalfEffect(boolean halfEffect) {
    this.halfEffect = halfEffect;
  }

  @Override
  public int getStartTextId() {
    return 0;
  }

  @Override
  public String[] getTexturePaths() {
    return null;
  }

  @Override
  public String getThumbPath() {
    return THUMB_PATH + thumbFileName + ".jpg";
  }

  @Override
  public void setIndex(int index) {
    this.index = index;
  }

  @Override
  public void setIsCamera(boolean isCamera) {
    this.isCamera = isCamera;
  }

  @Override
  public String getName() {
    // Names follow the index set by setIndex; for example, index 3 gives M-3.
    return "M-" + index;
  }

  @Override
  public String getShaderHeader() {
    return null;
  }

  @Override
  public int getRows() {
    return rows;
  }

  @Override
  public int getCols() {
    return cols;
  }

  @Override
  public Bitmap getThumb() {
    return null;
  }

  @Override
  public String getFullPath() {
    return null;
  }

  @Override
  public String getCategoryImageUrl() {
    return null;
  }

  @Override
  public String getCategoryName() {
    return null;
  }

}
