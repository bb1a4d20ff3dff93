package com.FennoZo.Filter.pl.aprilapps.easyphotopicker;

/**
 * The picker's callback type and the sources a picked image comes from.
 */
public class EasyImage {

    public enum ImageSource {
        GALLERY, DOCUMENTS, CAMERA
    }

    public interface Callbacks {
        void onImagePickerError(Exception e, ImageSource source, int type);

        void onCanceled(ImageSource source, int type);
    }
}
