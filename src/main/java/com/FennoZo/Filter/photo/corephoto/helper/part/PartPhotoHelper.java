/*
 * Drives the per-part menu of a collage editor. Tapping a part builds a menu whose options depend
 * on whether the part already holds an image. A menu choice then sets the part's background color,
 * opens a gallery chooser, the camera or an editor screen for a result, or arms swap mode. While
 * swap mode is armed, the next tapped part is exchanged with the current one on the surface.
 * curIndex and selectedOverlay carry the chosen part from showMenu to the later menu, color and
 * launch calls, and isSwap links a swap choice to the following tap.
 */
package com.FennoZo.Filter.photo.corephoto.helper.part;

import android.content.Intent;
import android.provider.MediaStore;

import com.FennoZo.Filter.R;
import com.FennoZo.Filter.photo.corephoto.PhotoCollageBaseActivity;
import com.FennoZo.Filter.photo.corephoto.surface.EditorBaseGLSV;
import com.FennoZo.Filter.photo.corephoto.surface.operation.menu.IMenu;
import com.FennoZo.Filter.photo.corephoto.surface.operation.menu.Menu;
import com.FennoZo.Filter.photo.corephoto.surface.overlay.Overlay;
import com.FennoZo.Filter.photo.corephoto.surface.overlay.collage.PartOverlay;

import java.io.File;

public class PartPhotoHelper extends PartHelper {
    /**
     * Command ids stored in each Menu and matched in onMenuClick. Dispatch goes by these ids
     * rather than by list position, because the two menu layouts built in showMenu put the same
     * option at different positions.
     */
    private static final int OP_TYPE_SWAP = 201;
    private static final int OP_TYPE_ADD = 202;
    private static final int OP_TYPE_CHANGE = 203;
    private static final int OP_TYPE_EDIT = 204;
    private static final int OP_TYPE_CAMERA = 205;
    private static final int OP_TYPE_BG_COLOR = 206;
    // class of camera activity, to call camera
    private Class cameraActivity;
    // class of editor activity
    private Class editorActivity;
    // index of current part to be edit
    private int curIndex;
    // flag indicates this is selecting item to swap part
    private boolean isSwap;

    /**
     * The camera and editor classes are the targets of the explicit intents in goCamera and
     * editPhoto. The constructor also sets the inherited textSize and paddingSize to 20 and 10.
     */
    public PartPhotoHelper(PhotoCollageBaseActivity activity, EditorBaseGLSV surfaceView, Class cameraActivity, Class editorActivity) {
        super(activity, surfaceView);
        this.cameraActivity  = cameraActivity;
        this.editorActivity  = editorActivity;

        textSize    = 20;
        paddingSize = 10;
    }

    /**
     * Picks photo
     */
    private void pickPhoto() {
    	Intent photoPickerIntent = new Intent();
    	photoPickerIntent.setType("image/*");
    	photoPickerIntent.setAction(Intent.ACTION_GET_CONTENT);
    	// The chosen image returns to the activity's onActivityResult with request code 1002, both
    	// when filling an empty part and when changing an existing image.
    	activity.startActivityForResult(Intent.createChooser(photoPickerIntent, "Select Photo"), 
                                        1002);
    }

    /**
     * Edits photo
     */
    protected void editPhoto() {
        Intent intent = new Intent(activity, editorActivity);
        // The selected part's image is sent as a one-element array. The output file is named after
        // the part index in the external cache directory, so part 2 is written to 2.jpg. The
        // result returns under request code 2001.
        intent.putExtra("INTENT_FILES"    , new File[] { new File(selectedOverlay.getImagePath()) });
        intent.putExtra("INTENT_FILE"     , new File(activity.getExternalCacheDir(), curIndex + ".jpg"));
        intent.putExtra("INTENT_DONE_TO_FINISH", true);
        activity.startActivityForResult(intent, 2001);
    }

    /**
     * Goes to camera
     */
    protected void goCamera() {
        // goes to camera to take photo
        Intent intent = new Intent(activity, cameraActivity);
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        // The result returns to the activity's onActivityResult under request code 1001.
        activity.startActivityForResult(intent, 1001);
    }
    
    /**
     * Receives the color chosen in the picker opened by the background color option, so
     * selectedOverlay is the part chosen in showMenu. The render request redraws the surface with
     * the new color.
     */
    @Override
    protected void onColorChanged(int color) {
        ((PartOverlay) selectedOverlay).setBgColor(color);
        surfaceView.requestRender();
    }
    
    @Override
    public boolean onLeave() {
        // Clearing the flag stops a swap that was armed but never completed from turning the first
        // tap after returning to this helper into a swap.
        isSwap = false;
        return super.onLeave();
    }

    @Override
    protected void onMenuClick(int position) {
        // position indexes the menus list built by the most recent showMenu call.
        IMenu menu = (IMenu) menus.get(position);
        switch (menu.getCmd()) {
            case OP_TYPE_SWAP: {
                // This only arms the swap. The exchange itself happens in showMenu when the user
                // taps another part.
                isSwap = true;
                showText(activity.getString(R.string.str_select_to_swap));

            } break;

            case OP_TYPE_ADD:
            case OP_TYPE_CHANGE: {
                pickPhoto();

            } break;

            case OP_TYPE_EDIT: {
                editPhoto();

            } break;

            case OP_TYPE_CAMERA: {
                goCamera();

            } break;
            
            case OP_TYPE_BG_COLOR: {
                showColorPickDialog(((PartOverlay) selectedOverlay).getBgColor());

            } break;
            
            default: {

            } break;
        }
    }

    /**
    * Shows the part menu when an overlay is selected, or swaps parts in swap mode
    */
    @Override
    public void showMenu(Overlay overlay) {
        // hides the activity's modal view
        ((PhotoCollageBaseActivity) activity).dismissViewModal();

        // Tapping the part that is already selected skips everything below, so that tap triggers
        // neither a swap nor a menu rebuild.
        if (selectedOverlay != overlay) {
            int index = ((PartOverlay) overlay).getCurIndex();
            if (isSwap) {
                // Swaps the previously selected part (curIndex) with the tapped one.
                // selectedOverlay stays the moved photo and curIndex follows it to the tapped
                // cell, and swap mode ends after a single swap.
                surfaceView.swapOverlays(curIndex, index);
                // For example, with part 0 selected and part 2 tapped, swapOverlays(0, 2) runs and
                // curIndex becomes 2, so a later edit writes 2.jpg.
                curIndex = index;
                surfaceView.requestRender();
                dismissViewModal();

                isSwap = false;

            } else {
                curIndex        = index;
                selectedOverlay = overlay;

                // The list is rebuilt on every new selection, so positions passed to onMenuClick
                // refer to the current part's options.
                menus.clear();
                // parts holding an image get change, swap and edit options
                if (((PartOverlay) selectedOverlay).imageAttached()) {
                    menus.add(new Menu(activity.getString(R.string.editor_collage_bgcolor ),
                                       "thumbs/menus/text_color.png"  , null, OP_TYPE_BG_COLOR));
                    menus.add(new Menu(activity.getString(R.string.editor_collage_change  ),
                                       "thumbs/menus/part_gallery.png", null, OP_TYPE_CHANGE));
                    menus.add(new Menu(activity.getString(R.string.editor_collage_swap    ),
                                       "thumbs/menus/menu_swap.png"   , null, OP_TYPE_SWAP));  
                    menus.add(new Menu(activity.getString(R.string.editor_collage_edit    ),
                                       "thumbs/menus/menu_edit.png"   , null, OP_TYPE_EDIT));
                  
                } else {
                    menus.add(new Menu(activity.getString(R.string.editor_collage_bgcolor),
                                       "thumbs/menus/text_color.png", null, OP_TYPE_BG_COLOR));
                    menus.add(new Menu(activity.getString(R.string.editor_collage_gallery),
                                       "thumbs/menus/part_gallery.png", null, OP_TYPE_ADD));
                    menus.add(new Menu(activity.getString(R.string.editor_collage_camera),
                                       "thumbs/menus/part_camera.png", null, OP_TYPE_CAMERA));
                }

                // curOps points at the same list, so the shown menu list and the lookups in
                // onMenuClick read the same entries.
                curOps = menus;
                // shows the menu list for the selected part
                showMenuList();
            }
        }
    }
}
