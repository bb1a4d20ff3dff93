/*
 * Three rows of one column: the picture repeats three times along t.
 */
package com.FennoZo.Filter.photo.mirrorphoto.surface.operation.mirror;

public class RepeatV3 extends AbstractRepeat {

  public RepeatV3() {
    super(3, 1);
    thumbFileName = "repeatv3";
  }

}
