/*
 * Fills its area with either a flat colour or a texture tiled across it, chosen by the float
 * isPatternF in the shader. setColor stores the colour and selects flat mode, and setOperations
 * selects pattern mode. updateParams uploads the choice, the colour and sampler unit 0.
 */
package com.FennoZo.Filter.photo.corephoto.surface.overlay.collage;

import android.graphics.Color;
import android.opengl.GLES20;

import com.FennoZo.Filter.photo.corephoto.surface.operation.IOperation;
import com.FennoZo.Filter.photo.corephoto.surface.overlay.OpenGLOverlay;

public class BackgroundOverlay extends OpenGLOverlay {

  public BackgroundOverlay() {
    super("", -1, 0, 0);
    enableTranslate = false;
    enableRotate = false;
    enableScale = false;
    setColor(Color.GRAY);
    isPatternF = 0.0f;
  }

  protected float b;
  protected float g;
  protected float r;

  @Override protected String getFragmentShader() {
    return SHADER_EDIT_FRAG;
  }

  /**
   * fract(textureCoordinate*4.0) repeats the texture in a 4 by 4 grid. The float flag is compared
   * with 0.5 instead of being tested for equality.
   */
  protected static String SHADER_EDIT_FRAG =
      "precision mediump float;\n" +
          " varying vec2 textureCoordinate;\n" +
          " uniform float isPatternF;\n" +
          " uniform vec3 color;\n" +
          " uniform sampler2D inputImageTexture;\n" +
          " void main() { \n" +
          " "
          + " if(isPatternF>0.5){gl_FragColor = texture2D(inputImageTexture, fract(textureCoordinate*4.0));}else{gl_FragColor =vec4(color, 1.0);}\n"
          +
          "}\n";

  protected float isPatternF;

  @Override public void load() {

  }

  @Override public void unload() {

  }

  public void setColor(int color) {
    // Splits the packed int into channels and drops alpha. For example, 0xFF808080 gives 128 for
    // each of r, g and b.
    b = (color) & 0xFF;
    g = (color >> 8) & 0xFF;
    r = (color >> 16) & 0xFF;
    // Dividing by 256 maps 128 to 0.5 and 255 to about 0.996.
    r = r / 256.0f;
    g = g / 256.0f;
    b = b / 256.0f;
    isPatternF = 0.0f;
  }

  @Override public void setOperations(IOperation[] operation) {
    super.setOperations(operation);
    // Giving operations switches to pattern mode; a later setColor switches back to flat colour.
    isPatternF = 1.0f;
  }

  @Override protected void updateParams() {
    super.updateParams();
    GLES20.glUniform1f(GLES20.glGetUniformLocation(mProgram, "isPatternF"), isPatternF);
    GLES20.glUniform1i(GLES20.glGetUniformLocation(mProgram, "inputImageTexture"), 0);
    GLES20.glUniform3f(GLES20.glGetUniformLocation(mProgram, "color"), r, g, b);
  }
}
