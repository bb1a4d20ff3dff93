/*
 * Two-row mirror: the shader folds one coordinate about 0.5, so both halves show the crop
 * reflected about the centre line.
 */
package com.FennoZo.Filter.photo.mirrorphoto.surface.operation.mirror;

public class DUMirror extends AbstractMirror {

  public DUMirror() {
    super(2, 1);
    thumbFileName = "dumirror";
  }

  @Override
  public String getShaderContent() {
    // Image branch: t folds to t - 0.5 or 0.5 - t, so t = 0.2 and t = 0.8 both become 0.3, and the
    // seam shows the crop's top edge. The camera branch folds coordX instead and uses no crop
    // offsets. With halfEffect, effect() applies only to the half above 0.5.
    return (isCamera ?
            "float s=coordX;\n" +
                    "float t=coordY;\n" +
                    "if(s>0.5){s=s-0.5;}\n" +
                    "else{s=0.5-s;}\n" +
                    "texel = texture2D(inputImageTexture, vec2(s,t)).rgb;\n" +
                    (halfEffect ? "if(coordX>0.5){texel=effect(texel);}\n" : "") :
            "float s=textureCoordinate.s;\n" +
                    "float t=textureCoordinate.t;\n" +
                    "if(t>0.5){t=t-0.5;}\n" +
                    "else{t=0.5-t;} \n" +
                    "texel = texture2D(inputImageTexture, vec2(sX+s*fW,sY+t*fH)).rgb;\n" +
                    (halfEffect ? "if(textureCoordinate.t>0.5){texel=effect(texel);}\n" : "")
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
