/*
 * Sets up a GL overlay that draws an input texture and passes it a split value, a pattern colour
 * and a colour switch as shader uniforms. The input is either the camera, through an external OES
 * sampler, or a regular 2D texture bound to unit 3. getFragmentShader picks the shader source from
 * isCamera and, for the camera, fills in the per-camera part of the template. updateParams binds
 * the samplers and pushes the stored fields on each call, so a setter takes effect only at the
 * next updateParams.
 */
package com.FennoZo.Filter.photo.corephoto.surface.overlay;

import android.opengl.GLES20;

import com.FennoZo.Filter.photo.corephoto.support.CfManager;
import com.FennoZo.Filter.photo.corephoto.surface.util.OpenGLESConstants;

public class ShapeOverlay extends OpenGLOverlay {
  private float            r;
  private float            g;
  private float            b;
  private float            splitV;
  private float            isColorF;
  private boolean          isCamera;
  private int              shapeTextId;
  /**
   * Texture unit for the 2D input sampler; it is bound only when not in camera mode.
   */
  private static final int FBO_TEXTURE_ID = 3;

  /**
   * Only this constructor sets isCamera, so objects built with the other constructor always use
   * the edit template.
   */
  public ShapeOverlay(int shapeId) {
    super("", 2, 0, 0);
    isCamera = true;
    shapeTextId = shapeId;
    enableTranslate = false;
    enableRotate = false;
    enableScale = false;
    splitV = 0.5f;
  }

  public static String SHADER_EDIT_FRAG_TEMPLATE = "" +
      "precision mediump float;\n" +
      " varying vec2 textureCoordinate;\n" +
      " uniform sampler2D inputImageTexture;\n" +
      OpenGLESConstants.HEADERS +
      OpenGLESConstants.SHADER_HEAD_PLACER +
      " uniform float splitV; \n" +
      " uniform float isColor;\n" +
      " uniform vec3 patternColor;\n" +
      " vec3 patternTexel; \n" +
      " float channelR;\n" +
      "void main() { \n" +
      "	float coordX= sX+ textureCoordinate.s*fW;\n" +
      "	float coordY= sY+ textureCoordinate.t*fH;\n" +
      " texel = texture2D(inputImageTexture, vec2(coordX, coordY)).rgb;\n" +
      " alpha =  texture2D(inputImageTexture, vec2(coordX, coordY)).a;\n" +
      OpenGLESConstants.SHADER_BODY_PLACER +
      " gl_FragColor= vec4(texel, alpha); \n" +
      "}\n";

  /**
   * main reads coordX and coordY without declaring them, so the text that replaces
   * SHADER_PART_PLACER must define both. The extension line must come first for samplerExternalOES
   * to compile.
   */
  public static String SHADER_CAMERA_FRAG_TEMPLATE = "" +
      "#extension GL_OES_EGL_image_external : require\n" +
      "precision mediump float;\n" +
      " varying vec2 textureCoordinate;\n" +
      " uniform samplerExternalOES inputImageTexture;\n" +
      OpenGLESConstants.HEADERS +
      " uniform float splitV; \n" +
      " uniform float isColor;\n" +
      " uniform vec3 patternColor;\n" +
      " vec3 patternTexel; \n" +
      " float channelR;\n" +
      OpenGLESConstants.SHADER_HEAD_PLACER +
      "void main() { \n" +
      OpenGLESConstants.SHADER_PART_PLACER +
      " texel = texture2D(inputImageTexture, vec2(coordX, coordY)).rgb;\n" +
      " alpha =  texture2D(inputImageTexture, vec2(coordX, coordY)).a;\n" +
      OpenGLESConstants.SHADER_BODY_PLACER +
      " gl_FragColor= vec4(texel, alpha); \n" +
      "}\n";

  @Override protected String getFragmentShader() {
    if (isCamera) {
      String shader = SHADER_CAMERA_FRAG_TEMPLATE;
      int cameraId = CfManager.getInstantce().getCameraId();
      // Camera id 1 takes the front-camera part; every other id, 0 included, takes the back-camera
      // part.
      if (cameraId == 1) {
        return shader.replace(OpenGLESConstants.SHADER_PART_PLACER, OpenGLESConstants.SHADER_PART_FOR_FRONT_CAMERA);
      }
      return shader.replace(OpenGLESConstants.SHADER_PART_PLACER, OpenGLESConstants.SHADER_PART_FOR_BACK_CAMERA);
    }
    return SHADER_EDIT_FRAG_TEMPLATE;
  }

  public void setColor(float r, float g, float b) {
    this.r = r;
    this.g = g;
    this.b = b;
  }

  /**
   * The shader uniform is a float, so the flag is stored as 1.0 or 0.0.
   */
  public void setIsColor(boolean isColor) {
    if (isColor) {
      isColorF = 1.0f;
    } else {
      isColorF = 0.0f;
    }
  }

  public void setSplitV(float splitV) {
    this.splitV = splitV;
  }

  @Override protected void updateParams() {
    super.updateParams();
    // Binds the sampler named inputImageTexture plus the shape id to the unit with the same
    // number. For example, shapeTextId 2 binds inputImageTexture2 to unit 2.
    GLES20.glUniform1i(GLES20.glGetUniformLocation(mProgram, "inputImageTexture" + shapeTextId), shapeTextId);
    // In camera mode the input sampler keeps the camera's texture.
    if (!isCamera) {
      GLES20.glUniform1i(GLES20.glGetUniformLocation(mProgram, "inputImageTexture"), FBO_TEXTURE_ID);
    }
    // Locations are looked up by name on every call; a name missing from the linked program gives
    // -1, which glUniform ignores.
    GLES20.glUniform1f(GLES20.glGetUniformLocation(mProgram, "splitV"), splitV);
    GLES20.glUniform3f(GLES20.glGetUniformLocation(mProgram, "patternColor"), r, g, b);
    GLES20.glUniform1f(GLES20.glGetUniformLocation(mProgram, "isColor"), isColorF);
  }

  /**
   * With coordX = sX + s*fW, the values 0, 0, 1, 1 make each fragment read the texture at its own
   * coordinate.
   */
  public ShapeOverlay(int displayWidth, int displayHeight, int shapeTextId) {
    super(null, displayWidth, displayHeight, 0);
    sX = 0;
    sY = 0;
    fW = 1;
    fH = 1;
    this.shapeTextId = shapeTextId;
  }
}
