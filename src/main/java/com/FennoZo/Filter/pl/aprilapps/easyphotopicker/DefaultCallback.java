/*
 * Lets callers extend EasyImage.Callbacks while overriding only what they need; errors and
 * cancellations are ignored by default.
 */
package com.FennoZo.Filter.pl.aprilapps.easyphotopicker;

public abstract class DefaultCallback implements EasyImage.Callbacks {
   @Override
   public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {
   }

   @Override
   public void onCanceled(EasyImage.ImageSource source, int type) {
   }
}
