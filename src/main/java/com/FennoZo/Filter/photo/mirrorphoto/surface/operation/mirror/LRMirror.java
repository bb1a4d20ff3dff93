/*
 * Two-column mirror whose right column is the left column reflected.
 */
package com.FennoZo.Filter.photo.mirrorphoto.surface.operation.mirror;

public class LRMirror extends AbstractMirror {

  public LRMirror() {
    super(1, 2);
    thumbFileName = "lrmirror";
  }

  @Override
  public String getShaderContent() {
    // Image branch: an s above 0.5 becomes 1 - s, so s = 0.75 samples like 0.25, and both outer
    // borders show the crop's left edge. The camera branch folds coordY the same way, without crop
    // offsets. With halfEffect, effect() applies only beyond 0.5.
    return (isCamera ?
            "float s=coordX;\n" +
                    "float t=coordY;\n" +
                    "if(t>0.5){t=1.0-t;}\n" +
                    "texel = texture2D(inputImageTexture, vec2(s,t)).rgb;\n" +
                    (halfEffect ? "if(coordY>0.5){texel=effect(texel);}\n" : "") :
            "float s=textureCoordinate.s;\n" +
                    "float t=textureCoordinate.t;\n" +
                    "if(s>0.5){s=1.0-s;}\n" +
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
