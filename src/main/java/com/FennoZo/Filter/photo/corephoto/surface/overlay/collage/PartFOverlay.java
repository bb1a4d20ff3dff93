/*
 * Loads one image into a texture and places it at a random position with a small random tilt. load
 * reads the bitmap from a file or an asset depending on imgSrc and uploads it to unit textureId.
 * It then runs computeRatio and initPos. computeOriginalRatio picks the scale, angle and centre
 * once and keeps them on later calls.
 */
package com.FennoZo.Filter.photo.corephoto.surface.overlay.collage;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.FennoZo.Filter.photo.corephoto.support.AppUtils;
import com.FennoZo.Filter.photo.corephoto.surface.overlay.FBOOverlay;
import com.FennoZo.Filter.photo.corephoto.surface.util.OpenGLUtils;

public class PartFOverlay extends FBOOverlay {
  public PartFOverlay(String imagePath, int displayWidth, int displayHeight, int textureId) {
    super(imagePath, 0, displayWidth, displayHeight, textureId, 2);
  }

  private boolean isComputed;

  @Override protected void computeOriginalRatio() {
    if (!isComputed) {
      widthRatio = imageWidth / displayWidth;
      heightRatio = imageHeight / displayWidth;
      // Scales the image to a third of the display width. For example, a display of 900 and an
      // image of 600 give scale 0.5.
      scaleX = scaleY = ((displayWidth / 3.0f)) / imageWidth;
      // The tilt falls in [-0.125, 0.125). The centre offsets stay within 80% of half the display,
      // so a display width of 1000 gives centerX between -400 and 400.
      angle = (float) (Math.random() * 0.25 - 0.125);
      centerX = (float) (((Math.random()) * 1.6 - 0.8) * displayWidth / 2);
      centerY = (float) (((Math.random()) * 1.6 - 0.8) * displayHeight / 2);
      isComputed = true;
    }
  }

  @Override public void load() {
    if (imagePath != null && !"".equals(imagePath)) {
      Bitmap bitmap = null;
      // imgSrc 0 reads a file, passing half the display size, and 1 reads an asset. Any other
      // value leaves bitmap null, but the ratio and position are still computed.
      if (imgSrc != 0) {
        if (imgSrc == 1) {
          bitmap = AppUtils.getInstantce().readAssetBitmap(imagePath);
        }
      } else {
        bitmap =
            AppUtils.readFileBitmap(imagePath, (int) displayWidth / 2, (int) displayHeight / 2);
      }
      if (bitmap != null) {
        imageWidth = bitmap.getWidth();
        imageHeight = bitmap.getHeight();
        OpenGLUtils.loadTexture(textureId + GLES20.GL_TEXTURE0, bitmap);
        bitmap.recycle();
      }
    }
    computeRatio();
    initPos();
  }
}
