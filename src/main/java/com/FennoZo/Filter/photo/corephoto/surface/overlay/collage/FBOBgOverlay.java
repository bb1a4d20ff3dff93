/*
 * Draws the same red edge frame as the non-FBO border overlay, but is built on FBOOverlay.
 * getFragmentShader returns BorderOverlay's shader text. setBorderThickness turns a thickness into
 * fractions of the drawn size, and updateParams uploads them as w and h.
 */
package com.FennoZo.Filter.photo.corephoto.surface.overlay.collage;

import android.opengl.GLES20;

import com.FennoZo.Filter.photo.corephoto.surface.overlay.FBOOverlay;

public class FBOBgOverlay extends FBOOverlay {

  public FBOBgOverlay() {
    super("", -1, 0, 0, 0,0);
  }

  /**
   * The text matches this class's own SHADER_EDIT_FRAG, so either string builds the same program.
   */
  @Override protected String getFragmentShader() {
    return BorderOverlay.SHADER_EDIT_FRAG;
  }

  protected static String SHADER_EDIT_FRAG = "" +
      "precision mediump float;\n" +
      " varying vec2 textureCoordinate;\n" +
      " uniform float w;\n" +
      " uniform float h;\n" +
      " void main() { \n" +
      "  float ds=abs(textureCoordinate.s-0.5);\n" +
      "  float dt=abs(textureCoordinate.t-0.5);\n" +
      "  if(ds>(0.5-w) || dt>(0.5-h))" +
      "{gl_FragColor=vec4(1.0, 0.0, 0.0, 1.0); }else{discard;}" +
      "}\n";

  private float w;

  private float h;

  @Override public void load() {

  }

  @Override public void unload() {
  }

  public void setBorderThickness(float thickness) {
    // For example, thickness 6 on a 300-high image with scaleY 2 gives h 0.01.
    w = thickness / (imageWidth * scaleX);
    h = thickness / (imageHeight * scaleY);
  }

  @Override protected void updateParams() {
    GLES20.glUniform1f(GLES20.glGetUniformLocation(mProgram, "w"), w);
    GLES20.glUniform1f(GLES20.glGetUniformLocation(mProgram, "h"), h);
  }
}
