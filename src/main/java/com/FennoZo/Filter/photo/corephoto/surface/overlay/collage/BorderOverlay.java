/*
 * Draws an opaque red frame along the edges of its quad and discards the inside.
 * setBorderThickness turns a thickness, in the same units as imageWidth times scaleX, into
 * fractions of the quad. updateParams uploads those fractions as w and h.
 */
package com.FennoZo.Filter.photo.corephoto.surface.overlay.collage;

import android.opengl.GLES20;

import com.FennoZo.Filter.photo.corephoto.surface.overlay.OpenGLOverlay;

public class BorderOverlay extends OpenGLOverlay {

  public BorderOverlay() {
    super("", -1, 0, 0);
  }

  @Override protected String getFragmentShader() {
    return SHADER_EDIT_FRAG;
  }

  /**
   * ds and dt run from 0 at the centre to 0.5 at the edges. For example, w 0.05 paints red
   * wherever s is below 0.05 or above 0.95.
   */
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
    // Divides by the drawn size, so imageWidth, imageHeight and scale must already be set. For
    // example, thickness 10 on a 200-wide image at scale 1 gives w 0.05.
    w = thickness / (imageWidth * scaleX);
    h = thickness / (imageHeight * scaleY);
  }

  @Override protected void updateParams() {
    GLES20.glUniform1f(GLES20.glGetUniformLocation(mProgram, "w"), w);
    GLES20.glUniform1f(GLES20.glGetUniformLocation(mProgram, "h"), h);
  }
}
