/*
 * Packs overlay bitmaps into one shared OpenGL texture and keeps the list of overlays drawn over
 * the photo. initText sizes and creates that texture and must run before any overlay is placed,
 * because computeBound and load use its size and handle. computeBound hands out positions row by
 * row, with curXOffset, curYOffset and curMaxRowHeight acting as a cursor. When space runs out,
 * reload rewinds the cursor and repacks every overlay from the top-left. Drawing, GL setup and
 * hit-testing walk the same list in order.
 */
package com.FennoZo.Filter.photo.corephoto.surface.overlay.manager;

import android.content.Context;
import android.graphics.Rect;
import android.opengl.GLES20;

import com.FennoZo.Filter.photo.corephoto.controller.MultiTouchController;
import com.FennoZo.Filter.photo.corephoto.surface.overlay.OpenGLOverlay;
import com.FennoZo.Filter.photo.corephoto.surface.overlay.Overlay;
import com.FennoZo.Filter.photo.corephoto.surface.overlay.text.TextOverlay;
import com.FennoZo.Filter.photo.corephoto.surface.util.OpenGLUtils;

import java.util.ArrayList;
import java.util.List;

public class OverlayManager {
    protected static final String TAG = "StickerManager";
    protected int curMaxRowHeight;
    protected int curXOffset;
    protected int curYOffset;
    protected int displayHeight;
    protected int displayWidth;
    protected Context context;
    /**
     * Raw list: reload casts every member to SubOverlay, initOpenGL casts to OpenGLOverlay, and
     * draw and hit-testing cast to Overlay.
     */
    protected List overlays;
    protected int textHandle;
    protected int textHeight;
    protected int textWidth;
    protected int textureFormat;
    protected int textureId;

    public OverlayManager(int textureID, Context context) {
        this.textHandle = 0;
        this.curXOffset = 0;
        this.curYOffset = 0;
        this.curMaxRowHeight = 0;
        this.textureId = textureID;
        this.context = context;
        this.overlays = new ArrayList();
    }

    // Places the rect in the shared texture, row by row; returns false when there is no room left.
    protected boolean computeBound(Rect rect) {
        int width = rect.width();
        int height = rect.height();
        // First case: the rect fits in what is left of the current row, so it only needs enough
        // height below curYOffset.
        if (this.textWidth - this.curXOffset >= width) {
            if (this.textHeight - this.curYOffset < height) {
                return false;
            }
            rect.left = this.curXOffset;
            rect.top = this.curYOffset;
            this.curXOffset = this.curXOffset + width;
            if (height > this.curMaxRowHeight) {
                this.curMaxRowHeight = height;
            }
        } else if (this.textWidth < width) {
            return false;
        } else {
            // Third case: the rect starts a new row under the tallest item of the current one.
            // Example: a texture 1024 wide, the cursor at x 900, y 0, a row height of 150 and a
            // 200x100 rect. The 124 px left is too narrow, so the rect goes to (0,150) and the
            // cursor becomes x 200, y 150, row height 100.
            if (this.textHeight - this.curYOffset - this.curMaxRowHeight < height) {
                return false;
            }
            rect.left = 0;
            rect.top = this.curYOffset + this.curMaxRowHeight;
            this.curXOffset = width;
            this.curYOffset += this.curMaxRowHeight;
            this.curMaxRowHeight = height;
        }
        return true;
    }

    public void draw() {
        for (Overlay overlay : (List<Overlay>) this.overlays) {
            overlay.draw();
        }
    }

    public Overlay getDraggableObjectAtPoint(MultiTouchController.PointInfo touchPoint) {
        if (this.overlays == null) {
            return null;
        }
        // Walks from the end because later overlays are drawn on top, so the topmost hit wins.
        // Touch coordinates are shifted so that the display centre becomes the origin.
        int index = this.overlays.size() - 1;
        while (index >= 0) {
            Overlay overlay = (Overlay) this.overlays.get(index);
            if (overlay.containsPoint(touchPoint.getX() - (this.displayWidth / 2), touchPoint.getY() - (this.displayHeight / 2))) {
                return overlay;
            }
            index--;
        }
        return null;
    }

    public void initOpenGL() {
        for (Overlay o : (List<Overlay>) this.overlays) {
            ((OpenGLOverlay) o).initOpenGL();
        }
    }

    /**
     * The texture side is half of textSize unless that half is narrower than either display side.
     * For example, textSize 2048 on a 1080x1920 display gives 1024 < 1080, so the side is 2048.
     * Any previous texture is deleted and the packing cursor reset, so positions handed out
     * earlier no longer apply until reload runs.
     */
    public void initText(int displayWidth, int displayHeight, int textSize) {
        this.textWidth = textSize / 2;
        this.textHeight = textSize / 2;
        if (this.textWidth < displayWidth || this.textWidth < displayHeight) {
            this.textWidth = textSize;
            this.textHeight = textSize;
        }
        this.displayWidth = displayWidth;
        this.displayHeight = displayHeight;
        if (this.textHandle != 0) {
            GLES20.glDeleteTextures(1, new int[]{this.textHandle}, 0);
        }
        // textureId is a texture unit index.
        GLES20.glActiveTexture(this.textureId + GLES20.GL_TEXTURE0);
        this.textHandle = OpenGLUtils.createTexture(this.textWidth, this.textHeight, this.textureFormat);
        this.curXOffset = 0;
        this.curYOffset = 0;
        this.curMaxRowHeight = 0;
    }

    /**
     * Rewinds the cursor, then re-renders and repacks every overlay in list order. An overlay
     * whose bitmap is null or does not fit is left unloaded but stays in the list.
     */
    public void reload() {
        this.curXOffset = 0;
        this.curYOffset = 0;
        this.curMaxRowHeight = 0;
        for (Overlay o : (List<Overlay>) this.overlays) {
            SubOverlay overlay = (SubOverlay) o;
            Rect rect = overlay.createBitmap();
            if (rect != null) {
                overlay.setDisplayHeight(this.displayHeight);
                overlay.setDisplayWidth(this.displayWidth);
                if (computeBound(rect)) {
                    overlay.load(this.textHandle, rect.left, rect.top);
                }
            }
        }
    }

    /**
     * Tries the remaining free space first. When the texture is full, it repacks the whole list,
     * which reloads this overlay only if it is already in overlays.
     */
    public void reload(TextOverlay overlay) {
        Rect rect = overlay.createBitmap();
        if (rect != null) {
            if (computeBound(rect)) {
                overlay.load(this.textHandle, rect.left, rect.top);
            } else {
                reload();
            }
        }
    }

    public void removeOverlay(Overlay overlay) {
        this.overlays.remove(overlay);
    }
}
