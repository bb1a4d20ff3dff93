/*
 * Draws a grid collage on a GL surface by giving each photo part its own viewport from the current
 * ILayout. In each layout rect, left and top give the cell's origin, and right and bottom are read
 * as the cell's width and height as fractions of the surface. Overlays are created, sized and
 * loaded in queueEvent runnables, so that work runs on the GL thread. A touch picks the part under
 * a point and sets curIndex, and drawFrame then outlines that part. drawFrame and loadOverlays
 * fetch one viewport per overlay by list position, so the layout needs at least as many parts as
 * there are overlays.
 */
package com.FennoZo.Filter.photo.corephoto.surface;

import android.content.Context;
import android.graphics.RectF;
import android.opengl.GLES20;

import com.FennoZo.Filter.photo.corephoto.controller.MultiTouchController;
import com.FennoZo.Filter.photo.corephoto.support.CfManager;
import com.FennoZo.Filter.photo.corephoto.support.HelperUtils;
import com.FennoZo.Filter.photo.corephoto.surface.listener.GLSVListener;
import com.FennoZo.Filter.photo.corephoto.surface.operation.IOperation;
import com.FennoZo.Filter.photo.corephoto.surface.operation.collage.ILayout;
import com.FennoZo.Filter.photo.corephoto.surface.operation.collage.grid.AbstractGrid;
import com.FennoZo.Filter.photo.corephoto.surface.operation.collage.grid.GeneralFC;
import com.FennoZo.Filter.photo.corephoto.surface.overlay.OpenGLOverlay;
import com.FennoZo.Filter.photo.corephoto.surface.overlay.Overlay;
import com.FennoZo.Filter.photo.corephoto.surface.overlay.collage.BackgroundOverlay;
import com.FennoZo.Filter.photo.corephoto.surface.overlay.collage.BorderOverlay;
import com.FennoZo.Filter.photo.corephoto.surface.overlay.collage.MaskOverlay;
import com.FennoZo.Filter.photo.corephoto.surface.overlay.collage.PartOverlay;

import java.io.File;
import java.util.Collections;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class CollageEditorGLSV extends EditorBaseGLSV {

    /**
     * Maps a part index to its viewport and a point to a part index; it starts as a single-part
     * GeneralFC until setLayout replaces it.
     */
    protected ILayout curLayout;
    /**
     * Index of the selected part, or -1 when none; drawFrame draws the highlight only for values
     * of 0 or more.
     */
    protected int curIndex;
    /**
     * Drawn over each part after its photo, shaped to the part's aspect and corner radius;
     * updateBackground also gives it the background color or pattern.
     */
    protected MaskOverlay maskOverlay;
    protected BackgroundOverlay photoBgOverlay;
    /**
     * Both are read from saved preferences with 0.02 as the default; borderWidth goes to the
     * layout, while drawFrame scales borderRadius by the surface width.
     */
    protected float borderWidth = CfManager.getInstantce().getPrefValue(
            "PREF_COLLAGE_BG_BORDER_WIDTH", 0.02f);
    protected float borderRadius = CfManager.getInstantce().getPrefValue(
            "PREF_COLLAGE_BG_BORDER_RADIUS", 0.02f);

    public CollageEditorGLSV(Context context) {
        this(context, null);
    }

    public CollageEditorGLSV(Context context, GLSVListener listener) {
        super(context, listener);
        patterns = HelperUtils.loadPatterns(0);
        // No part is selected until a touch picks one.
        curIndex = -1;
        curLayout = new GeneralFC(new int[]{1});
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // Unit 1 is for text. With more than 8 image units, stickers get unit 2 and parts start at
        // 3; otherwise parts start at 2 and no sticker unit is set here. addOverlays gives part i
        // the unit startTextureId + i.
        int temps[] = new int[1];
        GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_IMAGE_UNITS, temps, 0);
        maxNumOfText = temps[0];
        textTextureId = 1;
        if (maxNumOfText > 8) {
            stickerTextureId = 2;
            startTextureId = 3;
        } else {
            startTextureId = 2;
        }

        // Created here, on the GL thread, before the base class sets up the surface.
        maskOverlay = new MaskOverlay();
        photoBgOverlay = new BackgroundOverlay();
        super.onSurfaceCreated(gl, config);
    }

    @Override
    public void drawFrame() {
        // A full-surface pass comes first, so the background fills the gaps between cells.
        GLES20.glViewport(0, 0, (int) surWidth, (int) surHeight);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

        surfaceBgOverlay.draw();
        for (int i = 0; i < overlays.size(); i++) {
            PartOverlay overlay = (PartOverlay) overlays.get(i);
            // Example: a rect of (0.5, 0, 0.5, 1) on a 1000×800 surface gives a viewport at x 500,
            // y 0 that is 500 wide and 800 high; cells with zero or negative size are skipped.
            RectF rect = curLayout.getViewPort(i);
            float w = rect.right * surWidth;
            float h = rect.bottom * surHeight;
            if (w > 0 && h > 0) {
                GLES20.glViewport((int) (rect.left * surWidth),
                        (int) (rect.top * surHeight), (int) (w), (int) (h));
                photoBgOverlay.setColor(overlay.getBgColor());
                photoBgOverlay.draw();
                overlay.draw();
                // setWH receives the cell's aspect with the longer side as 1, so 500×250 gives
                // (0.5, 1) and the mask keeps the cell's shape inside the stretched viewport.
                if (w > h) {
                    maskOverlay.setWH(h / w, 1);
                } else {
                    maskOverlay.setWH(1, w / h);
                }
                // The radius is borderRadius × surWidth pixels, re-expressed as a fraction of this
                // cell's width: 0.02 × 1000 / 500 = 0.04. Every cell therefore shows the same
                // pixel radius.
                maskOverlay.setRadius(borderRadius * surWidth / w);
                maskOverlay.draw();
            }
        }

        // highlight the selected part, except while capturing the result
        if (!requestToCapture && curIndex >= 0) {
            RectF rect = curLayout.getViewPort(curIndex);
            float w = rect.right * surWidth;
            float h = rect.bottom * surHeight;
            if (w > 0 && h > 0) {
                // The viewport is widened by 10 px on each side (20 in total) around the selected
                // cell.
                GLES20.glViewport(
                        (int) (rect.left * surWidth) - 10,
                        (int) (rect.top * surHeight) - 10, (int) (w) + 20,
                        (int) (h) + 20);
                // All transform settings are reset every frame, so the border matches the cell's
                // size with no offset, scale or rotation.
                borderOverlay.setDisplayHeight(surHeight);
                borderOverlay.setDisplayWidth(surWidth);
                borderOverlay.setImageWidth(w);
                borderOverlay.setImageHeight(h);
                borderOverlay.setCenterX(0);
                borderOverlay.setCenterY(0);
                borderOverlay.setScaleX(1.0f);
                borderOverlay.setScaleY(1.0f);
                borderOverlay.setAngle(0);
                borderOverlay.setWidthRatio(1.0f);
                borderOverlay.setHeightRatio(1.0f);
                ((BorderOverlay) borderOverlay).setBorderThickness(9);

                borderOverlay.draw();
            }
        }
    }

    /**
     * op must be an AbstractGrid, or the cast throws ClassCastException; the current border width
     * is applied and the parts are recomputed before any overlay is resized.
     */
    public void setLayout(IOperation op) {
        curLayout = (AbstractGrid) op;
        curLayout.setBorderWidth(borderWidth);
        curLayout.updateParts();
    }

    /**
     * Resizes each overlay to its cell's pixel size. It does nothing when the list is null or its
     * length differs from the layout's part count, so neither list is indexed past its end.
     */
    public void updateOverlays() {
        if (overlays == null || overlays.size() != curLayout.getPartCount()) {
            return;
        }

        for (int i = 0; i < curLayout.getPartCount(); i++) {
            RectF rect = curLayout.getViewPort(i);
            ((Overlay) overlays.get(i)).updateWH(
                    (int) (surWidth * rect.right),
                    (int) (surHeight * rect.bottom));
        }
    }

    /**
     * Every overlay must be a PartOverlay; a null list is ignored.
     */
    public void resetPos() {
        if (overlays != null) {
            for (Overlay overlay : (List<Overlay>) overlays) {
                ((PartOverlay) overlay).resetPos();
            }
        }
    }

    /**
     * Hands paths, in order, to overlays that have no image, on the GL thread. With overlays [a,
     * empty, empty] and paths [x], the second takes x, the third stays empty and any extra paths
     * are ignored.
     */
    public void fillImageForEmptyOverlays(final String[] extraPaths) {
        queueEvent(new Runnable() {

            @Override
            public void run() {
                int pos = 0;
                for (Overlay overlay : (List<Overlay>) overlays) {
                    if (overlay.getImagePath() == null
                            && pos < extraPaths.length) {
                        overlay.setImagePath(extraPaths[pos]);
                        overlay.load();
                        pos++;
                    }
                }
            }
        });
    }

    /**
     * Also true for an empty overlay list, since 0 equals 0.
     */
    public boolean isScreenEmpty() {
        return getNumOfEmptyOverlays() == overlays.size();
    }

    /**
     * An overlay counts as empty when its image path is null.
     */
    public int getNumOfEmptyOverlays() {
        int num = 0;
        for (Overlay overlay : (List<Overlay>) overlays) {
            if (overlay.getImagePath() == null) {
                num++;
            }
        }
        return num;
    }

    @Override
    public void loadOverlays() {
        // Sizes each overlay to its cell in list order, loads it, and only then tells the listener
        // that the images are loaded.
        queueEvent(new Runnable() {

            @Override
            public void run() {
                int i = 0;
                for (Overlay overlay : (List<Overlay>) overlays) {
                    RectF rect = curLayout.getViewPort(i);
                    overlay.updateWH((int) (surWidth * rect.right),
                            (int) (surHeight * rect.bottom));
                    overlay.load();
                    i++;
                }

                listener.onImagesLoaded();
            }
        });
    }

    @Override
    public void addOverlays(final File[] files) {
        queueEvent(new Runnable() {

            @Override
            public void run() {
                if (files != null) {
                    String filePath = null;
                    for (int i = 0; i < files.length; i++) {
                        if (files[i] != null) {
                            filePath = files[i].getAbsolutePath();
                        } else {
                            filePath = null;
                        }
                        int textureId = startTextureId + i;
                        RectF rect = curLayout.getViewPort(i);
                        PartOverlay overlay = new PartOverlay(filePath,
                                (int) (surWidth * rect.right),
                                (int) (surHeight * rect.bottom), textureId);
                        overlays.add(overlay);

                        // curOverlay ends as the first overlay.
                        curOverlay = (OpenGLOverlay) overlays.get(0);
                    }
                }
            }
        });
    }

    @Override
    public Overlay getDraggableObjectAtPoint(MultiTouchController.PointInfo touchPoint) {
        curIndex = -1;
        Overlay newSelectedOverlay = textManager
                .getDraggableObjectAtPoint(touchPoint);
        if (newSelectedOverlay == null && stickerManager != null) {

            newSelectedOverlay = stickerManager
                    .getDraggableObjectAtPoint(touchPoint);
        }
        if (newSelectedOverlay == null) {
            curIndex = curLayout.getIndex(touchPoint.getX() / surWidth,
                    touchPoint.getY() / surHeight);
            if (curIndex >= 0) {
                newSelectedOverlay = (Overlay) overlays.get(curIndex);
            }
        }
        if (newSelectedOverlay != selectedOverlay) {
            selectedOverlay = newSelectedOverlay;
            if (selectedOverlay instanceof PartOverlay) {
                ((PartOverlay) selectedOverlay).setCurIndex(curIndex);
            }
            listener.onOverlaySelect(selectedOverlay);
            requestRender();
        }
        return newSelectedOverlay;
    }

    @Override
    public void swapOverlays(int toIdx, int fromIdx) {
        Collections.swap(overlays, toIdx, fromIdx);
        // The moved photo stays selected in its new cell, so a tap on the other cell selects anew.
        selectedOverlay = (Overlay) overlays.get(fromIdx);
        // Reloading resizes both swapped photos to their new cells and reports onImagesLoaded
        // again.
        loadOverlays();
    }

    // the top byte of the value selects a plain color (0) or a pattern index (1)
    @Override
    public void updateBackground(final int color) {
        int whatColor = -1;
        // Example: 0x01000003 selects pattern 3. A top byte of 0 passes the whole value as a
        // color, and any other top byte changes nothing. A failing pattern lookup is swallowed
        // before either overlay is changed.
        if ((whatColor = (color >> 24) & 0xFF) == 0) {
            surfaceBgOverlay.setColor(color);
            maskOverlay.setColor(color);
            requestRender();
        } else if (whatColor == 1) {
            queueEvent(new Runnable() {

                @Override
                public void run() {
                    try {
                        surfaceBgOverlay
                                .setOperations(new IOperation[]{(IOperation) patterns.get(color & 0x00FFFFFF)});
                        maskOverlay
                                .setOperations(new IOperation[]{(IOperation) patterns.get(color & 0x00FFFFFF)});
                        requestRender();
                    } catch (Exception e) {
                    }
                }
            });
        }
    }

    public void updateCurrentOverlay(final File file) {
        // The bounds check runs on the calling thread; the runnable takes the index checked, even
        // if a touch clears curIndex before it runs.
        final int index = curIndex;
        if (curIndex >= 0 && curIndex < overlays.size()) {
            queueEvent(new Runnable() {

                @Override
                public void run() {
                    Overlay overlay = (Overlay) overlays.get(index);
                    if (overlay != null) {
                        overlay.setImagePath(file.getAbsolutePath());
                        overlay.load();
                    }
                }
            });
        }
    }

    @Override
    public void selectObject(Overlay overlay, MultiTouchController.PointInfo touchPoint) {
    }

    public void setBorderWidth(float borderWidth) {
        // The layout's parts are recomputed, but overlays keep their sizes until updateOverlays or
        // loadOverlays runs.
        this.borderWidth = borderWidth;
        curLayout.setBorderWidth(borderWidth);
        curLayout.updateParts();
    }

    public void setBorderRadius(float borderRadius) {
        // Only stored; the next drawFrame uses it.
        this.borderRadius = borderRadius;
    }

    public void setCurIndex(int curIndex) {
        // drawFrame outlines this index on the next frame, and -1 removes the outline.
        this.curIndex = curIndex;
    }

    @Override
    public void selectObject(Object obj, MultiTouchController.PointInfo touchPoint) {
        // obj must be an Overlay; the overload it forwards to has an empty body.
        selectObject((Overlay) obj, touchPoint);
    }

    public float getBorderWidth() {
        return this.borderWidth;
    }

    public float getBorderRadius() {
        return this.borderRadius;
    }
}
