/*
 * Type for sticker operations; it adds nothing to IOperation.
 */
package com.FennoZo.Filter.photo.corephoto.surface.operation.sticker;

import com.FennoZo.Filter.photo.corephoto.surface.operation.IOperation;

public interface ISticker extends IOperation {

}
