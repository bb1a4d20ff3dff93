/*
 * Renders a background, a stack of image overlays, and optional text and sticker overlays with
 * OpenGL ES 2.0, and lets the user pick and transform them with multi-touch. Touch events go to
 * MultiTouchController, which calls back getDraggableObjectAtPoint to choose an overlay and then
 * getPositionAndScale and setPositionAndScale to read and apply its transform. Changes that touch
 * GL resources are posted through queueEvent and end with requestRender. onSurfaceCreated builds
 * the background and border overlays and initialises existing overlays. onSurfaceChanged then
 * loads text, image and sticker overlays at the new surface size.
 */
package com.FennoZo.Filter.photo.corephoto.surface;

import android.content.Context;
import android.opengl.GLES20;
import android.util.Log;
import android.view.MotionEvent;

import com.FennoZo.Filter.effect.utils.Utils;
import com.FennoZo.Filter.photo.corephoto.controller.MultiTouchController;
import com.FennoZo.Filter.photo.corephoto.support.HelperUtils;
import com.FennoZo.Filter.photo.corephoto.surface.listener.GLSVListener;
import com.FennoZo.Filter.photo.corephoto.surface.operation.IOperation;
import com.FennoZo.Filter.photo.corephoto.surface.overlay.OpenGLOverlay;
import com.FennoZo.Filter.photo.corephoto.surface.overlay.Overlay;
import com.FennoZo.Filter.photo.corephoto.surface.overlay.collage.BackgroundOverlay;
import com.FennoZo.Filter.photo.corephoto.surface.overlay.collage.BorderOverlay;
import com.FennoZo.Filter.photo.corephoto.surface.overlay.sticker.StickerManager;
import com.FennoZo.Filter.photo.corephoto.surface.overlay.sticker.StickerOverlay;
import com.FennoZo.Filter.photo.corephoto.surface.overlay.text.TextManager;
import com.FennoZo.Filter.photo.corephoto.surface.overlay.text.TextOverlay;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class EditorBaseGLSV extends CmGLSV implements MultiTouchController.MultiTouchObjectCanvas {
    private static final String TAG = "EditorBaseGLSV";
    /**
     * Built with this object as its canvas, so each gesture calls back the MultiTouchObjectCanvas
     * methods below.
     */
    private MultiTouchController multiTouchController = new MultiTouchController(this);
    /**
     * Scratch copy of the latest touch point, refilled on every setPositionAndScale call so no new
     * object is allocated per move.
     */
    private MultiTouchController.PointInfo currTouchPoint = new MultiTouchController.PointInfo();
    public static final int UI_MODE_ROTATE = 1;
    public static final int UI_MODE_ANISOTROPIC_SCALE = 2;
    /**
     * Bit 0 (UI_MODE_ROTATE) enables rotation and bit 1 (UI_MODE_ANISOTROPIC_SCALE) switches from
     * uniform to separate X/Y scaling. The start value 1 means rotate with uniform scale.
     */
    private int mUIMode = 1;
    /**
     * Image overlays in stacking order: index 0 is drawn first (bottom) and hit-tested last.
     */
    protected List overlays = new ArrayList();
    /**
     * Background pattern operations, looked up by the low 24 bits passed to updateBackground.
     */
    protected List patterns = HelperUtils.loadPatterns(0);
    /**
     * Overlay chosen by the last touch hit-test; drawTexts and drawStickers draw a border around
     * it.
     */
    protected Overlay selectedOverlay;
    protected Overlay borderOverlay;
    protected int startTextureId = 0;
    protected BackgroundOverlay surfaceBgOverlay;
    /**
     * Passed to the TextManager constructor when the manager is first created.
     */
    protected int textTextureId = 7;
    protected TextManager textManager;
    /**
     * Passed to the StickerManager constructor when the manager is first created.
     */
    protected int stickerTextureId = 8;
    protected StickerManager stickerManager;

    /**
     * Draws every text overlay. Then, if the selection is a TextOverlay and requestToCapture is
     * not set, it copies the selection's center, scale, angle, ratios and image size onto the
     * shared borderOverlay, so the border is drawn with exactly the same transform.
     */
    protected void drawTexts() {
        if (this.textManager != null) {
            GLES20.glViewport(0, 0, (int) this.surWidth, (int) this.surHeight);
            this.textManager.draw();
            if (!this.requestToCapture && this.selectedOverlay != null && (this.selectedOverlay instanceof TextOverlay)) {
                this.borderOverlay.setDisplayHeight(this.surHeight);
                this.borderOverlay.setDisplayWidth(this.surWidth);
                this.borderOverlay.setCenterX(this.selectedOverlay.getCenterX());
                this.borderOverlay.setCenterY(this.selectedOverlay.getCenterY());
                this.borderOverlay.setScaleX(this.selectedOverlay.getScaleX());
                this.borderOverlay.setScaleY(this.selectedOverlay.getScaleY());
                this.borderOverlay.setAngle(this.selectedOverlay.getAngle());
                this.borderOverlay.setWidthRatio(this.selectedOverlay.getWidthRatio());
                this.borderOverlay.setHeightRatio(this.selectedOverlay.getHeightRatio());
                this.borderOverlay.setImageWidth(this.selectedOverlay.getImageWidth());
                this.borderOverlay.setImageHeight(this.selectedOverlay.getImageHeight());
                ((BorderOverlay) this.borderOverlay).setBorderThickness(10.0f);
                this.borderOverlay.draw();
            }
        }
    }

    /**
     * Mirrors drawTexts for a selected StickerOverlay; borderOverlay is shared, so each call
     * overwrites whatever transform the other method set.
     */
    protected void drawStickers() {
        if (this.stickerManager != null) {
            GLES20.glViewport(0, 0, (int) this.surWidth, (int) this.surHeight);
            this.stickerManager.draw();
            if (!this.requestToCapture && this.selectedOverlay != null && (this.selectedOverlay instanceof StickerOverlay)) {
                this.borderOverlay.setDisplayHeight(this.surHeight);
                this.borderOverlay.setDisplayWidth(this.surWidth);
                this.borderOverlay.setCenterX(this.selectedOverlay.getCenterX());
                this.borderOverlay.setCenterY(this.selectedOverlay.getCenterY());
                this.borderOverlay.setScaleX(this.selectedOverlay.getScaleX());
                this.borderOverlay.setScaleY(this.selectedOverlay.getScaleY());
                this.borderOverlay.setAngle(this.selectedOverlay.getAngle());
                this.borderOverlay.setWidthRatio(this.selectedOverlay.getWidthRatio());
                this.borderOverlay.setHeightRatio(this.selectedOverlay.getHeightRatio());
                this.borderOverlay.setImageWidth(this.selectedOverlay.getImageWidth());
                this.borderOverlay.setImageHeight(this.selectedOverlay.getImageHeight());
                ((BorderOverlay) this.borderOverlay).setBorderThickness(10.0f);
                this.borderOverlay.draw();
            }
        }
    }

    public EditorBaseGLSV(Context context, GLSVListener glsvListener) {
        super(context, glsvListener);
        setEGLContextClientVersion(2);
        // 8 bits each for red, green, blue and alpha, a 16-bit depth buffer and an 8-bit stencil
        // buffer.
        setEGLConfigChooser(8, 8, 8, 8, 16, 8);
        setRenderer(this);
        // Renders only on demand, which is why every state change below calls
        // requestRender.
        setRenderMode(RENDERMODE_WHEN_DIRTY);
    }

    /**
     * Moving the overlay to the end puts it on top in drawFrame and first in hit-testing. An
     * overlay not in the list is not added, but a render is still requested.
     */
    public void liftUpOverlay(Overlay overlay) {
        if (this.overlays.remove(overlay)) {
            this.overlays.add(this.overlays.size(), overlay);
        }
        requestRender();
    }

    /**
     * Moving the overlay to index 0 draws it first, beneath all others, and makes it the last
     * candidate in hit-testing.
     */
    public void putDownOverlay(Overlay overlay) {
        if (this.overlays.remove(overlay)) {
            this.overlays.add(0, overlay);
        }
        requestRender();
    }

    /**
     * Requests no render, so the new order shows only on the next frame. Indices outside the list
     * make Collections.swap throw IndexOutOfBoundsException.
     */
    public void swapOverlays(int a, int b) {
        Collections.swap(this.overlays, a, b);
    }

    public boolean onTouchEvent(MotionEvent event) {
        return this.multiTouchController.onTouchEvent(event);
    }

    public void trackballClicked() {
        // Cycles 1 → 2 → 0 → 1: rotate with uniform scale, then anisotropic scale without
        // rotation, then uniform scale only.
        this.mUIMode = (this.mUIMode + 1) % 3;
        requestRender();
    }

    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        super.onSurfaceCreated(gl, config);
        // Back-facing triangles are skipped, and depth testing is off because stacking comes from
        // draw order alone.
        GLES20.glEnable(GLES20.GL_CULL_FACE);
        GLES20.glDisable(GLES20.GL_DEPTH_TEST);
        GLES20.glEnable(GLES20.GL_BLEND);
        // Standard alpha blending, so translucent overlays
        // mix with what is beneath them.
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        // These two overlays exist only from here on, so updateBackground, drawFrame and the
        // border drawing need the surface to have been created first.
        this.surfaceBgOverlay = new BackgroundOverlay();
        this.borderOverlay = new BorderOverlay();
        initOpenGLContext();
        this.listener.onSurfaceCreated();
    }

    /**
     * Each entry in overlays is cast to OpenGLOverlay, so any other Overlay type in the list
     * throws ClassCastException. Managers are initialised only if they already exist.
     */
    protected void initOpenGLContext() {
        for (Overlay overlay : (List<Overlay>) this.overlays) {
            ((OpenGLOverlay) overlay).initOpenGL();
        }
        if (this.textManager != null) {
            this.textManager.initOpenGL();
        }
        if (this.stickerManager != null) {
            this.stickerManager.initOpenGL();
        }
    }

    public void onSurfaceChanged(GL10 gl, int width, int height) {
        // When isSquare() is true, only an equal width and height is accepted. For example,
        // 1080x1920 is ignored entirely while 1080x1080 proceeds.
        if (!isSquare() || width == height) {
            super.onSurfaceChanged(gl, width, height);
            this.listener.onSurfaceChanged(width, height);
            loadTextOverlays();
            loadOverlays();
            // Stickers are loaded here only when maxNumOfText exceeds 8.
            if (this.maxNumOfText > 8) {
                loadStickerOverlays();
            }
            requestRender();
        }
    }

    protected void loadOverlays() {
        // Runs as one queued task: each overlay is resized to the surface and loaded, and
        // onImagesLoaded fires once after the last one.
        queueEvent(new Runnable() {
            public void run() {
                for (Overlay overlay : (List<Overlay>) EditorBaseGLSV.this.overlays) {
                    overlay.updateWH((int) EditorBaseGLSV.this.surWidth, (int) EditorBaseGLSV.this.surHeight);
                    overlay.load();
                }
                EditorBaseGLSV.this.listener.onImagesLoaded();
            }
        });
    }

    public void addOverlays(final File[] files) {
        queueEvent(new Runnable() {
            public void run() {
                if (files != null) {
                    for (File file : files) {
                        // The list size at creation time is passed in, so overlays added in one
                        // call get consecutive values in list order.
                        OpenGLOverlay overlay = new OpenGLOverlay(file.getAbsolutePath(), 0, (int) EditorBaseGLSV.this.surWidth, (int) EditorBaseGLSV.this.surHeight, EditorBaseGLSV.this.overlays.size(), 1);
                        EditorBaseGLSV.this.overlays.add(overlay);
                    }
                    // The first element of the whole list, not necessarily the first file added
                    // here. A null array, or an empty one on an empty list, leaves it unchanged.
                    if (!EditorBaseGLSV.this.overlays.isEmpty())
                        EditorBaseGLSV.this.curOverlay = (OpenGLOverlay) EditorBaseGLSV.this.overlays.get(0);
                }
            }
        });
    }

    /**
     * Null text is ignored. If no TextManager exists yet, one is created on the queued task with
     * the text texture id reset to 7 before the text is added.
     */
    public void addTextOverlay(final String text) {
        try {
            queueEvent(new Runnable() {
                public void run() {
                    if (text != null) {
                        if (EditorBaseGLSV.this.textManager == null) {
                            EditorBaseGLSV.this.textTextureId = 7;
                            EditorBaseGLSV.this.loadTextOverlays();
                        }
                        EditorBaseGLSV.this.textManager.addTextOverlay(text);
                        EditorBaseGLSV.this.requestRender();
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    public void addStickerOverlay(final String stickerPath) {
        queueEvent(new Runnable() {
            public void run() {
                Log.i("EditorBaseGLSV", "run: path = " + stickerPath);
                // Relies on stickerManager having been created by loadStickerOverlays.
                EditorBaseGLSV.this.stickerManager.addOverlay(stickerPath);
                EditorBaseGLSV.this.requestRender();
            }
        });
    }

    public void changeTextFont(final TextOverlay textOverlay, String font) {
        // The font name changes immediately on the caller's thread, while the texture rebuild in
        // reload is queued.
        textOverlay.setFontName(font);
        queueEvent(new Runnable() {
            public void run() {
                EditorBaseGLSV.this.textManager.reload(textOverlay);
            }
        });
    }

    // The top byte selects the kind of background: 0 = plain color, 1 = pattern index in the low bits.
    public void updateBackground(int type) {
        // Example: 0x01000003 gives compareType 1 and patternIndex 3. 0x00336699 gives compareType
        // 0 and is passed whole to setColor. Any other top byte, such as 0xFF in an opaque ARGB
        // color, matches neither branch and does nothing.
        int compareType = (type >> 24) & 255;
        if (compareType == 0) {
            this.surfaceBgOverlay.setColor(type);
            requestRender();
        } else if (compareType == 1) {
            final int patternIndex = type & 0xffffff;
            queueEvent(new Runnable() {
                public void run() {
                    // Replaces any earlier background operations with a single pattern;
                    // patternIndex must lie within patterns.
                    EditorBaseGLSV.this.surfaceBgOverlay.setOperations(new IOperation[]{(IOperation) EditorBaseGLSV.this.patterns.get(patternIndex)});
                    EditorBaseGLSV.this.requestRender();
                }
            });
        }
    }

    /**
     * The operations apply to curOverlay, which addOverlays points at the first image overlay. If
     * curOverlay or ops is null, nothing happens and no render is requested.
     */
    public void setOperation(final IOperation[] ops) {
        Utils.printLog(TAG, "setOperation: ");
        queueEvent(new Runnable() {
            public void run() {
                if (EditorBaseGLSV.this.curOverlay != null && ops != null) {
                    EditorBaseGLSV.this.curOverlay.setOperations(ops);
                    EditorBaseGLSV.this.requestRender();
                }
            }
        });
    }

    public void clearOverlays() {
        // Requests no render, sends no listener callback and leaves selectedOverlay unchanged.
        this.overlays.clear();
    }

    protected void drawFrame() {
        // Background first, then overlays in list order, bottom to
        // top.
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        GLES20.glViewport(0, 0, (int) this.surWidth, (int) this.surHeight);
        this.surfaceBgOverlay.draw();
        for (Overlay overlayObj : (List<Overlay>) this.overlays) {
            overlayObj.draw();
        }
    }

    /**
     * Creates the TextManager once, then on every call re-inits it for the current surface size
     * and maxTextSize and reloads its texts. This is how size changes from onSurfaceChanged reach
     * the text layer.
     */
    protected void loadTextOverlays() {
        if (this.textManager == null) {
            this.textManager = new TextManager(this.textTextureId, getContext());
        }
        this.textManager.initText((int) this.surWidth, (int) this.surHeight, this.maxTextSize);
        this.textManager.reload();
    }

    /**
     * Same pattern as loadTextOverlays, applied to stickers.
     */
    protected void loadStickerOverlays() {
        if (this.stickerManager == null) {
            this.stickerManager = new StickerManager(this.stickerTextureId, getContext());
        }
        this.stickerManager.initText((int) this.surWidth, (int) this.surHeight, this.maxTextSize);
        this.stickerManager.reload();
    }

    /**
     * Priority is texts first, then stickers, then image overlays from the top of the stack down.
     * Image overlays are tested in surface-centred coordinates: a touch at (540, 960) on a
     * 1080x1920 surface becomes (0, 0).
     */
    public Overlay getDraggableObjectAtPoint(MultiTouchController.PointInfo touchPoint) {
        Overlay checkingOverlay = this.textManager.getDraggableObjectAtPoint(touchPoint);
        if (checkingOverlay == null && this.stickerManager != null) {
            checkingOverlay = this.stickerManager.getDraggableObjectAtPoint(touchPoint);
        }
        if (checkingOverlay == null) {
            for (int i = this.overlays.size() - 1; i >= 0; i--) {
                Overlay overlay = (Overlay) this.overlays.get(i);
                if (overlay.containsPoint(touchPoint.getX() - (this.surWidth / 2.0f), touchPoint.getY() - (this.surHeight / 2.0f))) {
                    checkingOverlay = overlay;
                    break;
                }
            }
        }
        // The listener is notified and a render is requested only when the selection changes,
        // including a change to null when empty space is touched.
        if (checkingOverlay != this.selectedOverlay) {
            this.selectedOverlay = checkingOverlay;
            this.listener.onOverlaySelect(this.selectedOverlay);
            requestRender();
        }
        return checkingOverlay;
    }

    public void selectObject(Overlay overlay, MultiTouchController.PointInfo touchPoint) {
    }

    public void getPositionAndScale(Overlay obj, MultiTouchController.PositionAndScale objPosAndScaleOut) {
        // With bit 1 clear, a single uniform scale is reported as the mean of the X and Y scales;
        // for example, 2.0 and 1.0 report 1.5. With bit 1 set, the separate X/Y scales are used,
        // and rotation is allowed only when bit 0 is set.
        objPosAndScaleOut.set(obj.getCenterX(), obj.getCenterY(), (this.mUIMode & 2) == 0, (obj.getScaleX() + obj.getScaleY()) / 2.0f, (this.mUIMode & 2) != 0, obj.getScaleX(), obj.getScaleY(), (this.mUIMode & 1) != 0, obj.getAngle());
    }

    public boolean setPositionAndScale(Overlay overlay, MultiTouchController.PositionAndScale newObjPosAndScale, MultiTouchController.PointInfo touchPoint) {
        this.currTouchPoint.set(touchPoint);
        // The overlay applies the new transform itself, given the mode and finger count. The
        // listener hears about the move even when ok is false, but a render is requested only on
        // success.
        boolean ok = overlay.setPos(newObjPosAndScale, this.mUIMode, this.currTouchPoint.getNumTouchPoints());
        this.listener.onOverlayMove(overlay);
        if (ok) {
            requestRender();
        }
        return ok;
    }

    /**
     * These Object overloads satisfy the canvas interface and cast to Overlay, so the controller
     * must only hand back objects from getDraggableObjectAtPoint.
     */
    @Override
    public void getPositionAndScale(Object obj, MultiTouchController.PositionAndScale objPosAndScaleOut) {
        getPositionAndScale((Overlay) obj, objPosAndScaleOut);
    }

    @Override
    public void selectObject(Object obj, MultiTouchController.PointInfo touchPoint) {
        selectObject((Overlay) obj, touchPoint);
    }

    @Override
    public boolean setPositionAndScale(Object obj, MultiTouchController.PositionAndScale newObjPosAndScale, MultiTouchController.PointInfo touchPoint) {
        return setPositionAndScale((Overlay) obj, newObjPosAndScale, touchPoint);
    }

    /**
     * Whenever the list is non-empty, the selection is cleared and both callbacks fire, even if
     * the overlay was not in the list or was not selected.
     */
    public void removeOverlay(Overlay overlay) {
        if (this.overlays != null && this.overlays.size() > 0) {
            this.overlays.remove(overlay);
            this.listener.onOverlayRemoved(overlay);
            this.selectedOverlay = null;
            this.listener.onOverlaySelect(this.selectedOverlay);
        }
        requestRender();
    }

    /**
     * Delegates to the manager without requesting a render.
     */
    public void removeTextOverlay(Overlay overlay) {
        this.textManager.removeOverlay(overlay);
    }

    public void removeStickerOverlay(Overlay overlay) {
        this.stickerManager.removeOverlay(overlay);
    }

    /**
     * Clears the selection without a listener callback or a render, so the border stays visible
     * until the next frame is drawn.
     */
    public void clearSelectedOverlay() {
        this.selectedOverlay = null;
    }
}
