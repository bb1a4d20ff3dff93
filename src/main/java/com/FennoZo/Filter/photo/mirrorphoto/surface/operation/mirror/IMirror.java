/*
 * Operation contract for mirror layouts. It adds the cell grid read by MirrorGLSV, an index and a
 * camera switch, plus folder prefixes for textures and thumbnails.
 */
package com.FennoZo.Filter.photo.mirrorphoto.surface.operation.mirror;

import com.FennoZo.Filter.photo.corephoto.surface.operation.IOperation;

public interface IMirror extends IOperation {

  public static final String TEXTURE_PATH = "textures/mirrors/";
  public static final String THUMB_PATH = "thumbs/mirrors/";

  int getRows();

  int getCols();

  void setIndex(int id);

  void setIsCamera(boolean isCamera);

}
