/*
 * Operation type for fonts, adding the font's asset file name.
 */
package com.FennoZo.Filter.photo.corephoto.surface.operation.font;

import com.FennoZo.Filter.photo.corephoto.surface.operation.IOperation;

public interface IFont extends IOperation {
    String getFontName();
}
