/*
 * Applies whole-image colour adjustments on the GPU. The fragment template samples the input at
 * crop-mapped coordinates and lets any code substituted for the body placeholder run on that
 * texel. It then applies contrast/saturation/brightness, colour balance and vignette, in that
 * order. Callers store values with setParams; they reach the shader only when updateParams pushes
 * them as float uniforms. The inherited translate, rotate and scale flags are switched off.
 */
package com.FennoZo.Filter.photo.corephoto.surface.overlay;

import static android.opengl.GLES20.glGetUniformLocation;
import static android.opengl.GLES20.glUniform1f;
import static com.FennoZo.Filter.photo.corephoto.surface.util.OpenGLESConstants.HEADERS;
import static com.FennoZo.Filter.photo.corephoto.surface.util.OpenGLESConstants.SHADER_BODY_PLACER;
import static com.FennoZo.Filter.photo.corephoto.surface.util.OpenGLESConstants.SHADER_HEAD_PLACER;
import static com.FennoZo.Filter.photo.corephoto.surface.util.OpenGLESConstants.SHADER_PART_METHOD_COLOR_BALANCE;
import static com.FennoZo.Filter.photo.corephoto.surface.util.OpenGLESConstants.SHADER_PART_METHOD_CSB;
import static com.FennoZo.Filter.photo.corephoto.surface.util.OpenGLESConstants.SHADER_PART_METHOD_VIGNETTE;

public class AdjustOverlay extends OpenGLOverlay {


    /**
     * coordX and coordY map the 0..1 quad coordinate into the rectangle that starts at sX, sY and
     * has size fW by fH; sX 0.25 with fW 0.5 sends s 0.5 to 0.5. Colour balance and vignette act
     * on the already contrast-adjusted texel, so the order of the three calls shapes the result.
     */
    public static String SHADER_EDIT_FRAG_TEMPLATE =
              "precision mediump float;\n varying vec2 textureCoordinate;\n uniform sampler2D inputImageTexture;\n"
            + HEADERS
            + SHADER_HEAD_PLACER
            + " uniform float brightness; \n uniform float contrast;\n uniform float saturation;\n uniform float vignette;\n uniform float redShift;\n uniform float greenShift;\n uniform float blueShift;\n"
            + SHADER_PART_METHOD_CSB
            + SHADER_PART_METHOD_VIGNETTE
            + SHADER_PART_METHOD_COLOR_BALANCE
            + "void main() { \n"
            + "\tfloat coordX= sX+ textureCoordinate.s*fW;\n"
            + "\tfloat coordY= sY+ textureCoordinate.t*fH;\n"
            + " texel = texture2D(inputImageTexture, vec2(coordX, coordY)).rgb;\n"
            + " alpha =  texture2D(inputImageTexture, vec2(coordX, coordY)).a;\n"
            + SHADER_BODY_PLACER
            + " texel = doContrastSaturationBrightness(texel, brightness,saturation,contrast);\n "
            + "texel = doColorBalance(texel, redShift, greenShift, blueShift);\n "
            + "texel = doVignette(texel, vignette); \n"
            + " gl_FragColor= vec4(texel, alpha); \n"
            + "}\n";

    /**
     * Initial uniform values used until setParams is called: 1 for the contrast, saturation and
     * brightness factors, and 0 for vignette and the colour shifts.
     */
    private float brightness = 1.0f;
    private float contrast =1.0f;
    private float saturation =1.0f;
    private float vignette =0.0f;
    private float redShift =0.0f;
    private float greenShift =0.0f;
    private float blueShift=0.0f;

    public AdjustOverlay(String shaderBody, int layerType, int displayWidth, int displayHeight) {
        super(shaderBody, layerType, displayWidth, displayHeight);
        enableTranslate = false;
        enableRotate = false;
        enableScale = false;
    }

    @Override
    protected String getFragmentShader() {
        return SHADER_EDIT_FRAG_TEMPLATE;
    }

    /**
     * Only stores the seven values; nothing is sent to GL until the next updateParams.
     */
    public void setParams(float brightness, float contrast, float saturation, float vignette,
                          float redShift,float greenShift,float blueShift){
        this.brightness=brightness;
        this.contrast=contrast;
        this.saturation=saturation;
        this.vignette=vignette;
        this.redShift=redShift;
        this.greenShift=greenShift;
        this.blueShift=blueShift;
    }

    @Override
    protected void updateParams() {
        // Each name looked up here must match a uniform declared in the template. A missing or
        // inactive name yields location -1, which glUniform1f ignores without error.
        super.updateParams();
        glUniform1f(glGetUniformLocation(mProgram, "brightness"), brightness);
        glUniform1f(glGetUniformLocation(mProgram, "contrast"), contrast);
        glUniform1f(glGetUniformLocation(mProgram, "saturation"), saturation);
        glUniform1f(glGetUniformLocation(mProgram, "vignette"), vignette);
        glUniform1f(glGetUniformLocation(mProgram, "redShift"), redShift);
        glUniform1f(glGetUniformLocation(mProgram, "greenShift"), greenShift);
        glUniform1f(glGetUniformLocation(mProgram, "blueShift"), blueShift);
    }

}
