/*
 * Four rows of one column: the picture repeats four times along t.
 */
package com.FennoZo.Filter.photo.mirrorphoto.surface.operation.mirror;

public class RepeatV4 extends AbstractRepeat {

  public RepeatV4() {
    super(4, 1);
    thumbFileName = "repeatv4";
  }

}
