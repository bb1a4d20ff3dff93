/*
 * Draws either a two-image blend or a live camera frame, depending on which constructor built it.
 * The display-size constructor selects edit mode. In that mode load reads two image files, passes
 * the first to OpenGLUtils.loadTexture with GL_TEXTURE0 and keeps the second at unit 7, and
 * computes for each a centre crop matching the display's aspect. updateParams then sends those
 * crops along with splitV and blurV. The no-argument constructor selects camera mode, which loads
 * nothing and sends only deltaV and deltaH. setImagePaths must come before load, and the setters
 * take effect at the next updateParams.
 */
package com.FennoZo.Filter.photo.corephoto.surface.overlay;

import static android.opengl.GLES20.glGetUniformLocation;
import static android.opengl.GLES20.glUniform1f;
import static android.opengl.GLES20.glUniform4f;
import static com.FennoZo.Filter.photo.corephoto.surface.util.OpenGLESConstants.HEADERS;
import static com.FennoZo.Filter.photo.corephoto.surface.util.OpenGLESConstants.SHADER_BODY_PLACER;
import static com.FennoZo.Filter.photo.corephoto.surface.util.OpenGLESConstants.SHADER_HEAD_PLACER;
import static com.FennoZo.Filter.photo.corephoto.surface.util.OpenGLESConstants.SHADER_PART_METHOD_BLUR;
import static com.FennoZo.Filter.photo.corephoto.surface.util.OpenGLESConstants.SHADER_PART_PLACER;
import static com.FennoZo.Filter.photo.corephoto.surface.util.OpenGLESConstants.SHADER_PART_PLACER2;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.FennoZo.Filter.effect.utils.Utils;
import com.FennoZo.Filter.photo.corephoto.support.AppUtils;
import com.FennoZo.Filter.photo.corephoto.support.CfManager;
import com.FennoZo.Filter.photo.corephoto.surface.util.OpenGLESConstants;
import com.FennoZo.Filter.photo.corephoto.surface.util.OpenGLUtils;

public class BlenderOverlay extends OpenGLOverlay {

    private static final String TAG = "BlenderOverlay";
    private String image1Path;
    private String image2Path;
    /**
     * Sampling rectangles held as {sX, sY, fW, fH}. The default covers the whole texture and stays
     * in use when an image fails to load.
     */
    private float[] sampleCoord1 = new float[]{0.0f, 0.0f, 1.0f, 1.0f};
    private float[] sampleCoord2 = new float[]{0.0f, 0.0f, 1.0f, 1.0f};
    private boolean isCamera;
    private float deltaV;
    private float deltaH;
    /**
     * Maps the quad coordinate through each rectangle, so s1 = sX + s*fW. It outputs alpha 1.0,
     * unlike the camera template, which keeps the sampled alpha.
     */
    private static String SHADER_EDIT_FRAG_TEMPLATE =
            "precision mediump float;\n" +
                    " varying vec2 textureCoordinate;\n" +
                    " uniform sampler2D inputImageTexture;\n" +
                    " uniform float splitV;\n" +
                    " uniform float blurV;\n" +
                    " uniform vec4 sampleCoord1;\n" +
                    " uniform vec4 sampleCoord2;\n"
                    + HEADERS + SHADER_HEAD_PLACER +
                    " vec3 blurPixel(){return texel;}\n" +
                    "void main() { \n" +
                    "float s=textureCoordinate.x;\n" +
                    "float t=textureCoordinate.y;\n" +
                    "float s1=sampleCoord1.x + s*sampleCoord1.z;\n" +
                    "float t1=sampleCoord1.y + t*sampleCoord1.w;\n" +
                    "float s2=sampleCoord2.x + s*sampleCoord2.z;\n" +
                    "float t2=sampleCoord2.y + t*sampleCoord2.w;\n" +
                    "vec3 srcTexel=texture2D(inputImageTexture, vec2(s1,t1)).rgb; \n" +
                    "vec3 desTexel=texture2D(inputImageTexture7, vec2(s2,t2)).rgb; \n"
                    + SHADER_BODY_PLACER
                    + " gl_FragColor= vec4(texel, 1.0); \n"
                    + "}\n";

    private float splitV;
    private float blurV;
    /**
     * s drives coordY and t drives coordX, swapping the axes, and both are shifted by diffH and
     * diffV. The front variant below also flips coordX as 1.0 minus the offset.
     */
    private static final String SHADER_PART_FOR_BACK_CAMERA = "float coordY= 1.0 - sX - (textureCoordinate.s+diffH)*fW;\n"
            + "float coordX= sY+ (textureCoordinate.t+diffV)*fH;\n";
    private static final String SHADER_PART_FOR_FRONT_CAMERA = "float coordY= 1.0 - sX - (textureCoordinate.s+diffH)*fW;\n"
            + "float   coordX= 1.0 - sY - (textureCoordinate.t+diffV)*fH;\n";
    /**
     * Reads an external OES texture, so the extension line must come first; getFragmentShader
     * fills in the coordinate lines.
     */
    private static String SHADER_CAMERA_FRAG_TEMPLATE =
            "#extension GL_OES_EGL_image_external : require\n"
            + " precision highp float;\n"
                    + " precision highp int;\n"
                    + " varying vec2 textureCoordinate;\n"
                    + " uniform samplerExternalOES inputImageTexture;\n"
                    + " const highp float C=0.00390625; //1/256 \n"
                    + " uniform highp float deltaV;\n"
                    + " uniform highp float deltaH;\n"
                    + " float kernel[5];\n"
                    + " float channelR;\n"
                    + HEADERS + SHADER_HEAD_PLACER
                    + SHADER_PART_METHOD_BLUR +
                    "void main() { \n"
                    + SHADER_PART_PLACER
                    + " texel = texture2D(inputImageTexture, vec2(coordX, coordY)).rgb;\n"
                    + " alpha =  texture2D(inputImageTexture, vec2(coordX, coordY)).a;\n"
                    + SHADER_BODY_PLACER
                    + " gl_FragColor= vec4(texel, alpha); \n"
                    + "}\n";

    public BlenderOverlay(int displayWidth, int displayHeight) {
        super(null, displayWidth, displayHeight, 0);
        isCamera = false;
        enableTranslate = false;
        enableRotate = false;
        enableScale = false;
    }

    // Returns {sX, sY, fW, fH}: the centered part of the image that fills the display.
    private float[] computeFillRatio(float width, float height) {
        float imWidth = width;
        float imHeight = height;
        float ratioW, ratioH;
        // Worked case: a 1080x1920 display and a 1000x1000 image take the first branch. That gives
        // ratioW 562.5 and ratioH 1000, then fW 0.5625, fH 1, sX 0.21875 and sY 0: the middle
        // strip of the width.
        if (displayHeight >= displayWidth) {
            // When the display is relatively taller than the image, the full image height is kept
            // and the width is cropped; otherwise the full width is kept and the height is
            // cropped.
            if (displayHeight / displayWidth >= imHeight / imWidth) {
                ratioW = imHeight * displayWidth / displayHeight;
                ratioH = imHeight;
            } else {
                ratioW = imWidth;
                ratioH = imWidth * displayHeight / displayWidth;
            }
        } else {
            // Landscape display: the same rule with the comparison turned around, so the width is
            // cropped only when the image is wider in ratio than the display.
            if (!(displayWidth / displayHeight >= imWidth / imHeight)) {
                ratioW = imHeight * displayWidth / displayHeight;
                ratioH = imHeight;
            } else {
                ratioW = imWidth;
                ratioH = imWidth * displayHeight / displayWidth;
            }
        }
        // Dividing by the image size turns pixel extents into 0..1 fractions, and the start
        // offsets centre the crop.
        ratioW /= imWidth;
        ratioH /= imHeight;
        float sX = (1 - ratioW) / 2;
        float sY = (1 - ratioH) / 2;
        Utils.printLog(TAG, "sX:" + sX + " sY:" + sY + " fW:" + ratioW + " fH:" + ratioH);
        return new float[]{sX, sY, ratioW, ratioH};
    }

    public BlenderOverlay() {
        super("", 2, 0, 0);
        isCamera = true;
        enableTranslate = false;
        enableRotate = false;
        enableScale = false;
    }

    /**
     * Left empty so the inherited ratio step adds nothing. Edit mode gets its sampling rectangles
     * from computeFillRatio in load instead.
     */
    @Override
    protected void computeRatio() {
        //do nothing
    }

    @Override
    protected String getFragmentShader() {
        if (isCamera) {
            String shader = SHADER_CAMERA_FRAG_TEMPLATE;
            // Camera id 1 selects the front variant and any other id the back one; the id is read
            // at each call.
            if (CfManager.getInstantce().getCameraId() == 1) {
                // The first marker takes the shared OpenGLESConstants code and the second takes
                // this class's offset variants. The second replace changes nothing if the
                // assembled text lacks that marker.
                return shader
                        .replace(SHADER_PART_PLACER, OpenGLESConstants.SHADER_PART_FOR_FRONT_CAMERA)
                        .replace(SHADER_PART_PLACER2, SHADER_PART_FOR_FRONT_CAMERA);
            } else {
                return shader
                        .replace(SHADER_PART_PLACER, OpenGLESConstants.SHADER_PART_FOR_BACK_CAMERA)
                        .replace(SHADER_PART_PLACER2, SHADER_PART_FOR_BACK_CAMERA);
            }
        }
        return SHADER_EDIT_FRAG_TEMPLATE;
    }

    @Override
    public void load() {
        // Camera mode loads nothing here. A null bitmap skips its upload and leaves that rectangle
        // at full range.
        if (!isCamera) {
            int w = (int) displayWidth;
            int h = (int) displayHeight;
            Bitmap b1 = AppUtils.readFileBitmap(image1Path, w, h);
            if (b1 != null) {
                OpenGLUtils.loadTexture(GLES20.GL_TEXTURE0, b1);
                sampleCoord1 = computeFillRatio(b1.getWidth(), b1.getHeight());
                b1.recycle();
            }
            Bitmap b2 = AppUtils.readFileBitmap(image2Path, w, h);
            if (b2 != null) {
                sampleCoord2 = computeFillRatio(b2.getWidth(), b2.getHeight());
                // Unit 7 matches inputImageTexture7 in the edit shader; kept, so that draw binds
                // it and sets that sampler.
                keepTexture(7, b2);
                b2.recycle();
            }
            // Runs after both textures and rectangles are set, even when either image failed to
            // read.
            initPos();
        }
    }

    public void setBlurV(float blurV) {
        this.blurV = blurV;
    }

    public void setDeltaH(float deltaH) {
        this.deltaH = deltaH;
    }

    public void setDeltaV(float deltaV) {
        this.deltaV = deltaV;
    }

    public void setImagePaths(String image1Path, String image2Path) {
        this.image1Path = image1Path;
        this.image2Path = image2Path;
    }

    public void setSplitV(float splitV) {
        this.splitV = splitV;
    }

    @Override
    protected void updateParams() {
        super.updateParams();
        // Camera mode sends the deltas its template declares; edit mode sends the split, the blur
        // and the two sampling rectangles.
        if (isCamera) {
            glUniform1f(glGetUniformLocation(mProgram, "deltaV"), deltaV);
            glUniform1f(glGetUniformLocation(mProgram, "deltaH"), deltaH);
        } else {
            glUniform1f(glGetUniformLocation(mProgram, "splitV"), splitV);
            glUniform1f(glGetUniformLocation(mProgram, "blurV"), blurV);
            // Both vec4 uniforms carry the {sX, sY, fW, fH} arrays from computeFillRatio in that
            // order, matching the .x/.y/.z/.w use in the shader.
            glUniform4f(glGetUniformLocation(mProgram, "sampleCoord1"), sampleCoord1[0], sampleCoord1[1], sampleCoord1[2], sampleCoord1[3]);
            glUniform4f(glGetUniformLocation(mProgram, "sampleCoord2"), sampleCoord2[0], sampleCoord2[1], sampleCoord2[2], sampleCoord2[3]);
        }
    }

}
