/*
 * Runs the photo editor screen. The constructor reads the input images, output file and finish
 * flag from the launching intent, puts a GL surface view into the layout, loads frames, effects
 * and resolutions, and shows the main menu. Menu clicks change the shown list (curOps) and the
 * operation type (curOpType). Operation clicks store the chosen effect or frame in preferences and
 * push {curEffect, curFrame} to the surface. Overlay selection passes control to the text, sticker
 * or home helper through curPartHelper. saveEdit asks the surface to capture, and the onImageReady
 * callback writes the bitmap to outputFile and may finish the activity.
 */
package com.FennoZo.Filter.photo.corephoto.helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.FennoZo.Filter.R;
import com.FennoZo.Filter.effect.utils.Utils;
import com.FennoZo.Filter.photo.corephoto.GalleryActivity;
import com.FennoZo.Filter.photo.corephoto.helper.holder.EditorBaseActivityHolder;
import com.FennoZo.Filter.photo.corephoto.helper.part.PartHelper;
import com.FennoZo.Filter.photo.corephoto.helper.part.PartStickerHelper;
import com.FennoZo.Filter.photo.corephoto.helper.part.PartTextHelper;
import com.FennoZo.Filter.photo.corephoto.support.AppUtils;
import com.FennoZo.Filter.photo.corephoto.support.CfManager;
import com.FennoZo.Filter.photo.corephoto.support.HelperUtils;
import com.FennoZo.Filter.photo.corephoto.surface.EditorBaseGLSV;
import com.FennoZo.Filter.photo.corephoto.surface.listener.GLSVListener;
import com.FennoZo.Filter.photo.corephoto.surface.operation.IOperation;
import com.FennoZo.Filter.photo.corephoto.surface.operation.menu.IMenu;
import com.FennoZo.Filter.photo.corephoto.surface.operation.menu.Menu;
import com.FennoZo.Filter.photo.corephoto.surface.operation.resolution.IResolution;
import com.FennoZo.Filter.photo.corephoto.surface.overlay.Overlay;
import com.FennoZo.Filter.photo.corephoto.surface.overlay.sticker.StickerOverlay;
import com.FennoZo.Filter.photo.corephoto.surface.overlay.text.TextOverlay;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PhotoEditorBaseHelper extends PartHelper implements
        GLSVListener {
	protected static final String TAG = "PhotoEditorBaseHelper";
	
	/**
	 * When true, every saved image selects the next entry of curOps and saves again. The files are
	 * named 1.jpg, 2.jpg and so on in the root folder, until the list runs out.
	 */
	protected boolean screenShotMode = false;
	
	//file
	protected boolean isFilesPopulated;
	/**
	 * Index 0 is the image that changeOrAddImage replaces. Entries are removed when an overlay
	 * with the same image path is removed.
	 */
	protected List inputFiles = new ArrayList();
	protected File outputFile;
	//menu
	protected PartHelper curPartHelper;
	//operation
	private int curEffectIndex;
	protected List effects;
	protected List frames;
	protected List resos;
	protected IOperation curEffect;
	protected IOperation curFrame;
	
	//text overlay
	protected PartHelper partTextHelper;
	//sticker overlay
	protected PartHelper partStickerHelper;
	
	//the flag character to let core know that you should finish automatically after saving results.
	protected boolean goingToFinish;
	/**
	 * Taken from the intent; when true, finishing after a save skips opening the gallery.
	 */
	protected boolean doneToFinish;
	
	
	public PhotoEditorBaseHelper(EditorBaseActivityHolder aContext){
		super(aContext, null);
		
		// INTENT_FILES must hold File elements, since each one is cast to File.
		if(aContext.getIntent().getExtras()!=null){
			if(aContext.getIntent().getExtras().getSerializable("INTENT_FILES")!=null){
				Object[] objs = (Object[])aContext.getIntent().getExtras().getSerializable("INTENT_FILES");
				for(int i = 0;i<objs.length;i++){
					inputFiles.add((File)objs[i]);
				}
			}
		}
		// May be null when the extra is absent; onImageReady then shows no toast.
		outputFile = (File)aContext.getIntent().getSerializableExtra("INTENT_FILE");
		
		doneToFinish = aContext.getIntent().getBooleanExtra("INTENT_DONE_TO_FINISH", false);
		
		// Must run before the view is added to the layout and before the part helpers are built,
		// because both use surfaceView. Subclasses override it, and it runs before their fields
		// are set.
		createSurfaceView(null);
		// Index 0 puts the surface beneath the other children of center_rl.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		((RelativeLayout) aContext.findViewById(R.id.center_rl)).addView(
				surfaceView, 0, params);

		
		operationsLl = (ViewGroup) aContext.findViewById(R.id.operations_ll);
		menusLl = (ViewGroup) aContext.findViewById(R.id.menus_ll);

		// These lists must not be empty, because index 0 of effects and frames is read just below.
		frames = HelperUtils.loadFrames(20);
		effects = HelperUtils.loadEffects(false);
		resos = HelperUtils.loadResolutions();

		curEffect = (IOperation)effects.get(0);
		curFrame = (IOperation)frames.get(0);
		// 0: main menu list
		curOpType = 0;
		// curOps is the same list object as menus, so menus added later in onSurfaceCreated also
		// show in the list.
		menus = loadMenus();
		curOps = menus;
		showMenuList();
		
		// This helper is the home state that onBackPressed returns to.
		curPartHelper = this;
		partTextHelper = new PartTextHelper(aContext, surfaceView);
		partStickerHelper = new PartStickerHelper(aContext, surfaceView);
	}

	protected void createSurfaceView(EditorBaseGLSV sv) {
		surfaceView =  sv == null ? new EditorBaseGLSV(activity, this) : sv;
	}

	/**
	 * Finishes only when a back press had nothing left to unwind.
	 */
	public void cancelEdit() {
		if (onBackPressed()) {
			activity.finish();
		}
	}

	public void changeOrAddImage(File aImage) {
		Utils.printLog(TAG, "changeOrAddImage Start.");

		if (inputFiles != null && aImage != null) {
			// Only the first input image is replaced; an empty list gets it as its first.
			if (inputFiles.isEmpty()) inputFiles.add(aImage);
			else inputFiles.set(0, aImage);
			// Every overlay is cleared, so only the new image is shown even if inputFiles holds
			// more.
			surfaceView.clearOverlays();
			surfaceView.addOverlays(new File[]{aImage});
		}
	}

	protected void goGallery() {
		Intent gotoGallery = new Intent(activity,
				GalleryActivity.class);
		gotoGallery.putExtra("INTENT_FILE", outputFile);
		activity.startActivity(gotoGallery);
	}

	protected List loadMenus() {
		return HelperUtils.loadMenus(activity.getResources());
	}

	/**
	 * Back press unwinds in steps: from an operation list it resets to home and returns false; at
	 * home on this helper it returns true. Otherwise the current part helper is asked to leave,
	 * and if onLeave returns false the selection is cleared and this helper's menu is shown.
	 */
	public boolean onBackPressed() {
		if (curOpType != 0) {
			resetToHome();
		} else if (curPartHelper == this) {
			return true;
		} else if(!curPartHelper.onLeave()){
			surfaceView.clearSelectedOverlay();
			surfaceView.requestRender();
			curPartHelper = this;
			showMenu(null);
		}
		return false;
	}
	
	@Override
	protected void onColorChanged(int color) {
		super.onColorChanged(color);
	}

	public void onImageReady(Bitmap aBitmap) {
		try {
			if (aBitmap != null) {
				// A null bitmap skips saving and goes straight to reset and the finish check.
				AppUtils.getInstantce().copyImageToFile(
						aBitmap, outputFile);
				if (outputFile != null) {
					activity.runOnUiThread(new Runnable() {
						public void run() {
							Toast.makeText(activity,
									"Image is saved at location "
											+ outputFile.getAbsolutePath(),
									Toast.LENGTH_LONG).show();
						}
					});
				}
				
				if(screenShotMode){
					curEffectIndex++;
					// Example: the first capture goes to the original outputFile, then
					// curEffectIndex becomes 1; with 5 entries this writes 1.jpg after selecting
					// entry 1. The return skips reset and finish for these middle captures.
					if(curEffectIndex < curOps.size()){
						outputFile = new File(AppUtils.getInstantce().getRootFolder(), "" + (curEffectIndex)+ ".jpg");
						activity.runOnUiThread(new Runnable() {
							public void run() {
								onOperationClick(curEffectIndex);
								saveEdit(true);
							}
						});
						return;
					}
				}
			}

			resetToHome();
			// goingToFinish is set by saveEdit(true).
			if (goingToFinish) {
				if(!doneToFinish)
					goGallery();
				goingToFinish = false;
				
				// The result gives the caller the path of the saved file.
				Intent data = new Intent();
				data.putExtra("INTENT_FILE", outputFile);
				activity.setResult(Activity.RESULT_OK, data);
				
				activity.finish();
			}
		} catch (IOException e) {
			showSaveFailed(e);
			resetToHome();
		}
	}

	public void onImagesLoaded() {
		hideBusyLayer();
	}
	
	@Override
	protected void onMenuClick(int aOperationIndex) {
		// The switch runs on the menu's command id, not its position. Most cases swap the list
		// only after the dismiss animation ends.
		int cmd = ((IMenu)menus.get(aOperationIndex)).getCmd();
		switch (cmd) {
		case 1: // effects
			dismissViewModal(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					curOps = effects;
					// indexOf gives -1 when the current effect is not in the list, so nothing is
					// highlighted.
					curOpIndex = effects.indexOf(curEffect);
					if(enableHalfEffect)
						showOperationList(1);
					else
						showOperationGrid(1);
				}
			});
			break;
			
		case 2: // frames
			dismissViewModal(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					curOps = frames;
					curOpIndex = frames.indexOf(curFrame);
					showOperationGrid(2);
				}
			});
			break;
			
		case 3: // resolutions
			dismissViewModal(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					// -1 leaves no resolution highlighted.
					curOpIndex = -1;
					curOps = resos;
					showOperationList(3);
				}
			});
			break;
		case 4: // adjust
			dismissViewModal(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					// The seek bar starts at the surface's current split value.
					showOperationSb(4, R.array.adjustV, new float[]{surfaceView.getSplitV()});
				}
			});
			break;
		case 5: // text
			dismissViewModal(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					showTextDialog("");
				}
			});
			break;
		// The sticker menu switches helper at once, with no dismiss animation.
		case 9:{ // sticker
			if (curPartHelper!=null) {
				curPartHelper.onLeave();
			}
			curPartHelper = partStickerHelper;
			curPartHelper.showMenu(null);
		}
			break;
		}
	}

	protected void onOperationClick(int aOperationIndex) {

		// curOpType decides what the entry means; other types only refresh the selection and the
		// operations.
		IOperation op = (IOperation)curOps.get(aOperationIndex);
		curOpIndex = aOperationIndex;
		switch (curOpType) {
		case 1: // effect
		    curEffect = op;
		    CfManager.getInstantce().setPrefValue("PREF_EFFECT_ID", aOperationIndex);
			break;
		case 2: // frame
			curFrame = op;
			CfManager.getInstantce().setPrefValue("PREF_FRAME_ID", aOperationIndex);
			break;
		case 3: // resolution
			// A resolution entry changes the surface's aspect ratio and returns without
			// updateOperations. Any other entry in this list is treated as an effect.
			updateSelectedOp(false);
			if(op instanceof IResolution){
				float wh_ratio = ((IResolution)op).getWHRatio();
				HelperUtils.adjustResolution(activity, surfaceView, wh_ratio);
				return;
			}else{
				curEffect = op;
				CfManager.getInstantce().setPrefValue("PREF_EFFECT_ID", aOperationIndex);
			}
			break;
		}
		updateSelectedOp(false);
		updateOperations();
	}
	
	public void onOverlayMove(Overlay aOverlay) {
		
	}

	public void onOverlayRemoved(Overlay aOverlay) {
		if(inputFiles != null){
			// Matches by File equality, so the overlay's path must be written the same way as the
			// stored file.
			File aImage = new File(aOverlay.getImagePath());
			inputFiles.remove(aImage);
		}
	}

	public void onOverlaySelect(Overlay aOverlay) {
		if(aOverlay != null){
			PartHelper helper;
			if(aOverlay instanceof TextOverlay){
				helper = partTextHelper;
			}else if(aOverlay instanceof StickerOverlay){
				helper = partStickerHelper;
			}else{
				helper = this;
			}
			helper.dismissViewModal();
			
			// The overlay is given to the current helper before any switch. A different helper is
			// then entered after the old one's onLeave.
			curPartHelper.setSelectedOverlay(aOverlay);
			if (curPartHelper != helper) {
				if (curPartHelper!=null) {
					curPartHelper.onLeave();
				}
				curPartHelper = helper;
				curPartHelper.showMenu(aOverlay);
			}
		}
	}

	public void onPause() {
		surfaceView.onPause();
	}
	
	@Override
	protected void onProgressChanged(float aProgressValue) {
		surfaceView.setSplitV(aProgressValue);
		surfaceView.requestRender();
	}

	public void onResume() {
		surfaceView.onResume();
	}

	public void onSurfaceChanged(int width, int height) {
	}

	/**
	 * Adds the sticker menu before the last entry only when menus still has its loaded size, so a
	 * repeated call does not add it twice. Example: 6 entries puts sticker at index 5 and moves
	 * the last entry to 6.
	 */
	public void onSurfaceCreated() {
		showBusyLayer();
		
		List mns = loadMenus();
		
		if(mns.size() > 0 && surfaceView.getMaxNumOfText() > 8 && menus.size() == mns.size()){
			menus.add(mns.size() - 1, new Menu(activity.getString(R.string.editor_common_sticker), 
					"thumbs/menus/menu_effect.png", null, 9));
			curOps = menus;
			
			activity.runOnUiThread(new Runnable() {
				public void run() {
					showMenuList();
				}
			});
		}
		
		// The flag stops the input images from being added again when the surface is created
		// again.
		if (!isFilesPopulated) {
			surfaceView.addOverlays((File[])inputFiles.toArray(new File[0]));
			isFilesPopulated = true;
		}
	}

	@Override
	protected void onTextAdded(String aText) {
		surfaceView.addTextOverlay(aText);
	}
	
	public void onViewReady() {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				// The view starts at a 1.0 (square) width-to-height ratio.
				HelperUtils.adjustResolution(activity, surfaceView, 1.0f);
			}
		});
	}

	public void randomOperations() {
		dismissViewModal();
		if (effects != null) {
		    // index runs from 0 to 17. With 12 effects, a draw of 15 leaves curEffect unchanged.
		    int index = (int)(Math.random()*18);
		    if(index < effects.size()){
		    	curEffect = (IOperation)effects.get(index);
		    	CfManager.getInstantce().setPrefValue("PREF_EFFECT_ID", effects.indexOf(curEffect));
		    }
		}
		if (frames != null) {
			curFrame = getRandomOperation(new List[]{frames});    
			CfManager.getInstantce().setPrefValue("PREF_FRAME_ID", frames.indexOf(curFrame));
		}
		updateOperations();
	}

	/**
	 * Posted to the UI thread because onImageReady also calls it.
	 */
	protected void resetToHome() {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				curOpType = 0;
				dismissViewModal();
			}
		});
	}

	/**
	 * The flag is read by onImageReady to decide whether to finish after the capture.
	 */
	public void saveEdit(boolean aMoveToGallery) {
		showBusyLayer();
		this.goingToFinish = aMoveToGallery;
		surfaceView.requestToCapture();
	}
	
	@Override
	public void showMenu(Overlay aOverlay) {
		selectedOverlay = null;
		curOps = menus;
		showMenuList();
	}

	public void trackballClicked() {
		surfaceView.trackballClicked();
	}

	protected void updateOperations() {
		
		
		// Effect first, then frame.
		surfaceView.setOperation(new IOperation[] { curEffect, curFrame });
	}

	@Override
	protected int getMenuBgColor() {
		return R.color.Col_top;
	}


}
