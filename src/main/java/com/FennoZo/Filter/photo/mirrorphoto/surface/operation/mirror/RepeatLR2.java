/*
 * One row of 2 columns: the picture repeats twice along s.
 */
package com.FennoZo.Filter.photo.mirrorphoto.surface.operation.mirror;

public class RepeatLR2 extends AbstractRepeat {

  public RepeatLR2() {
    super(1, 2);
    thumbFileName = "repeatlr2";
  }

}
