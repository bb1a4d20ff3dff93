/*
 * Tiles the picture in 4 rows by 4 columns, sixteen cells.
 */
package com.FennoZo.Filter.photo.mirrorphoto.surface.operation.mirror;

public class Repeat16 extends AbstractRepeat {

  public Repeat16() {
    super(4, 4);
    thumbFileName = "repeat16";
  }

}
