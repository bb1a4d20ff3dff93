package com.FennoZo.Filter.photo.corephoto.surface.operation.collage.curve;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import com.FennoZo.Filter.photo.corephoto.surface.operation.collage.grid.GeneralFC;

/**
 * The parts of a GeneralFC with wavy dividers. The border is painted as gaps: half of it on each
 * side of a divider, and the whole of it along the edges of the view.
 */
public class WaveFC extends GeneralFC implements ICurve {

    private Path[] paths = new Path[0];
    private int width;

    public WaveFC(int[] cells) {
        super(cells);
    }

    @Override
    public void initPaths(int w, int h) {
        width = w;
        paths = buildPaths(w, h);
    }

    /**
     * Part i is its row's band cut by its column's band.
     */
    @Override
    protected Path[] buildPaths(int w, int h) {
        Path[] parts = new Path[getPartCount()];
        int i = 0;
        for (int r = 0; r < cells.length; r++) {
            Path row = band(w, h, r, cells.length, true);
            for (int c = 0; c < cells[r]; c++) {
                parts[i] = band(w, h, c, cells[r], false);
                parts[i++].op(row, Path.Op.INTERSECT);
            }
        }
        return parts;
    }

    /**
     * Band k of n across the view (rows when horizontal, else columns), between two waves that
     * are straight on the edges of the view. Neighbours share the same wave.
     */
    private static Path band(int w, int h, int k, int n, boolean horizontal) {
        float along = horizontal ? w : h;
        float across = horizontal ? h : w;
        float a = across / n / 2;
        float p0 = across * k / n;
        float p1 = across * (k + 1) / n;
        float a0 = k == 0 ? 0 : a;
        float a1 = k == n - 1 ? 0 : a;
        float[] pts = {0, p0, along / 3, p0 - a0, along * 2 / 3, p0 + a0, along, p0,
                along, p1, along * 2 / 3, p1 + a1, along / 3, p1 - a1, 0, p1};
        if (!horizontal) {
            for (int i = 0; i < pts.length; i += 2) {
                float x = pts[i];
                pts[i] = pts[i + 1];
                pts[i + 1] = x;
            }
        }
        Path path = new Path();
        path.moveTo(pts[0], pts[1]);
        path.cubicTo(pts[2], pts[3], pts[4], pts[5], pts[6], pts[7]);
        path.lineTo(pts[8], pts[9]);
        path.cubicTo(pts[10], pts[11], pts[12], pts[13], pts[14], pts[15]);
        path.close();
        return path;
    }

    /**
     * SRC writes the alpha as given, whatever lies below; no anti-aliasing, so every pixel holds a
     * part number or 0.
     */
    private static Paint paint(int alpha, float strokeWidth) {
        Paint paint = new Paint();
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        paint.setAlpha(alpha);
        if (strokeWidth > 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
        }
        return paint;
    }

    @Override
    public void drawPaths(Canvas canvas) {
        canvas.drawColor(0, PorterDuff.Mode.CLEAR);
        for (int i = 0; i < paths.length; i++) {
            canvas.drawPath(paths[i], paint(i + 1, 0));
        }
        // A zero stroke width would draw hairlines.
        if (borderWidth > 0) {
            Paint gap = paint(0, borderWidth * width);
            for (Path path : paths) {
                canvas.drawPath(path, gap);
            }
            canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(),
                    paint(0, 2 * borderWidth * width));
        }
    }

    @Override
    public void drawBorder(Canvas canvas, int part) {
        canvas.drawPath(paths[part], paint(255, 9));
    }
}
