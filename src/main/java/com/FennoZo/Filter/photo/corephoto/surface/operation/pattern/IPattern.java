/*
 * Operation type for patterns. TEXTURE_PATH and THUMB_PATH name the same folder, so a pattern's
 * texture and its thumbnail resolve to the same file.
 */
package com.FennoZo.Filter.photo.corephoto.surface.operation.pattern;

import com.FennoZo.Filter.photo.corephoto.surface.operation.IOperation;

public interface IPattern extends IOperation {
    public static final String THUMB_PATH="thumbs/patterns/";
    public static final String TEXTURE_PATH="thumbs/patterns/";
}
