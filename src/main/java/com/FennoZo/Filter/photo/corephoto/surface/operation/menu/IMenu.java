/*
 * Operation type for menu entries, which carry an integer command.
 */
package com.FennoZo.Filter.photo.corephoto.surface.operation.menu;

import com.FennoZo.Filter.photo.corephoto.surface.operation.IOperation;

public interface IMenu extends IOperation {
    public static final String THUMB_PATH="thumbs/menus/";
    int getCmd();
}
