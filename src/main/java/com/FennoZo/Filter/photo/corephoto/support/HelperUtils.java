/*
 * Static helpers for the photo editor: one sizes the GL surface view to an aspect ratio inside the
 * center layout, and the rest build the lists of effects, frames, menus, patterns, resolutions and
 * shapes. The list builders create new objects on every call and share no state with each other or
 * with adjustResolution.
 */
package com.FennoZo.Filter.photo.corephoto.support;

import android.app.Activity;
import android.content.res.Resources;
import android.widget.RelativeLayout;

import com.FennoZo.Filter.R;
import com.FennoZo.Filter.effect.utils.Utils;
import com.FennoZo.Filter.photo.corephoto.helper.holder.EditorBaseActivityHolder;
import com.FennoZo.Filter.photo.corephoto.surface.CmGLSV;
import com.FennoZo.Filter.photo.corephoto.surface.operation.IOperation;
import com.FennoZo.Filter.photo.corephoto.surface.operation.effect.AmaroEffect;
import com.FennoZo.Filter.photo.corephoto.surface.operation.effect.BrannanEffect;
import com.FennoZo.Filter.photo.corephoto.surface.operation.effect.EarlybirdEffect;
import com.FennoZo.Filter.photo.corephoto.surface.operation.effect.GeneralBoundEffect;
import com.FennoZo.Filter.photo.corephoto.surface.operation.effect.HefeEffect;
import com.FennoZo.Filter.photo.corephoto.surface.operation.effect.HudsonEffect;
import com.FennoZo.Filter.photo.corephoto.surface.operation.effect.IEffect;
import com.FennoZo.Filter.photo.corephoto.surface.operation.effect.InkwellEffect;
import com.FennoZo.Filter.photo.corephoto.surface.operation.effect.LomoEffect;
import com.FennoZo.Filter.photo.corephoto.surface.operation.effect.LordKelvinEffect;
import com.FennoZo.Filter.photo.corephoto.surface.operation.effect.N1977Effect;
import com.FennoZo.Filter.photo.corephoto.surface.operation.effect.NashvilleEffect;
import com.FennoZo.Filter.photo.corephoto.surface.operation.effect.NoEffect;
import com.FennoZo.Filter.photo.corephoto.surface.operation.effect.RiseEffect;
import com.FennoZo.Filter.photo.corephoto.surface.operation.effect.SierraEffect;
import com.FennoZo.Filter.photo.corephoto.surface.operation.effect.SutroEffect;
import com.FennoZo.Filter.photo.corephoto.surface.operation.effect.ToasterEffect;
import com.FennoZo.Filter.photo.corephoto.surface.operation.effect.ValenciaEffect;
import com.FennoZo.Filter.photo.corephoto.surface.operation.effect.WaldenEffect;
import com.FennoZo.Filter.photo.corephoto.surface.operation.effect.XproEffect;
import com.FennoZo.Filter.photo.corephoto.surface.operation.frame.Frame;
import com.FennoZo.Filter.photo.corephoto.surface.operation.menu.Menu;
import com.FennoZo.Filter.photo.corephoto.surface.operation.pattern.Pattern;
import com.FennoZo.Filter.photo.corephoto.surface.operation.resolution.Resolution;
import com.FennoZo.Filter.photo.corephoto.surface.operation.shape.Shape;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HelperUtils {

	/**
	 * Fits the GL surface view into the center layout at the given aspect ratio.
	 *
	 * @param baseActivity
	 * @param baseGLSV
	 * @param ratio
	 *            width / height, or 0 to fill the whole layout
	 */
	public static void adjustResolution(EditorBaseActivityHolder baseActivity,
			CmGLSV baseGLSV, float ratio) {

		// Reads the layout's current size, so this only gives sensible results once center_rl has
		// been laid out and its width and height are non-zero.
		RelativeLayout innerView = (RelativeLayout) baseActivity
				.findViewById(R.id.center_rl);
		float outerWidth = innerView.getWidth();
		float outerHeight = innerView.getHeight();

		float newSurWidth;
		float newSurHeight;

		// adjust the surface
		if (ratio != 0)
		{
			// When the layout is wider than the ratio, the surface fills the height and its width
			// is derived; otherwise it fills the width. For example, a 1080x1920 layout with ratio
			// 1.5 gives 0.5625 < 1.5, so the surface is 1080x720. A 2000x1000 layout with ratio 1
			// gives 2 > 1, so the surface is 1000x1000.
			if ((outerWidth / outerHeight) > ratio) {
				newSurWidth = outerHeight * ratio;
				newSurHeight = outerHeight;
			} else {
				newSurWidth = outerWidth;
				newSurHeight = outerWidth / ratio;
			}
		} else {
			newSurWidth = outerWidth;
			newSurHeight = outerHeight;
		}

		// set the size to gl surface view
		if ((baseGLSV.getLayoutParams().height != newSurHeight)
				|| (baseGLSV.getLayoutParams().width != newSurWidth)) {
			baseGLSV.getLayoutParams().height = (int) newSurHeight;
			baseGLSV.getLayoutParams().width = (int) newSurWidth;
			innerView.requestLayout();
		}
	}

	/**
	 * The list holds NoEffect at position 0, then 17 named effects, then 10 asset-backed effects,
	 * for 28 entries in all.
	 */
	public static List loadEffects(boolean isForProduct) {
		List effects = new ArrayList();

		effects.add(new NoEffect());

		effects.add(new AmaroEffect());
		effects.add(new EarlybirdEffect());
		effects.add(new HefeEffect());
		effects.add(new LordKelvinEffect());
		effects.add(new N1977Effect());
		effects.add(new SierraEffect());
		effects.add(new SutroEffect());
		effects.add(new ToasterEffect());
		effects.add(new WaldenEffect());

		effects.add(new BrannanEffect());
		effects.add(new HudsonEffect());
		effects.add(new InkwellEffect());
		effects.add(new LomoEffect());
		effects.add(new NashvilleEffect());
		effects.add(new RiseEffect());
		effects.add(new ValenciaEffect());
		effects.add(new XproEffect());

		// This runs before the FX entries are appended, so the 17 named effects get indices 1 to
		// 17. NoEffect and the FX entries keep whatever index their constructors set.
		for (int i = 1; i < effects.size(); ++i) {
			((IEffect) effects.get(i)).setIndex(i);
		}

		// Adds FX-100 through FX-109, each loaded from the matching effects/100 to effects/109
		// path.
		for (int i = 100; i < 110; i++)
			effects.add(new GeneralBoundEffect("FX-" + i, "effects/" + i));

		// Starts at 1, so every entry except NoEffect gets the header-only flag.
		for (int i = 1; i < effects.size(); ++i) {
			((IEffect) effects.get(i)).setHeaderOnly(isForProduct);
		}
		return effects;
	}

	/**
	 * Expects frames.txt to be a JSON object with a "category" array, each item holding a
	 * "sub_category" array, and adds one Frame per sub-category preview in file order. A missing
	 * array or key (optJSONArray returns null, getString throws), an unreadable asset or bad JSON
	 * ends in the catch below, which returns whatever frames were collected up to that point,
	 * possibly none.
	 */
	public static ArrayList<IOperation> loadFrames(Activity activity) {
		ArrayList<IOperation> freeframes = new ArrayList<IOperation>();
		try {

			String strframe = Utils.readFromAssets(activity, "frames.txt");
			JSONObject jsonObj = new JSONObject(strframe);

			JSONArray ctgry = jsonObj.optJSONArray("category");
			for (int i = 0; i < ctgry.length(); i++) {
				JSONObject obj = ctgry.getJSONObject(i);
				String name = obj.getString("name");
				String preview = obj.getString("preview");

				JSONArray subCtgry = obj.optJSONArray("sub_category");

				for (int j = 0; j < subCtgry.length(); j++) {
					JSONObject subObj = subCtgry.getJSONObject(j);
					String subPreview = subObj.getString("preview");
					freeframes.add(new Frame(subPreview));
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return freeframes;
	}
	
	
	/**
	 * The bound is inclusive, so this builds 21 frames named "0" through "20".
	 */
	public static List loadFrames(int shapeType) {
		List frames = new ArrayList();
		for (int i = 0; i <= 20; i++)
			frames.add(new Frame("" + i));
		return frames;
	}




	/**
	 * The list order is effect, frame, text, resolution, but the trailing numbers are 1, 2, 5, 3,
	 * so code keyed on that number must not assume it matches list position.
	 */
	public static List loadMenus(Resources res) {
		List menus = new ArrayList();
		menus.add(new Menu(res.getString(R.string.editor_common_effect),
				"thumbs/menus/menu_effect.png", null, 1));
		menus.add(new Menu(res.getString(R.string.editor_common_frame),
				"thumbs/menus/menu_frame.png", null, 2));		
		menus.add(new Menu(res.getString(R.string.editor_common_text),
				"thumbs/menus/menu_text.png", null, 5));
		menus.add(new Menu(res.getString(R.string.editor_common_reso),
				"thumbs/menus/menu_reso.png", null, 3));
		return menus;
	}

	/**
	 * Builds 20 patterns numbered 1 to 20, all sharing the given shapeType.
	 */
	public static List loadPatterns(int shapeType) {
		List patterns = new ArrayList();
		for (int i = 1; i <= 20; i++)
			patterns.add(new Pattern(i, shapeType));
		return patterns;
	}

	/**
	 * Each ratio is the first digit of the file name divided by the second; for example, 53.png
	 * gives 1.666667. The first five are 1 or wider and the last four are below 1.
	 */
	public static List loadResolutions() {
		List resos = new ArrayList();
		resos.add(new Resolution("11.png", 1.f));
		resos.add(new Resolution("43.png", 1.333333f));
		resos.add(new Resolution("32.png", 3.f/2));
		resos.add(new Resolution("53.png", 1.666667f));
		resos.add(new Resolution("21.png", 2.f));

		resos.add(new Resolution("34.png", 3.f/4));
		resos.add(new Resolution("23.png", 2.f/3));
		resos.add(new Resolution("35.png", 3.f/5));
		resos.add(new Resolution("12.png", 1.f/2));
		return resos;
	}

	/**
	 * Every shape gets the same path, prefix, blend mode and flag, and only the running number
	 * differs.
	 */
	public static List loadShapes(String featuredPath, String frontFix,
			int count, int blendmode, boolean isForProduct) {
		List shapes = new ArrayList();
		// Shapes are numbered 1 to count, and zero or less gives an empty list.
		for (int i = 1; i <= count; i++)
			shapes.add(new Shape(featuredPath, frontFix, i, blendmode,
					isForProduct));
		return shapes;
	}
}
