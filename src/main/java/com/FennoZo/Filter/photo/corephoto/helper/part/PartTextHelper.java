/*
 * Lets the user change the selected text overlay. All four menus (edit, font, colour, remove) act
 * only while selectedOverlay is set. Font opens a one-row list once the open panel has faded. The
 * others close the panel, then show the text dialog, show the colour dialog or remove the overlay.
 * The font index and colour are saved as CfManager preferences, and those saved values are where
 * the font list and the colour bars start.
 */
package com.FennoZo.Filter.photo.corephoto.helper.part;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.FennoZo.Filter.R;
import com.FennoZo.Filter.effect.utils.Utils;
import com.FennoZo.Filter.photo.corephoto.helper.holder.EditorBaseActivityHolder;
import com.FennoZo.Filter.photo.corephoto.support.CfManager;
import com.FennoZo.Filter.photo.corephoto.surface.EditorBaseGLSV;
import com.FennoZo.Filter.photo.corephoto.surface.operation.font.Font;
import com.FennoZo.Filter.photo.corephoto.surface.operation.font.IFont;
import com.FennoZo.Filter.photo.corephoto.surface.operation.menu.IMenu;
import com.FennoZo.Filter.photo.corephoto.surface.operation.menu.Menu;
import com.FennoZo.Filter.photo.corephoto.surface.overlay.text.TextOverlay;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Edits the selected text: its words, font and colour, or removes it. The font and colour picked
 * also become those of the next text added.
 */
public class PartTextHelper extends PartHelper {

	/**
	 * Menu cmds matched in onMenuClick; OP_TYPE_FONT is also the type of the font list.
	 */
	protected static final int OP_TYPE_EDIT = 501;
	protected static final int OP_TYPE_FONT = 502;
	protected static final int OP_TYPE_COLOR = 503;
	protected static final int OP_TYPE_REMOVE = 504;

	// one Font a file under assets/fonts, in the order TextManager indexes them
	protected List fonts = new ArrayList();

	public PartTextHelper(EditorBaseActivityHolder activity, EditorBaseGLSV surfaceView) {
		super(activity, surfaceView);
		try {
			// Each asset name under fonts becomes a Font read through this activity; the list
			// order is the font index saved below.
			for (String name : activity.getAssets().list("fonts")) {
				fonts.add(new Font(name, activity));
			}
		} catch (IOException e) {
			// If the folder cannot be listed, the error is logged and the helper goes on with no
			// fonts.
			Utils.printLogException(e);
		}
	}

	@Override
	protected List loadMenus() {
		List menus = new ArrayList();
		menus.add(new Menu(activity.getString(R.string.editor_common_text), "thumbs/menus/menu_text.png", null, OP_TYPE_EDIT));
		menus.add(new Menu(activity.getString(R.string.editor_text_font), "thumbs/menus/menu_font.png", null, OP_TYPE_FONT));
		menus.add(new Menu(activity.getString(R.string.editor_common_color), "thumbs/menus/text_color.png", null, OP_TYPE_COLOR));
		menus.add(new Menu(activity.getString(R.string.editor_action_remove), "thumbs/menus/text_remove.png", null, OP_TYPE_REMOVE));
		return menus;
	}

	@Override
	protected void onColorChanged(int color) {
		// Saved before the overlay changes, so the next colour dialog starts at this colour.
		CfManager.getInstantce().setPrefValue("PREF_TEXT_COLOR", color);
		((TextOverlay) selectedOverlay).setTextColor(color);
		// The surface is asked to redraw so the new colour shows.
		surfaceView.requestRender();
	}

	@Override
	protected void onMenuClick(int id) {
		// every action needs a text; after a removal none is selected
		if (selectedOverlay == null) return;
		int cmd = ((IMenu) menus.get(id)).getCmd();
		if (cmd == OP_TYPE_FONT) {
			dismissViewModal(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					curOps = fonts;
					// Marks the last font picked, or index 0 when none has been saved.
					curOpIndex = CfManager.getInstantce().getPrefValue("PREF_DEFAULT_FONT_INDEX", 0);
					showOperationList(OP_TYPE_FONT);
				}
			});
			return;
		}
		// The other actions need no panel, so it is closed without waiting for the fade.
		dismissViewModal();
		TextOverlay text = (TextOverlay) selectedOverlay;
		switch (cmd) {
		case OP_TYPE_EDIT:
			showTextDialog(text.getText());
			break;
		case OP_TYPE_COLOR:
			// The bars start at the saved colour; the default -1 is 0xFFFFFFFF, so red, green and
			// blue each start at 255, white.
			showColorPickDialog(CfManager.getInstantce().getPrefValue("PREF_TEXT_COLOR", -1));
			break;
		case OP_TYPE_REMOVE:
			surfaceView.removeTextOverlay(text);
			// the frame drawn round the selection goes with it
			surfaceView.clearSelectedOverlay();
			// With the selection gone, later menu taps return early until another text is
			// selected.
			selectedOverlay = null;
			surfaceView.requestRender();
			break;
		}
	}

	@Override
	protected void onOperationClick(int id) {
		// Set before updateSelectedOp so the tapped font is the one marked.
		curOpIndex = id;
		updateSelectedOp(false);
		// Saved so the font list marks this font the next time it opens.
		CfManager.getInstantce().setPrefValue("PREF_DEFAULT_FONT_INDEX", id);
		// id indexes fonts, the list on show, so the name and the marked item match.
		surfaceView.changeTextFont((TextOverlay) selectedOverlay, ((IFont) fonts.get(id)).getFontName());
	}

	@Override
	protected void onTextAdded(String text) {
		// selectedOverlay is read when OK is pressed, not when the dialog opened.
		TextOverlay overlay = (TextOverlay) selectedOverlay;
		overlay.setText(text);
		// redraws the text's bitmap, in the font it has
		surfaceView.changeTextFont(overlay, overlay.getFontName());
	}
}
