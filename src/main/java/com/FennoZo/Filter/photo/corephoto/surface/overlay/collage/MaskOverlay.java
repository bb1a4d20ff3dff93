/*
 * Keeps only the four corner areas outside a rounded-rectangle shape and discards everything else.
 * The kept pixels take the inherited flat colour or a 2 by 2 tiled pattern. setRadius and setWH
 * store values that updateParams uploads along with the parent's uniforms.
 */
package com.FennoZo.Filter.photo.corephoto.surface.overlay.collage;

import android.opengl.GLES20;

public class MaskOverlay extends BackgroundOverlay {

  public void setRadius(float radius) {
    this.radius = radius;
  }

  /**
   * w and h are the size of one radius unit in texture coordinates, so radius*w is the corner
   * width as a fraction of the quad.
   */
  public void setWH(float w, float h) {
    this.w = w;
    this.h = h;
  }

  @Override protected void updateParams() {
    super.updateParams();
    GLES20.glUniform1f(GLES20.glGetUniformLocation(mProgram, "w"), w);
    GLES20.glUniform1f(GLES20.glGetUniformLocation(mProgram, "h"), h);
    GLES20.glUniform1f(GLES20.glGetUniformLocation(mProgram, "radius"), radius);
    GLES20.glUniform1i(GLES20.glGetUniformLocation(mProgram, "inputImageTexture"), 0);
  }

  /**
   * A fragment survives only inside a corner box and farther than radius, in scaled units, from
   * that corner's arc centre. For example, with radius 10 and w = h = 0.01 the centre is at 0.1,
   * and point (0, 0) lies about 14.1 away, so it is kept.
   */
  private static final String SHADER_EDIT_FRAG = "" +
      "precision mediump float;\n" +
      " varying vec2 textureCoordinate;\n" +
      " uniform sampler2D inputImageTexture;\n" +
      " uniform vec3 color;\n" +
      " uniform float isPatternF;\n" +
      " uniform float w;\n" +
      " uniform float h;\n" +
      " uniform float radius;\n" +
      " void main() { \n" +
      " float s=textureCoordinate.s; \n" +
      " float t=textureCoordinate.t; \n" +
      " float alpha=0.0;" +
      "   if(abs(s-0.5)>(0.5-radius*w) && abs(t-0.5)>(0.5-radius*h)){\n" +
      "   float cx, cy;\n" +
      "   if(s<0.5){cx=radius*w;}else{cx=1.0-radius*w;}\n" +
      "   if(t<0.5){cy=radius*h;}else{cy=1.0-radius*h;}\n" +
      "   if(length(vec2((s-cx)/w, (t-cy)/h))>radius){alpha=1.0;}\n" +
      " }\n" +
      " vec3 texel=color;\n" +
      " if(isPatternF>0.5){texel=texture2D(inputImageTexture, fract(textureCoordinate*2.0)).rgb;}" +
      "\n" +
      "  if(alpha==1.0){gl_FragColor = vec4(texel, alpha);}else{discard;}\n" +
      "}\n";
  private float w;
  private float h;
  private float radius;

  @Override protected String getFragmentShader() {
    return SHADER_EDIT_FRAG;
  }
}
