/*
 * Supplies the collage editor with a fixed set of menus by overriding the inherited loadMenus
 * hook, while the constructor only forwards the holder to the parent.
 */
package com.FennoZo.Filter.photo.photolib.helper.collage;

import com.FennoZo.Filter.photo.corephoto.helper.holder.EditorBaseActivityHolder;
import com.FennoZo.Filter.photo.corephoto.surface.operation.menu.Menu;

import java.util.ArrayList;
import java.util.List;

public class CollageEditorBaseHelper extends com.FennoZo.Filter.photo.corephoto.helper.collage.CollageEditorBaseHelper {
    public CollageEditorBaseHelper(EditorBaseActivityHolder activityHolder) {
        super(activityHolder);
    }

    /**
     * A new list is built on each call, so callers may change it freely; entries keep insertion
     * order (Effect, Frame, Reso), each with a null third argument and the values 1, 2 and 3.
     */
    protected List loadMenus() {
        List arrayList = new ArrayList();
        arrayList.add(new Menu("Effect", "thumbs/menus/menu_effect.png", null, 1));
        arrayList.add(new Menu("Frame", "thumbs/menus/menu_frame.png", null, 2));
        arrayList.add(new Menu("Reso", "thumbs/menus/menu_reso.png", null, 3));
        return arrayList;
    }
}
