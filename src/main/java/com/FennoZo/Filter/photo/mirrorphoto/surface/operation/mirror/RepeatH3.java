/*
 * One row of 3 columns: the picture repeats three times along s.
 */
package com.FennoZo.Filter.photo.mirrorphoto.surface.operation.mirror;

public class RepeatH3 extends AbstractRepeat {

  public RepeatH3() {
    super(1, 3);
    thumbFileName = "repeath3";
  }

}
