/*
 * Single-cell layout with no reflection: the crop is shown once, and effect() is applied to every
 * pixel whatever halfEffect holds.
 */
package com.FennoZo.Filter.photo.mirrorphoto.surface.operation.mirror;

public class M1 extends AbstractMirror {

  public M1() {
    super(1, 1);
    thumbFileName = "m1";
  }

  @Override
  public String getShaderContent() {
    // The image branch maps the cell onto the crop with sX + s*fW and sY + t*fH, while the camera
    // branch samples coordX and coordY directly.
    return isCamera ?
            "float s=coordX;\n" +
                    "float t=coordY;\n" +
                    "texel = texture2D(inputImageTexture, vec2(s,t)).rgb;\n" +
                    "texel=effect(texel);\n" :
            "float s=textureCoordinate.s;\n" +
                    "float t=textureCoordinate.t;\n" +
                    "texel = texture2D(inputImageTexture, vec2(sX+s*fW,sY+t*fH)).rgb;\n" +
                    "texel=effect(texel);\n";
  }

  @Override
  public String getFullPath() {
    return null;
  }

  @Override
  public String getCategoryImageUrl() {
    return null;
  }

  @Override
  public String getCategoryName() {
    return null;
  }

}
