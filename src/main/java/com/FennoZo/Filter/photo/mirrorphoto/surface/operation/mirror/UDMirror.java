package com.FennoZo.Filter.photo.mirrorphoto.surface.operation.mirror;

public class UDMirror extends AbstractMirror {

  /** Set by UlDr: the reflected half is also flipped across, a half turn about the centre. */
  protected boolean turn;

  public UDMirror() {
    super(2, 1);
    thumbFileName = "udmirror";
  }

  @Override
  public String getShaderContent() {
    // LRMirror with the axes swapped: the photo path reflects the lower half onto the upper, t
    // 0.75 reads 0.25 (and s 0.2 reads 0.8 when turned). The camera path folds coordX.
    return (isCamera ?
            "float s=coordX;\n" +
                    "float t=coordY;\n" +
                    "if(s>0.5){s=1.0-s;" + (turn ? " t=1.0-t;" : "") + "}\n" +
                    "texel = texture2D(inputImageTexture, vec2(s,t)).rgb;\n" +
                    (halfEffect ? "if(coordX>0.5){texel=effect(texel);}\n" : "") :
            "float s=textureCoordinate.s;\n" +
                    "float t=textureCoordinate.t;\n" +
                    "if(t>0.5){t=1.0-t;" + (turn ? " s=1.0-s;" : "") + "}\n" +
                    "texel = texture2D(inputImageTexture, vec2(sX+s*fW,sY+t*fH)).rgb;\n" +
                    (halfEffect ? "if(textureCoordinate.t>0.5){texel=effect(texel);}\n" : "")
    );
  }

}
