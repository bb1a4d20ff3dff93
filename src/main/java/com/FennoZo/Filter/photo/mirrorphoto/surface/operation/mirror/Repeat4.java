/*
 * Tiles in 2 rows by 2 columns: photo s 0.7 reads 0.2.
 */
package com.FennoZo.Filter.photo.mirrorphoto.surface.operation.mirror;

public class Repeat4 extends AbstractRepeat {

  public Repeat4() {
    super(2, 2);
    thumbFileName = "repeat4";
  }

}
