/*
 * Surface view for the adjust tool: it holds seven tone parameters, turns each given file into an
 * AdjustOverlay on the GL thread, and pushes the parameters to the current overlay when asked. The
 * setters only store values, and nothing on screen changes until updateOverlay sends them to the
 * overlay and requests a render. resetParams returns the multipliers (brightness, contrast,
 * saturation) to 1 and the offsets (vignette and the colour shifts) to 0.
 */
package com.FennoZo.Filter.photo.corephoto.surface;

import android.content.Context;

import com.FennoZo.Filter.effect.utils.Utils;
import com.FennoZo.Filter.photo.corephoto.surface.listener.GLSVListener;
import com.FennoZo.Filter.photo.corephoto.surface.overlay.AdjustOverlay;
import com.FennoZo.Filter.photo.corephoto.surface.overlay.OpenGLOverlay;

import java.io.File;

/**
 * Image adjust base
 *
 */
public class AdjustBaseGLSV extends EditorBaseGLSV {
    private static final String TAG = "AdjustBaseGLSV";
    /**
     * Values are held here between setter calls and passed as one group to the overlay by
     * updateOverlay.
     */
    private float contrast;
    private float brightness;
    private float saturation;
    private float vignette;
    private float redShift;
    private float greenShift;
    private float blueShift;

    public AdjustBaseGLSV(Context context, GLSVListener listener) {
        super(context, listener);

        // The values printed by resetParams come from before the reset, so the first log shows
        // Java's default zeros.
        resetParams();
    }

    @Override
    public void addOverlays(final File[] files) {
        // The list is changed inside a queued event, so it is updated on the renderer thread, and
        // surWidth and surHeight are read when the event runs rather than when this method is
        // called.
        queueEvent(new Runnable() {
            @Override
            public void run() {
                if(files != null)
                {
                    for(File f : files)
                    {
                        // Each overlay's index is the list size at the moment it is added, so
                        // indices continue on from any overlays already present.
                        OpenGLOverlay overlay = new AdjustOverlay(f.getAbsolutePath(), (int)surWidth, (int)surHeight, overlays.size());
                        overlays.add(overlay);
                    }
                    // The current overlay is always the first in the list, even if earlier
                    // overlays existed. With an empty array and an empty list, get(0) throws on
                    // the GL thread.
                    curOverlay = (OpenGLOverlay) overlays.get(0);
                }
            }
        });
    }

    public float getBlueShift() {
        return blueShift;
    }

    public float getBrightness() {
        return brightness;
    }

    public float getContrast() {
        return contrast;
    }

    public float getGreenShift() {
        return greenShift;
    }

    public float getRedShift() {
        return redShift;
    }

    public float getSaturation() {
        return saturation;
    }

    public float getVignette() {
        return vignette;
    }
    
    public void resetParams() {
        Utils.printLog(TAG," Adjust Parameters1: contrast:"+contrast+" brightness:"+brightness+" saturation:"+saturation+" vignette:"+vignette);
         Utils.printLog(TAG," Adjust Parameters2: redshift:"+redShift+" greenshift:"+greenShift+" blueshift:"+blueShift);
        // Neutral settings: multipliers of 1 and offsets of 0.
        brightness = 1;
        contrast = 1;
        saturation = 1;
        vignette = 0;
        redShift = 0;
        greenShift = 0;
        blueShift = 0;
    }

    @Override
    public boolean isSquare() {
        return false;
    }

    public void setBlueShift(float blueShift) {
        this.blueShift = blueShift;
    }

    public void setBrightness(float brightness) {
        this.brightness = brightness;
    }

    public void setContrast(float contrast) {
        this.contrast = contrast;
    }

    public void setGreenShift(float greenShift) {
        this.greenShift = greenShift;
    }

    public void setRedShift(float redShift) {
        this.redShift = redShift;
    }

    public void setSaturation(float saturation) {
        this.saturation = saturation;
    }

    public void setVignette(float vignette) {
        this.vignette = vignette;
    }

    /**
     * The cast needs curOverlay to be an AdjustOverlay, which holds only after the event queued by
     * addOverlays has run.
     */
    public void updateOverlay() {
        ((AdjustOverlay) curOverlay).setParams(brightness, contrast,
                saturation, vignette, redShift, greenShift, blueShift);
        requestRender();
    }
}
