/*
 * Two-column mirror that folds outward from the centre, so the crop appears in both columns with
 * its left edge at the seam.
 */
package com.FennoZo.Filter.photo.mirrorphoto.surface.operation.mirror;

public class RLMirror extends AbstractMirror {

  public RLMirror() {
    super(1, 2);
    thumbFileName = "rlmirror";
  }

  @Override
  public String getShaderContent() {
    // Image branch: s = 0.25 and s = 0.75 both sample 0.25, and s = 0.5 samples 0, the crop's left
    // edge. The camera branch folds coordY the same way, without crop offsets. With halfEffect,
    // effect() applies only beyond 0.5.
    return (isCamera ?
            "float s=coordX;\n" +
                    "float t=coordY;\n" +
                    "if(t>0.5){t=t-0.5;}\n" +
                    "else{t=0.5-t;}\n" +
                    "texel = texture2D(inputImageTexture, vec2(s,t)).rgb;\n" +
                    (halfEffect ? "if(coordY>0.5){texel=effect(texel);}\n" : "") :
            "float s=textureCoordinate.s;\n" +
                    "float t=textureCoordinate.t;\n" +
                    "if(s>0.5){s=s-0.5;}\n" +
                    "else{s=0.5-s;}\n" +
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
