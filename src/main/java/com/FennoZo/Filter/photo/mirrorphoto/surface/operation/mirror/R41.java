/*
 * Four-way mirror on one cell: both axes fold about 0.5 and are doubled, so each quadrant shows
 * the whole crop reflected.
 */
package com.FennoZo.Filter.photo.mirrorphoto.surface.operation.mirror;

public class R41 extends AbstractMirror {

  public R41() {
    super(1, 1);
    thumbFileName = "r41";
  }

  @Override
  public String getShaderContent() {
    // Folding with 1 - x turns s = 0.75 into 0.25 and then 0.5 after doubling. Both s = 0 and s =
    // 1 reach 0, so the crop's top-left corner sits at all four outer corners. With halfEffect,
    // effect() applies where (s - 0.5)*(t - 0.5) is negative, which is the two quadrants off the
    // main diagonal.
    return (isCamera ?
            "float s=coordX;\n" +
                    "float t=coordY;\n" +
                    "if(t>0.5){t=1.0-t;}\n" +
                    "if(s>0.5){s=1.0-s;}\n" +
                    " s=s*2.0; t=t*2.0;\n" +
                    "texel = texture2D(inputImageTexture, vec2(s,t)).rgb;\n" +
                    (halfEffect ? "if((coordX-0.5)*(coordY-0.5)<0.0){texel=effect(texel);}\n" : "") :
            "float s=textureCoordinate.s;\n" +
                    "float t=textureCoordinate.t;\n" +
                    "if(t>0.5){t=1.0-t;}\n" +
                    "if(s>0.5){s=1.0-s;}\n" +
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
