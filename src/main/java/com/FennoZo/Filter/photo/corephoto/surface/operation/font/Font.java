/*
 * A font choice that renders its own thumbnail. The thumbnail draws "Aa" in the font loaded from
 * the fonts asset folder. Shader and texture methods return null or 0, because a font adds nothing
 * to the shader.
 */
package com.FennoZo.Filter.photo.corephoto.surface.operation.font;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;

public class Font implements IFont {
    private String fontName;
    private Context context;

    public Font(String fontName, Context context){
        this.fontName=fontName;
        this.context=context;
    }

    @Override
    public Bitmap getThumb() {
        // RGB_565 has no alpha channel, so the thumbnail is opaque.
        Bitmap bm = Bitmap.createBitmap(120, 120, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bm);
        TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
        // A new Typeface is created from the asset on every getThumb call, using the current
        // fontName.
        paint.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + fontName));
        paint.setTextSize(60);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        // drawPaint fills the whole canvas with the paint's white colour before the colour is
        // switched to black for the text.
        canvas.drawPaint(paint);
        paint.setColor(Color.BLACK);
        // Uses 60px text with its baseline at y=60 and x at 20 inside the 120x120 bitmap.
        canvas.drawText("Aa", 20, 60, paint);
        return bm;
    }

    @Override
    public String getName() {
        // Returns an empty string; the asset file name comes from getFontName instead.
        return "";
    }

    public String getFontName() {
        return fontName;
    }

    @Override
    public String getFullPath() {
        return null;
    }

    @Override
    public String getCategoryName() {
        return null;
    }

    @Override
    public String getCategoryImageUrl() {
        return null;
    }

    @Override
    public int getStartTextId() {
        return 0;
    }

    @Override
    public String[] getTexturePaths() {
        return null;
    }

    @Override
    public String getThumbPath() {
        return null;
    }

    @Override
    public String getShaderHeader() {
        return null;
    }

    @Override
    public String getShaderContent() {
        return null;
    }

    /**
     * Later getThumb calls load the new name.
     */
    public void setFontName(String fontName) {
        this.fontName = fontName;
    }
}
