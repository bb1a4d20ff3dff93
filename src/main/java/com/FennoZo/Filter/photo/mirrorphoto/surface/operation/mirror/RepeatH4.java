/*
 * One row of 4 columns: the picture repeats four times along s.
 */
package com.FennoZo.Filter.photo.mirrorphoto.surface.operation.mirror;

public class RepeatH4 extends AbstractRepeat {

  public RepeatH4() {
    super(1, 4);
    thumbFileName = "repeath4";
  }

}
