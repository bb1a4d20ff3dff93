/*
 * Two-column mirror whose right column is the left column turned 180 degrees about the centre of
 * the view.
 */
package com.FennoZo.Filter.photo.mirrorphoto.surface.operation.mirror;

public class LuRd extends AbstractMirror {

  public LuRd() {
    super(1, 2);
    thumbFileName = "lurd";
  }

  @Override
  public String getShaderContent() {
    // Image branch: for s above 0.5, both s and t are flipped, so (0.75, 0.2) samples (0.25, 0.8).
    // The camera branch flips both once coordY passes 0.5. With halfEffect, effect() is limited to
    // the flipped half.
    return (isCamera ?
            "float s=coordX;\n" +
                    "float t=coordY;\n" +
                    "if(t>0.5){t=1.0-t; s=1.0-s;}\n" +
                    "texel = texture2D(inputImageTexture, vec2(s,t)).rgb;\n" +
                    (halfEffect ? "if(coordY>0.5){texel=effect(texel);}\n" : "") :
            "float s=textureCoordinate.s;\n" +
                    "float t=textureCoordinate.t;\n" +
                    "if(s>0.5){s=1.0-s; t=1.0-t;}\n" +
                    "texel = texture2D(inputImageTexture, vec2(sX+s*fW,sY+t*fH)).rgb;\n" +
                    (halfEffect ? "if(textureCoordinate.s>0.5){texel=effect(texel);}\n" : "")
    );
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
