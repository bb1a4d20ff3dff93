/*
 * A collage cell, with rotation turned off, that loads its own image. load reads a bitmap from a
 * file at half the display size or from assets, depending on imgSrc. It records the bitmap's pixel
 * size, uploads it to unit textureId and frees it, then runs computeRatio and initPos. The cell
 * also stores a background colour, gray by default, and an index.
 */
package com.FennoZo.Filter.photo.corephoto.surface.overlay.collage;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.opengl.GLES20;

import com.FennoZo.Filter.photo.corephoto.support.AppUtils;
import com.FennoZo.Filter.photo.corephoto.surface.overlay.OpenGLOverlay;
import com.FennoZo.Filter.photo.corephoto.surface.util.OpenGLUtils;

public class PartSOverlay extends OpenGLOverlay {

  public PartSOverlay(String imagePath, int displayWidth, int displayHeight, int textureId) {
    super(imagePath, 0, displayWidth, displayHeight, textureId, 1);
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

  public boolean imageAttached() {
    // True for any non-null path, including an empty one, even though load skips empty paths.
    return imagePath != null;
  }

  @Override public void load() {
    // A null or empty path skips loading but still recomputes the ratio and position from the
    // current image size.
    if (imagePath != null && !"".equals(imagePath)) {
      Bitmap bitmap = null;
      if (imgSrc != 0) {
        if (imgSrc == 1) {
          bitmap = AppUtils.getInstantce().readAssetBitmap(imagePath);
        }
      } else {
        bitmap =
            AppUtils.readFileBitmap(imagePath, (int) displayWidth / 2, (int) displayHeight / 2);
      }
      if (bitmap != null) {
        // The size is read before recycle, because the bitmap is released right after the upload.
        imageWidth = bitmap.getWidth();
        imageHeight = bitmap.getHeight();
        OpenGLUtils.loadTexture(textureId + GLES20.GL_TEXTURE0, bitmap);
        bitmap.recycle();
      }
    }
    computeRatio();
    initPos();
  }

  public void setBgColor(int bgColor) {
    this.bgColor = bgColor;
  }

  public void setCurIndex(int curIndex) {
    this.curIndex = curIndex;
  }
}
