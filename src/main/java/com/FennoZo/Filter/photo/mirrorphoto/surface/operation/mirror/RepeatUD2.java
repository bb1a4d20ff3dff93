/*
 * Two rows of one column: the picture repeats twice along t.
 */
package com.FennoZo.Filter.photo.mirrorphoto.surface.operation.mirror;

public class RepeatUD2 extends AbstractRepeat {

  public RepeatUD2() {
    super(2, 1);
    thumbFileName = "repeatud2";
  }

}
