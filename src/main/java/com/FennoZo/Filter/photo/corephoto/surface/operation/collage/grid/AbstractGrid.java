package com.FennoZo.Filter.photo.corephoto.surface.operation.collage.grid;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.FennoZo.Filter.photo.corephoto.surface.operation.collage.ILayout;

/**
 * Base for layouts made of rectangular parts. Each part is a viewport in fractions of the view:
 * left, top from the bottom, width and height (RectF left, top, right, bottom), with borderWidth
 * between the parts and around them. Subclasses fill viewPorts in updateParts.
 */
public abstract class AbstractGrid implements ILayout {

    private static final int THUMB_SIZE = 96;

    protected int index;
    protected float borderWidth;
    protected RectF[] viewPorts;

    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public int getIndex() {
        return index;
    }

    @Override
    public int getPartCount() {
        return viewPorts.length;
    }

    @Override
    public RectF getViewPort(int i) {
        return viewPorts[i];
    }

    @Override
    public int getIndex(float x, float y) {
        // The touch runs down from the top, the viewports up from the bottom. A touch on a border
        // hits no part.
        y = 1 - y;
        for (int i = 0; i < viewPorts.length; i++) {
            RectF v = viewPorts[i];
            if (x >= v.left && x <= v.left + v.right && y >= v.top && y <= v.top + v.bottom) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void setBorderWidth(float borderWidth) {
        this.borderWidth = borderWidth;
    }

    /**
     * The parts as paths in a w x h picture, y down.
     */
    protected Path[] buildPaths(int w, int h) {
        Path[] paths = new Path[viewPorts.length];
        for (int i = 0; i < paths.length; i++) {
            RectF v = viewPorts[i];
            paths[i] = new Path();
            paths[i].addRect(v.left * w, (1 - v.top - v.bottom) * h, (v.left + v.right) * w,
                    (1 - v.top) * h, Path.Direction.CW);
        }
        return paths;
    }

    /**
     * Light parts outlined on a dark ground.
     */
    @Override
    public Bitmap getThumb() {
        Bitmap thumb = Bitmap.createBitmap(THUMB_SIZE, THUMB_SIZE, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(thumb);
        canvas.drawColor(0xFF444444);
        Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
        fill.setColor(0xFFDDDDDD);
        Paint line = new Paint(fill);
        line.setColor(0xFF444444);
        line.setStyle(Paint.Style.STROKE);
        line.setStrokeWidth(4);
        for (Path path : buildPaths(THUMB_SIZE, THUMB_SIZE)) {
            canvas.drawPath(path, fill);
            canvas.drawPath(path, line);
        }
        return thumb;
    }

    @Override
    public String getName() {
        return "L-" + index;
    }

    @Override
    public int getStartTextId() {
        return 0;
    }

    @Override
    public String getShaderHeader() {
        return null;
    }

    @Override
    public String getShaderContent() {
        return null;
    }

    @Override
    public String getThumbPath() {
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

    @Override
    public String[] getTexturePaths() {
        return null;
    }

    @Override
    public String getFullPath() {
        return null;
    }
}
