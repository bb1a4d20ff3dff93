/*
 * Tiles the picture in 3 rows of 2 columns, six cells.
 */
package com.FennoZo.Filter.photo.mirrorphoto.surface.operation.mirror;

public class Repeat62 extends AbstractRepeat {

  public Repeat62() {
    super(3, 2);
    thumbFileName = "repeat62";
  }

}
