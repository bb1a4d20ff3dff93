package com.FennoZo.Filter.photo.mirrorphoto.surface.operation.mirror;

/**
 * Repeats the picture in rows x cols cells. The photo path folds s into [0,1/cols) and t into
 * [0,1/rows), which MirrorGLSV's fW*cols and fH*rows widen back to the crop. The camera path has
 * no such widening, so each cell shows the middle 1/cols by 1/rows of the centred crop (fW wide
 * along t, fH along s). With halfEffect, every other cell gets the effect, like a chessboard.
 */
public abstract class AbstractRepeat extends AbstractMirror {

  public AbstractRepeat(int rows, int cols) {
    super(rows, cols);
  }

  @Override
  public String getShaderContent() {
    String r = rows + ".0";
    String c = cols + ".0";
    return (isCamera ?
            "float s=coordX;\n" +
                    "float t=coordY;\n" +
                    "t=0.5+(fract(((t-0.5)/fW+0.5)*" + c + ")-0.5)*fW/" + c + ";\n" +
                    "s=0.5+(fract(((s-0.5)/fH+0.5)*" + r + ")-0.5)*fH/" + r + ";\n" +
                    "texel = texture2D(inputImageTexture, vec2(s,t)).rgb;\n" :
            "float s=textureCoordinate.s;\n" +
                    "float t=textureCoordinate.t;\n" +
                    "s=fract(s*" + c + ")/" + c + ";\n" +
                    "t=fract(t*" + r + ")/" + r + ";\n" +
                    "texel = texture2D(inputImageTexture, vec2(sX+s*fW,sY+t*fH)).rgb;\n") +
            (halfEffect ? "if(mod(floor(textureCoordinate.s*" + c + ")+floor(textureCoordinate.t*" + r
                    + "),2.0)>0.5){texel=effect(texel);}\n" : "");
  }

}
