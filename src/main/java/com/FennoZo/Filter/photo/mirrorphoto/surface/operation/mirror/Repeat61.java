/*
 * Tiles the picture in 2 rows of 3 columns, six cells.
 */
package com.FennoZo.Filter.photo.mirrorphoto.surface.operation.mirror;

public class Repeat61 extends AbstractRepeat {

  public Repeat61() {
    super(2, 3);
    thumbFileName = "repeat61";
  }

}
