/*
 * A sticker overlay loaded from a web URL or an app asset and drawn from its region of the RGBA
 * shared texture. createBitmap fetches the image and reports its size at the origin for the
 * manager to place; load uploads it and then sets a fixed scale.
 */
package com.FennoZo.Filter.photo.corephoto.surface.overlay.sticker;

import android.graphics.Rect;

import com.FennoZo.Filter.effect.utils.Utils;
import com.FennoZo.Filter.photo.corephoto.support.AppUtils;
import com.FennoZo.Filter.photo.corephoto.surface.overlay.manager.SubOverlay;
import com.FennoZo.Filter.photo.corephoto.surface.util.OpenGLESConstants;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;

public class StickerOverlay extends SubOverlay {
    private static final String TAG = "StickerOverlay";
    /**
     * Samples the sticker's region through sX, sY, fW and fH. Texels with alpha exactly 0 are
     * replaced by bgColor; every other texel keeps its own colour and alpha.
     */
    public static String SHADER_EDIT_FRAG_TEMPLATE = "precision mediump float;\n varying vec2 textureCoordinate;\n uniform sampler2D inputImageTexture;\n uniform vec4 bgColor;\n" + OpenGLESConstants.HEADERS + OpenGLESConstants.SHADER_HEAD_PLACER + "void main() { \n\tfloat coordX= sX+ textureCoordinate.s*fW;\n\tfloat coordY= sY+ textureCoordinate.t*fH;\n texel = texture2D(inputImageTexture, vec2(coordX, coordY)).rgb;\n alpha = texture2D(inputImageTexture, vec2(coordX, coordY)).a;\n if(alpha==0.0){texel=bgColor.rgb;alpha=bgColor.a;}\n gl_FragColor= vec4(texel, alpha); \n}\n";

    public StickerOverlay(String stickerPath, int displayWidth, int displayHeight, int textureId, int textWidth, int textHeight) {
        super(stickerPath, displayWidth, displayHeight, textureId, textWidth, textHeight);
    }

    @Override
    public Rect createBitmap() {
        // No path means no bitmap. Paths containing "http" are fetched synchronously through
        // Universal Image Loader at a 240x240 target size; all others are read from assets.
        if (this.imagePath == null || this.imagePath.equals("")) {
            return null;
        }
        if (this.imagePath.contains("http")) {
            this.bitmap = ImageLoader.getInstance().loadImageSync(this.imagePath, new ImageSize(240, 240));
        } else {
            Utils.trackEvent("TestFunction", "StickerOverlay - " + this.imagePath);
            this.bitmap = AppUtils.getInstantce().readAssetBitmap(this.imagePath);
        }
        // The rect starts at (0,0); computeBound moves it to its place in the texture.
        if (this.bitmap != null) {
            return new Rect(0, 0, this.bitmap.getWidth(), this.bitmap.getHeight());
        }
        return null;
    }

    @Override
    protected String getFragmentShader() {
        return SHADER_EDIT_FRAG_TEMPLATE;
    }

    @Override
    public void load(int textHandle, int startX, int startY) {
        super.load(textHandle, startX, startY);
        // Set after super.load has called initPos, so these are the values in effect afterwards.
        // They are set even when no bitmap was uploaded.
        this.scaleX = 2.0f;
        this.scaleY = 2.0f;
    }
}
