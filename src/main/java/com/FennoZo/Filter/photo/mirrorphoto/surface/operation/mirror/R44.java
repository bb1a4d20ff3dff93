/*
 * Four-way mirror on one cell with the reverse mix of R43: t folds with 1 - t, and s folds outward
 * from the centre.
 */
package com.FennoZo.Filter.photo.mirrorphoto.surface.operation.mirror;

public class R44 extends AbstractMirror {

  public R44() {
    super(1, 1);
    thumbFileName = "r44";
  }

  @Override
  public String getShaderContent() {
    // After doubling, s = 0.5 samples the crop's left edge and s = 0 or 1 its right edge.
    // Meanwhile t = 0.5 samples its bottom edge and t = 0 or 1 its top edge. With halfEffect,
    // effect() uses the same off-diagonal quadrants.
    return (isCamera ?
            "float s=coordX;\n" +
                    "float t=coordY;\n" +
                    "if(t>0.5){t=1.0-t;}\n" +
                    "if(s>0.5){s=s-0.5;}else{s=0.5-s;}\n" +
                    " s=s*2.0; t=t*2.0;\n" +
                    "texel = texture2D(inputImageTexture, vec2(s,t)).rgb;\n" +
                    (halfEffect ? "if((coordX-0.5)*(coordY-0.5)<0.0){texel=effect(texel);}\n" : "") :
            "float s=textureCoordinate.s;\n" +
                    "float t=textureCoordinate.t;\n" +
                    "if(t>0.5){t=1.0-t;}\n" +
                    "if(s>0.5){s=s-0.5;}else{s=0.5-s;}\n" +
                    " s=s*2.0; t=t*2.0;\n" +
                    "texel = texture2D(inputImageTexture, vec2(sX+s*fW,sY+t*fH)).rgb;\n" +
                    (halfEffect ? "if((textureCoordinate.s-0.5)*(textureCoordinate.t-0.5)<0.0){texel=effect(texel);}\n" : "")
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
