/*
 * Tiles 3 by 3: photo s 0.5 reads fract(1.5)/3, one sixth.
 */
package com.FennoZo.Filter.photo.mirrorphoto.surface.operation.mirror;

public class Repeat9 extends AbstractRepeat {

  public Repeat9() {
    super(3, 3);
    thumbFileName = "repeat9";
  }

}
