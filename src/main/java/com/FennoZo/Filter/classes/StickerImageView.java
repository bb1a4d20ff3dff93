/*
 * A sticker is an ImageView padded by half a handle on each side, so the handles drawn in onDraw
 * sit in that margin. add places a new sticker on WorkSpace.layerStickers and makes it the only
 * active one; setText replaces its picture with rendered text. onTouchEvent works in raw screen
 * coordinates. On press it chooses delete, scale or move by where the press lands. On move it
 * either scales by the finger's distance from the sticker's centre or translates by the distance
 * moved since the previous event.
 */
package com.FennoZo.Filter.classes;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.FennoZo.Filter.WorkSpace;

/**
 * An image or text sticker on the sticker layer. A touch makes it the active one, which shows its
 * handles: dragging moves it, dragging the bottom right handle scales it and a touch on the top
 * left handle removes it.
 */
public class StickerImageView extends ImageView {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The handle size is 24dp in pixels, for example 72px at density 3.
     */
    private final int handle;
    private boolean active;
    private boolean scaling;
    private float lastX, lastY, centerX, centerY, startDistance, startScale;

    public StickerImageView(Context context) {
        super(context);
        handle = (int) (24 * getResources().getDisplayMetrics().density);
        setPadding(handle / 2, handle / 2, handle / 2, handle / 2);
    }

    /** Adds an active sticker of this picture in the middle of the sticker layer. */
    public static StickerImageView add(Context context, Bitmap bitmap) {
        StickerImageView sticker = new StickerImageView(context);
        sticker.setImageBitmap(bitmap);
        // -2 is WRAP_CONTENT for both width and height.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        WorkSpace.resetAllStickerActive();
        WorkSpace.layerStickers.addView(sticker, params);
        sticker.setActive(true);
        return sticker;
    }

    /** Shows the text, drawn in black. */
    public void setText(String text) {
        paint.setTextSize(48 * getResources().getDisplayMetrics().density);
        paint.setColor(Color.BLACK);
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        // The size is at least 1x1 because createBitmap rejects a zero size, which can happen when
        // the text has no visible glyph bounds.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, bounds.width()), Math.max(1, bounds.height()), Bitmap.Config.ARGB_8888);
        // Drawing offset by the bounds' left and top puts the glyphs at the bitmap's corner. Top
        // is negative because it lies above the baseline.
        new Canvas(bitmap).drawText(text, -bounds.left, -bounds.top, paint);
        setImageBitmap(bitmap);
    }

    public void setActive(boolean active) {
        this.active = active;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (active) {
            // Inset by half a handle, the outline follows the padding edge. Each circle is centred
            // on a corner of that edge: red top left for delete, blue bottom right for scale.
            float r = handle / 2f, right = getWidth() - r, bottom = getHeight() - r;
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.GRAY);
            canvas.drawRect(r, r, right, bottom, paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.RED);
            canvas.drawCircle(r, r, r, paint);
            paint.setColor(Color.BLUE);
            canvas.drawCircle(right, bottom, r, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getRawX(), y = event.getRawY();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // The delete area is the top-left handle-sized square in view coordinates. It only
            // works on an already active sticker, so the first touch on a sticker selects it
            // instead.
            if (active && event.getX() < handle && event.getY() < handle) {
                ((ViewGroup) getParent()).removeView(this);
                return true;
            }
            // Scaling is decided once per press, from the bottom-right square, and also only on an
            // active sticker.
            scaling = active && event.getX() > getWidth() - handle && event.getY() > getHeight() - handle;
            WorkSpace.resetAllStickerActive();
            setActive(true);
            ((GridImagesView.OnGridImagesViewListener) getContext()).onSelectedSticker(this);
            // This is the screen position of the view's centre. The offset from the touch to the
            // centre is multiplied by the scale because event.getX is in unscaled view
            // coordinates. Example: width 200, touch at x 50 and scale 2 put the centre (100 - 50)
            // * 2 = 100 raw pixels to the right.
            centerX = x + (getWidth() / 2f - event.getX()) * getScaleX();
            centerY = y + (getHeight() / 2f - event.getY()) * getScaleY();
            // This is the distance from the centre at press time. Later moves scale by the ratio
            // of the new distance to this one, so dragging twice as far out doubles the scale.
            startDistance = (float) Math.hypot(x - centerX, y - centerY);
            startScale = getScaleX();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            if (scaling) {
                float scale = startScale * (float) Math.hypot(x - centerX, y - centerY) / startDistance;
                setScaleX(scale);
                setScaleY(scale);
            } else {
                // Raw coordinates are used so the view's own shift does not feed back into the
                // next delta.
                setTranslationX(getTranslationX() + x - lastX);
                setTranslationY(getTranslationY() + y - lastY);
            }
        }
        // These are stored after every event, including the press, so the first move measures from
        // the press point.
        lastX = x;
        lastY = y;
        return true;
    }
}
