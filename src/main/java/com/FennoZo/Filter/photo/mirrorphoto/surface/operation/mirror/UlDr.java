package com.FennoZo.Filter.photo.mirrorphoto.surface.operation.mirror;

/**
 * LuRd with the axes swapped: UDMirror whose reflected half is also flipped across.
 */
public class UlDr extends UDMirror {

  public UlDr() {
    thumbFileName = "uldr";
    turn = true;
  }

}
