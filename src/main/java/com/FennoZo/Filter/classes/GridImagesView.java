/*
 * Draws the collage in dispatchDraw in this order: a background fill; each grid cell, clipped to a
 * rounded rectangle and filled with its WorkSpace.imageBitmaps entry or a grey placeholder; the
 * child views, which hold the sticker layer; and last the border, stretched over the whole view.
 * Subclasses supply only cells(), whose fractional rectangles setGridNumber stores. Each setter
 * changes one drawing field and invalidates. getContentBitmap repeats the same drawing off-screen
 * with the saving flag set. Touches are routed by cell index to the hosting Context, which must
 * implement OnGridImagesViewListener.
 */
package com.FennoZo.Filter.classes;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.FennoZo.Filter.R;
import com.FennoZo.Filter.WorkSpace;

import java.util.ArrayList;
import java.util.List;

/**
 * The square collage: the cells of a grid number over a background colour or image, the sticker
 * layer (a child) and a border or frame on top. Cell i shows WorkSpace.imageBitmaps[i], so a
 * rebuilt view shows the pictures already chosen. Taps go to the screen, its Context.
 */
public abstract class GridImagesView extends RelativeLayout {

    public interface OnGridImagesViewListener {
        void onSelectedSticker(StickerImageView stickerImageView);

        void onRequestImage(int i);

        void onRequestPopupMenu(int i, Point point);
    }

    /**
     * These index tables are shared with StyleFragment and with the numbers stored in WorkSpace.
     * An index outside them makes the colour, image and border setters throw
     * ArrayIndexOutOfBoundsException.
     */
    public static final int[] BG_COLORS = {Color.WHITE, Color.BLACK, 0xFFE91E63, 0xFF2196F3, 0xFFFFEB3B, 0xFF4CAF50};
    public static final int[] BG_IMAGES = {R.drawable.grid_bg_1, R.drawable.grid_bg_2, R.drawable.grid_bg_3};
    public static final int[] BORDER_IMAGES = {R.drawable.grid_border_1, R.drawable.grid_border_2, R.drawable.grid_border_3};
    private static final int EMPTY_CELL_COLOR = 0xFFDDDDDD;

    /**
     * The rectangles are fractions 0..1 of the view. The list is empty until setGridNumber runs,
     * so no cells are drawn or hit before then.
     */
    private List<RectF> rects = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Path path = new Path();
    private int cornerRadius;
    private int backgroundColor = Color.WHITE;
    private Bitmap backgroundImage;
    private Bitmap border;
    /**
     * True only during getContentBitmap's draw, so the add icon is left out of the exported
     * bitmap.
     */
    private boolean saving;

    public GridImagesView(Context context) {
        super(context);
    }

    /** The cells of a grid number, as fractions of the view. */
    abstract List<RectF> cells(int gridNumber);

    /** Lines of equal height, line i split into counts[i] equal cells; across makes them columns. */
    static List<RectF> lines(int[] counts, boolean across) {
        List<RectF> cells = new ArrayList<>();
        for (int l = 0; l < counts.length; l++) {
            for (int c = 0; c < counts[l]; c++) {
                // Example: counts {1, 2} with across false gives row 0 as one cell (0,0)-(1,0.5),
                // and row 1 as (0,0.5)-(0.5,1) and (0.5,0.5)-(1,1). With across true, the same
                // numbers are swapped into x and y, which makes columns. A zero count adds no
                // cells but still reserves that line's share.
                float lineStart = (float) l / counts.length, lineEnd = (float) (l + 1) / counts.length;
                float cellStart = (float) c / counts[l], cellEnd = (float) (c + 1) / counts[l];
                cells.add(across ? new RectF(lineStart, cellStart, lineEnd, cellEnd) : new RectF(cellStart, lineStart, cellEnd, lineEnd));
            }
        }
        return cells;
    }

    public void setGridNumber(int gridNumber) {
        // Only the list is replaced; WorkSpace.imageBitmaps is left as it is, so cell i keeps the
        // picture at index i across grid changes.
        rects = cells(gridNumber);
        invalidate();
    }

    public void setCornerRadious(int cornerRadius) {
        this.cornerRadius = cornerRadius;
        invalidate();
    }

    public void setCustomBackgroundColorId(int i) {
        backgroundColor = BG_COLORS[i];
        // Dropping the image lets the colour show again. setCustomBackgroundImageId does not touch
        // the colour, because the shader covers it.
        backgroundImage = null;
        invalidate();
    }

    public void setCustomBackgroundImageId(int i) {
        // The resource is decoded on every call, and only the last bitmap is kept.
        backgroundImage = BitmapFactory.decodeResource(getResources(), BG_IMAGES[i]);
        invalidate();
    }

    /** Negative: no border. */
    public void setCustomBorderId(int i) {
        setCustomBorderBitmap(i < 0 ? null : BitmapFactory.decodeResource(getResources(), BORDER_IMAGES[i]));
    }

    public void setCustomBorderBitmap(Bitmap bitmap) {
        border = bitmap;
        invalidate();
    }

    public void setImageBitmap(Bitmap bitmap, int i) {
        WorkSpace.imageBitmaps[i] = bitmap;
        invalidate();
    }

    /** The collage as the user sees it, without the empty cells' add icon, at w x h; null when out of memory. */
    public Bitmap getContentBitmap(int w, int h) {
        try {
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // Scales the on-screen layout to the requested size, children and border included. For
            // example, a 540-wide view saved at 1080 is drawn at a factor of 2.
            canvas.scale((float) w / getWidth(), (float) h / getHeight());
            saving = true;
            draw(canvas);
            return bitmap;
        } catch (OutOfMemoryError e) {
            return null;
        } finally {
            // Resetting in finally means a failed draw cannot leave the add icon hidden on screen.
            saving = false;
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        // The image tiles at its own pixel size from the top-left corner. With no image, the paint
        // draws the solid colour.
        paint.setShader(backgroundImage == null ? null : new BitmapShader(backgroundImage, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        paint.setColor(backgroundColor);
        canvas.drawRect(0, 0, w, h, paint);
        // The shader is cleared so the cell bitmaps below are not painted with the tiled
        // background.
        paint.setShader(null);
        // Each cell is inset on every side by 1% of the width, vertical sides too, so neighbouring
        // cells end up 2% apart. For example, a 500px view leaves 5px on each side of a cell.
        float gap = w / 100f;
        for (int i = 0; i < rects.size(); i++) {
            RectF r = rects.get(i);
            RectF cell = new RectF(r.left * w + gap, r.top * h + gap, r.right * w - gap, r.bottom * h - gap);
            Bitmap bitmap = WorkSpace.imageBitmaps[i];
            canvas.save();
            path.reset();
            path.addRoundRect(cell, cornerRadius, cornerRadius, Path.Direction.CW);
            canvas.clipPath(path);
            // Moving the origin to the cell centre lets both the bitmap and the add icon be drawn
            // centred, at minus half their size.
            canvas.translate(cell.centerX(), cell.centerY());
            if (bitmap != null) {
                // centre crop
                float s = Math.max(cell.width() / bitmap.getWidth(), cell.height() / bitmap.getHeight());
                // The larger of the two ratios makes the bitmap cover the cell, and the overflow
                // is clipped. Example: a 400x200 bitmap in a 100x100 cell gets s = max(0.25, 0.5)
                // = 0.5, so it shows at 200x100 with 50px cut from each side.
                canvas.scale(s, s);
                canvas.drawBitmap(bitmap, -bitmap.getWidth() / 2f, -bitmap.getHeight() / 2f, paint);
            } else {
                canvas.drawColor(EMPTY_CELL_COLOR);
                // WorkSpace.bitmapAddImage must be set before an empty cell is drawn on screen.
                if (!saving) {
                    Bitmap add = WorkSpace.bitmapAddImage;
                    canvas.drawBitmap(add, -add.getWidth() / 2f, -add.getHeight() / 2f, paint);
                }
            }
            canvas.restore();
        }
        // Children are drawn after the cells and before the border, so stickers sit over the
        // pictures but under the frame.
        super.dispatchDraw(canvas);
        if (border != null) {
            // A null source rectangle stretches the whole border bitmap to the view's size.
            canvas.drawBitmap(border, null, new RectF(0, 0, w, h), paint);
        }
    }

    /** A tap on an empty cell asks for a picture, on a filled one for the cell menu. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any press on the grid itself hides all sticker handles.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            WorkSpace.resetAllStickerActive();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            OnGridImagesViewListener listener = (OnGridImagesViewListener) getContext();
            for (int i = 0; i < rects.size(); i++) {
                // The touch point is turned into fractions to test against the stored cells.
                // RectF.contains counts left and top as inside but not right and bottom, so a
                // point on a shared edge matches only one cell.
                if (rects.get(i).contains(event.getX() / getWidth(), event.getY() / getHeight())) {
                    if (WorkSpace.imageBitmaps[i] == null) {
                        listener.onRequestImage(i);
                    } else {
                        // The point is in view pixels, for placing the menu.
                        listener.onRequestPopupMenu(i, new Point((int) event.getX(), (int) event.getY()));
                    }
                }
            }
        }
        // Consuming every event is what makes ACTION_UP reach this view after its ACTION_DOWN.
        return true;
    }
}
