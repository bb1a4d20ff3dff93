/*
 * A text overlay: the text is rendered in one font as an alpha mask, uploaded to the shared alpha
 * texture and coloured in the shader. Text and background colours come from saved preferences when
 * the overlay is built. setText and setFontName only store values, which take effect the next time
 * createBitmap runs, as it does during reload.
 */
package com.FennoZo.Filter.photo.corephoto.surface.overlay.text;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.opengl.GLES20;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.FennoZo.Filter.photo.corephoto.support.CfManager;
import com.FennoZo.Filter.photo.corephoto.surface.overlay.manager.SubOverlay;
import com.FennoZo.Filter.photo.corephoto.surface.util.OpenGLESConstants;

public class TextOverlay extends SubOverlay {
    /**
     * Any texel with alpha above 0 becomes fully opaque textColor and the rest take bgColor, so
     * the mask carries coverage only, not shading.
     */
    public static String SHADER_EDIT_FRAG_TEMPLATE = "precision mediump float;\n varying vec2 textureCoordinate;\n uniform sampler2D inputImageTexture;\n uniform vec3 textColor;\n uniform vec4 bgColor;\n" + OpenGLESConstants.HEADERS + OpenGLESConstants.SHADER_HEAD_PLACER + "void main() { \n\tfloat coordX= sX+ textureCoordinate.s*fW;\n\tfloat coordY= sY+ textureCoordinate.t*fH;\n alpha = texture2D(inputImageTexture, vec2(coordX, coordY)).a;\n if(alpha>0.0){texel=textColor; alpha=1.0;}else{texel=bgColor.rgb;alpha=bgColor.a;}\n gl_FragColor= vec4(texel, alpha); \n}\n";
    private Context mContext;
    private String fontName;
    private float textB;
    private float textG;
    private float textR;
    private String text;

    public TextOverlay(Context context, String text, String fontName, int textureId, int displayWidth, int displayHeight, int textWidth, int textHeight) {
        // The image path is empty because the bitmap comes from rendered text.
        super("", displayWidth, displayHeight, textureId, textWidth, textHeight);
        this.mContext = context;
        this.text = text;
        // The defaults are background 0, which gives all channels 0 (transparent), and text -1,
        // which gives white.
        setBgColor(CfManager.getInstantce().getPrefValue("PREF_TEXT_BG_COLOR", 0));
        setTextColor(CfManager.getInstantce().getPrefValue("PREF_TEXT_COLOR", -1));
        this.fontName = fontName;
    }

    @Override
    public Rect createBitmap() {
        TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        paint.setTextSize(128.0f);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        paint.setAlpha(0);
        paint.setTypeface(Typeface.createFromAsset(this.mContext.getAssets(), "fonts/" + this.fontName));
        float textWidth = paint.measureText(this.text);
        // Clamping the layout width to the display width makes StaticLayout wrap long text onto
        // more lines.
        if (textWidth > this.displayWidth) {
            textWidth = this.displayWidth;
        }
        StaticLayout staticLayout = new StaticLayout(this.text, paint, (int) textWidth, Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, false);
        // Pads 16 px on each side and 8 px at top and bottom. For example, text measured at 300 px
        // wide gives a bitmap 332 px wide.
        this.bitmap = Bitmap.createBitmap(((int) textWidth) + 32, staticLayout.getHeight() + 16, Bitmap.Config.ALPHA_8);
        Canvas canvas = new Canvas(this.bitmap);
        // With SRC mode and alpha 0, this clears the whole bitmap to alpha 0.
        canvas.drawPaint(paint);
        paint.setColor(Color.BLACK);
        // Text is written with alpha 1, because the shader only tests for alpha above 0.
        paint.setAlpha(1);
        canvas.save();
        canvas.translate(16.0f, 8.0f);
        staticLayout.draw(canvas);
        canvas.restore();
        // The clip bounds cover the whole bitmap, starting at (0,0).
        return canvas.getClipBounds();
    }

    public String getFontName() {
        return this.fontName;
    }

    @Override
    protected String getFragmentShader() {
        return SHADER_EDIT_FRAG_TEMPLATE;
    }

    public String getText() {
        return this.text;
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * The alpha byte is ignored and channels are divided by 255, so -1 gives 1.0 for each channel.
     */
    public void setTextColor(int textColor) {
        this.textB = (float) (textColor & 255);
        this.textG = (float) ((textColor >> 8) & 255);
        this.textR = (float) ((textColor >> 16) & 255);
        this.textB /= 255.0f;
        this.textG /= 255.0f;
        this.textR /= 255.0f;
    }

    @Override
    protected void updateParams() {
        super.updateParams();
        GLES20.glUniform3f(GLES20.glGetUniformLocation(this.mProgram, "textColor"), this.textR, this.textG, this.textB);
    }
}
