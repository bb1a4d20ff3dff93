/*
 * Shows the live camera image through this class's own template rather than the shared one. That
 * template adds a second 2D sampler and an integer split mode to the external camera sampler. The
 * camera id picks front or back coordinate code, and updateParams sends the split sampler's unit
 * and the mode as int uniforms. The setters only store values for that next call.
 */
package com.FennoZo.Filter.photo.corephoto.surface.overlay;

import static android.opengl.GLES20.glGetUniformLocation;
import static android.opengl.GLES20.glUniform1i;
import static com.FennoZo.Filter.photo.corephoto.surface.util.OpenGLESConstants.HEADERS;
import static com.FennoZo.Filter.photo.corephoto.surface.util.OpenGLESConstants.SHADER_BODY_PLACER;
import static com.FennoZo.Filter.photo.corephoto.surface.util.OpenGLESConstants.SHADER_HEAD_PLACER;
import static com.FennoZo.Filter.photo.corephoto.surface.util.OpenGLESConstants.SHADER_PART_FOR_BACK_CAMERA;
import static com.FennoZo.Filter.photo.corephoto.surface.util.OpenGLESConstants.SHADER_PART_FOR_FRONT_CAMERA;
import static com.FennoZo.Filter.photo.corephoto.surface.util.OpenGLESConstants.SHADER_PART_PLACER;

import com.FennoZo.Filter.photo.corephoto.support.CfManager;

public class CollageCameraOverlay extends OpenGLOverlay {


    /**
     * The external sampler needs the OES extension line first. getFragmentShader replaces
     * SHADER_PART_PLACER, while this class does not touch the header and body markers.
     */
    public static final String SHADER_CAMERA_FRAG_TEMPLATE =
            "#extension GL_OES_EGL_image_external : require\n"
                    + " precision mediump float;\n"
                    + " varying vec2 textureCoordinate;\n"
                    + " uniform samplerExternalOES inputImageTexture;\n"
                    + " uniform sampler2D inputImageTextureSplit;\n"
                    + " uniform int splitMode;\n"
                    + HEADERS + SHADER_HEAD_PLACER
                    + "void main() { \n"
                    + SHADER_PART_PLACER
                    + " texel = texture2D(inputImageTexture, vec2(coordX, coordY)).rgb;\n" +
                    " alpha =  texture2D(inputImageTexture, vec2(coordX, coordY)).a;\n"
                    + SHADER_BODY_PLACER
                    + "  gl_FragColor= vec4(texel, alpha); \n"
                    + "}\n";
    private int splitMode;
    /**
     * Holds a texture unit index, not a texture name: glUniform1i on a sampler selects a unit, so
     * 2 makes the sampler read whatever is bound to GL_TEXTURE2.
     */
    private int inputImageTextureSplit;

    public CollageCameraOverlay() {
        super("", 2, 0, 0);
        enableTranslate = false;
        enableRotate = false;
        enableScale = false;
    }

    @Override
    protected String getFragmentShader() {
        String shader = SHADER_CAMERA_FRAG_TEMPLATE;
        // Id 1 selects the front code and any other id the back code; the id is read at each call.
        if (CfManager.getInstantce().getCameraId() == 1) {
            return shader.replace(SHADER_PART_PLACER, SHADER_PART_FOR_FRONT_CAMERA);
        }
        return shader.replace(SHADER_PART_PLACER, SHADER_PART_FOR_BACK_CAMERA);
    }

    public int getInputImageTextureSplit() {
        return inputImageTextureSplit;
    }

    public int getSplitMode() {
        return splitMode;
    }

    public void setInputImageTextureSplit(int inputImageTextureSplit) {
        this.inputImageTextureSplit = inputImageTextureSplit;
    }

    public void setSplitMode(int splitMode) {
        this.splitMode = splitMode;
    }

    @Override
    protected void updateParams() {
        super.updateParams();
        glUniform1i(glGetUniformLocation(mProgram, "inputImageTextureSplit"), inputImageTextureSplit);
        glUniform1i(glGetUniformLocation(mProgram, "splitMode"), splitMode);
    }
}
