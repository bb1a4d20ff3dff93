/*
 * Draws one photo through the active mirror shader, cropped so every mirror cell is covered, and
 * lets a drag on the bare photo pan that crop. Mirror changes, surface resizes and addOverlays set
 * shouldUpdateBound. The next drawFrame then runs computeFillRatio, which derives the crop origin
 * (sX, sY), the visible fraction (fW, fH) and their limits, and hands them to the current overlay.
 * Drags that hit no text or sticker return dummyOverlay, and setPositionAndScale turns their pixel
 * offsets into a clamped crop origin.
 */
package com.FennoZo.Filter.photo.mirrorphoto.surface;

import android.content.Context;
import android.opengl.GLES20;

import com.FennoZo.Filter.effect.utils.Utils;
import com.FennoZo.Filter.photo.corephoto.controller.MultiTouchController;
import com.FennoZo.Filter.photo.corephoto.surface.EditorBaseGLSV;
import com.FennoZo.Filter.photo.corephoto.surface.listener.GLSVListener;
import com.FennoZo.Filter.photo.corephoto.surface.operation.IOperation;
import com.FennoZo.Filter.photo.corephoto.surface.overlay.OpenGLOverlay;
import com.FennoZo.Filter.photo.corephoto.surface.overlay.Overlay;
import com.FennoZo.Filter.photo.mirrorphoto.surface.operation.mirror.IMirror;
import com.FennoZo.Filter.photo.mirrorphoto.surface.overlay.MirrorOverlay;

import java.io.File;

import javax.microedition.khronos.opengles.GL10;

public class MirrorGLSV extends EditorBaseGLSV {

  private static final String TAG = "MirrorGLSV";

  protected float imgWidth;
  protected float imgHeight;

  // top = sY, left = sX, size = fW x fH in texture coordinates
  // 0 <= sX <= 1 - fW and 0 <= sY <= 1 - fH
  private float sX, sY;
  private float fW, fH;
  private float rows, cols;
  /**
   * Largest allowed sX and sY, set to 1 - fW and 1 - fH, which keeps the crop inside the texture.
   */
  private float maxX, maxY;

  private boolean shouldUpdateBound;

  private IMirror mirror;

  /**
   * No-op overlay that marks a drag on the photo itself, so that the drag pans the crop.
   */
  private OpenGLOverlay dummyOverlay = new OpenGLOverlay("", 0, 0, 1) {

    @Override
    public void draw() {

    }

    @Override
    public void load() {

    }

    @Override
    public void unload() {

    }
  };

  public MirrorGLSV(Context context, GLSVListener listener) {
    super(context, listener);
  }

  private void boundCheck() {
    if (sX > maxX) sX = maxX;
    if (sX < 0) sX = 0;
    if (sY > maxY) sY = maxY;
    if (sY < 0) sY = 0;
  }

  @Override
  public void onSurfaceChanged(GL10 unused, int width, int height) {
    // Set the flag first so the next drawFrame recomputes the crop for the new surface size.
    shouldUpdateBound = true;
    super.onSurfaceChanged(unused, width, height);
  }

  /**
   * Scales the image to cover one cell: the side that already fits is matched and the other side
   * overflows and is cropped. Example: a 1000x500 surface, 1 row x 2 cols and an 800x600 image
   * give cs = rs = 500. Since cs/rs = 1 is not above 1.33, fitH = 500 and fitW = 666.7. That gives
   * fW = 0.75, fH = 1, a centred sX = 0.125, sY = 0 and maxX = 0.25.
   */
  private void computeFillRatio() {
    if (shouldUpdateBound) {
      imgWidth = curOverlay.getImageWidth();
      imgHeight = curOverlay.getImageHeight();
      // A zero image size leaves shouldUpdateBound set, so the fit is retried on the next frame.
      if (imgHeight == 0 || imgWidth == 0) {
        return;
      }

      rows = mirror.getRows();
      cols = mirror.getCols();

      float cs = surWidth / cols;
      float rs = surHeight / rows;
      float fitW, fitH;
      if (rs < cs) {
        if (rs / cs >= imgHeight / imgWidth) {
          fitH = rs;
          fitW = imgWidth * rs / imgHeight;
        } else {
          fitW = cs;
          fitH = imgHeight * cs / imgWidth;
        }
      } else {
        if (cs / rs > imgWidth / imgHeight) {
          fitW = cs;
          fitH = imgHeight * cs / imgWidth;
        } else {
          fitH = rs;
          fitW = imgWidth * rs / imgHeight;
        }
      }

      fW = cs / fitW;
      fH = rs / fitH;

      sX = (1 - fW) / 2;
      sY = (1 - fH) / 2;

      maxX = 1 - fW;
      maxY = 1 - fH;
      boundCheck();

      shouldUpdateBound = false;

      Utils.printLog(TAG, "sX: " + sX + " sY:" + sY + " fW:" + fW + " fH:" + fH);
    }
  }

  @Override
  public void addOverlays(final File[] files) {
    // Runs on the GL thread, so overlays and curOverlay change only between frames.
    queueEvent(new Runnable() {

      @Override
      public void run() {
        for (int i = 0; i < files.length; i++) {
          // A null entry ends the task before curOverlay is chosen or the crop is flagged.
          if (files[i] == null) {
            return;
          }

          overlays.add(new MirrorOverlay(files[i].getAbsolutePath(), (int) surWidth, (int) surHeight, i));
        }

        curOverlay = (OpenGLOverlay) overlays.get(0);
        shouldUpdateBound = true;
      }
    });
  }

  @Override
  protected void drawFrame() {
    GLES20.glClearColor(1, 1, 1, 1);
    GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

    if (curOverlay != null) {
      computeFillRatio();

      curOverlay.setSX(sX);
      curOverlay.setSY(sY);
      // Two-cell shaders fold one coordinate into [0, 0.5], so multiplying by rows and cols
      // stretches that half over the visible fraction. For example, fW 0.75 x 2 cols = 1.5, and
      // 0.5 x 1.5 = 0.75.
      curOverlay.setFH(fH * rows);
      curOverlay.setFW(fW * cols);
      curOverlay.draw();
    }
  }

  @Override
  public boolean setPositionAndScale(Object obj, MultiTouchController.PositionAndScale pos,
      MultiTouchController.PointInfo info) {
    return setPositionAndScale(((Overlay) obj), pos, info);
  }

  @Override
  public boolean setPositionAndScale(Overlay obj, MultiTouchController.PositionAndScale newImgPosAndScale,
      MultiTouchController.PointInfo touchPoint) {
    // Worked example: dx 100 on a 1000 px surface moves the crop origin 0.1 from where it was at
    // drag start, then boundCheck clamps it.
    if (obj == dummyOverlay) {
      float dx = newImgPosAndScale.getXOff();
      float dy = newImgPosAndScale.getYOff();
      sX = startSX + dx / surWidth;
      sY = startSY + dy / surHeight;
      boundCheck();
      requestRender();
    } else {
      super.setPositionAndScale(obj, newImgPosAndScale, touchPoint);
    }
    return true;
  }

  /**
   * Crop origin captured at drag start; each move is applied relative to it rather than
   * accumulated.
   */
  private float startSX, startSY;

  @Override
  public Overlay getDraggableObjectAtPoint(MultiTouchController.PointInfo info) {
    Overlay obj = textManager.getDraggableObjectAtPoint(info);
    if (obj == null && stickerManager != null) {
      obj = stickerManager.getDraggableObjectAtPoint(info);
    }
    if (obj == null) {
      // remember the offset at drag start
      startSX = sX;
      startSY = sY;
      obj = dummyOverlay;
    }

    if (obj != this.selectedOverlay) {
      this.selectedOverlay = obj;
      listener.onOverlaySelect(selectedOverlay);
      requestRender();
    }
    return obj;
  }

  @Override
  public void setOperation(IOperation[] operations) {
    // Only the first IMirror that differs from the current one is taken; an IMirror equal to the
    // current one is skipped and the search goes on.
    for (IOperation operation : operations) {
      if (operation instanceof IMirror) {
        if (mirror == null || mirror != operation) {
          this.mirror = (IMirror) operation;
          shouldUpdateBound = true;
          break;
        }
      }
    }
    super.setOperation(operations);
  }

  @Override
  public boolean isSquare() {
    return false;
  }

}
