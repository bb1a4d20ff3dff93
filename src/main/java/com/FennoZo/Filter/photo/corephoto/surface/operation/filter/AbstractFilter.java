/*
 * Supplies the colour-adjustment shader code shared by the filter operations. getShaderHeader
 * bakes the seven adjustment fields into GLSL float declarations and then appends helper function
 * sources from OpenGLESConstants. getShaderContent emits the calls that apply those helpers to
 * texel. Subclasses only set the fields. The header must come before the content in the assembled
 * shader, because the content uses names that the header declares.
 */
package com.FennoZo.Filter.photo.corephoto.surface.operation.filter;

import android.graphics.Bitmap;

import com.FennoZo.Filter.photo.corephoto.surface.util.OpenGLESConstants;

public abstract class AbstractFilter implements IFilter {
    protected float contrast;
    protected float brightness;
    protected float saturation;
    protected String name;

    protected float redShift;
    protected float greenShift;
    protected float blueShift;
    protected float vignette;
    /**
     * Starts at 4 and is changed only through setSatValue; no shown method reads it.
     */
    protected float uSat = 4f;

    protected String thumbPath;

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Bitmap getThumb() {
        return null;
    }

    @Override
    public String getShaderHeader() {
        // Each value is joined in with Java's float-to-string conversion, so 1.2f becomes "float
        // contrast=1.2;" and 0f becomes "0.0".
        return "  float brightness=" + brightness + "; \n" +
                "  float contrast=" + contrast + ";\n" +
                "  float saturation=" + saturation + ";\n" +
                "  float vignette=" + vignette + ";\n" +
                "  float redShift=" + redShift + ";\n" +
                "  float greenShift=" + greenShift + ";\n" +
                "  float blueShift=" + blueShift + ";\n" +
                OpenGLESConstants.SHADER_PART_METHOD_CSB +
                OpenGLESConstants.SHADER_PART_METHOD_VIGNETTE +
                OpenGLESConstants.SHADER_PART_METHOD_COLOR_BALANCE;
    }

    @Override
    public String getShaderContent() {
        // The order is fixed: contrast/saturation/brightness first, then colour balance, then
        // vignette, each taking the texel left by the previous step.
        return " texel = doContrastSaturationBrightness(texel, brightness,saturation,contrast);\n" +
                " texel = doColorBalance(texel, redShift, greenShift, blueShift);\n" +
                " texel = doVignette(texel, vignette); \n";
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
        // The file name is appended to the folder as given; a null thumbPath yields
        // "thumbs/filters/null".
        return THUMB_PATH + thumbPath;
    }

    @Override
    public void setSatValue(float uSat) {
        this.uSat = uSat;
    }
}
