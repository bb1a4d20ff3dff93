/*
 * Tests the GL surface views without a GL thread. RecordingGLES20 stands in for GLES20 and keeps
 * the shaders it is given. Each view overrides queueEvent to run the work at once, and start()
 * calls the surface callbacks in order: created, a square size change, then one frame. Listener
 * counts ready calls and keeps the captured bitmaps, so the tests can check when a capture is
 * sent. Touch events are built by touch() with any number of pointers.
 */
package com.FennoZo.Filter.photo.corephoto.surface;

import com.FennoZo.Filter.photo.corephoto.GLShadows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.FennoZo.Filter.photo.corephoto.surface.listener.GLSVListener;
import com.FennoZo.Filter.photo.corephoto.surface.operation.collage.grid.GeneralFC;
import com.FennoZo.Filter.photo.corephoto.surface.overlay.Overlay;
import com.FennoZo.Filter.photo.corephoto.surface.overlay.collage.PartOverlay;
import com.FennoZo.Filter.photo.corephoto.surface.overlay.RecordingGLES20;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingGLES20.class)
public class SurfaceViewsTest {

    /** Keeps what the view reports. */
    static class Listener implements GLSVListener {
        final List<Bitmap> images = new ArrayList<>();
        int ready;

        public void onSurfaceCreated() {}
        public void onSurfaceChanged(int width, int height) {}
        public void onOverlayRemoved(Overlay selectedOverlay) {}
        public void onOverlaySelect(Overlay selectedOverlay) {}
        public void onViewReady() { ready++; }
        public void onImageReady(Bitmap bitmap) { images.add(bitmap); }
        public void onImagesLoaded() {}
        public void onOverlayMove(Overlay overlay) {}
    }

    private static File photo(int w, int h) throws Exception {
        // The file name records the size, so each size gets its own file in the app's files
        // folder.
        return GLShadows.photo(RuntimeEnvironment.getApplication().getFilesDir(), w + "x" + h + ".jpg", w, h);
    }

    // Views run queued events at once here: no GL thread runs them.
    private static <V extends CmGLSV> V start(V view, int size) {
        // The GL arguments are passed null; the views are expected to work through the shadowed
        // GLES20 calls.
        view.onSurfaceCreated(null, null);
        view.onSurfaceChanged(null, size, size);
        view.onDrawFrame(null);
        return view;
    }

    private static MotionEvent touch(int action, float... xy) {
        // xy holds x, y pairs, one per pointer, and pointer ids run from 0; for example, (250,
        // 230, 450, 230) builds two pointers.
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        // The trailing arguments set meta and button state 0, precision 1, and device, edge flags,
        // source and flags 0.
        return MotionEvent.obtain(now, now, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void aCaptureReachesTheListenerOnlyWhenRequested() throws Exception {
        Listener listener = new Listener();
        EditorBaseGLSV editor = new EditorBaseGLSV(RuntimeEnvironment.getApplication(), listener) {
            // Running queued work inline makes addOverlays and capture requests take effect on the
            // test thread.
            public void queueEvent(Runnable r) { r.run(); }
        };
        editor.addOverlays(new File[]{photo(200, 100)});
        start(editor, 400);
        // start runs one frame after loading, which reports ready exactly once.
        assertEquals(1, listener.ready);
        editor.onDrawFrame(null);
        // A frame with no capture request sends no image.
        assertTrue(listener.images.isEmpty());
        editor.requestToCapture();
        editor.onDrawFrame(null);
        assertEquals(400, listener.images.get(0).getWidth());
        assertEquals(400, listener.images.get(0).getHeight());

        // The filters editor draws its photo through a FiltersOverlay and captures the same way.
        Listener filtersListener = new Listener();
        FiltersEditorGLSV filters = new FiltersEditorGLSV(RuntimeEnvironment.getApplication(), filtersListener) {
            public void queueEvent(Runnable r) { r.run(); }
        };
        filters.addOverlays(new File[]{photo(100, 100)});
        start(filters, 300).onDrawFrame(null);
        assertTrue(filtersListener.images.isEmpty());
        filters.requestToCapture();
        filters.onDrawFrame(null);
        assertEquals(300, filtersListener.images.get(0).getWidth());
    }

    @Test
    public void oneFingerDragsThePhotoAndTwoScaleAndTurnIt() throws Exception {
        EditorBaseGLSV editor = new EditorBaseGLSV(RuntimeEnvironment.getApplication(), new Listener()) {
            public void queueEvent(Runnable r) { r.run(); }
        };
        editor.addOverlays(new File[]{photo(200, 100)});
        start(editor, 400);
        Overlay photo = (Overlay) editor.overlays.get(0);
        // The photo fits the 400 square as 400 x 200 about the centre: a touch above it moves
        // nothing.
        editor.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 5, 5));
        editor.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 50, 50));
        assertEquals(0, photo.getCenterX(), 0);
        editor.onTouchEvent(touch(MotionEvent.ACTION_UP, 50, 50));
        editor.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 200, 200));
        editor.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 250, 230));
        // A drag from (200, 200) to (250, 230) moves the centre by the same (50, 30), with y
        // growing downward.
        assertEquals(50, photo.getCenterX(), 0.01);
        assertEquals(30, photo.getCenterY(), 0.01);

        // The second finger goes down at (350, 230), 100 pixels from the first; its pointer index
        // is put in the action bits.
        editor.onTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 250, 230, 350, 230));
        editor.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 250, 230, 450, 230));
        // Moving the second finger to 450 doubles the spread from 100 to 200, giving a scale of 2.
        // The midpoint moves 50 to the right, taking the centre from 50 to 100.
        assertEquals(2, photo.getScaleX(), 0.001);
        assertEquals(2, photo.getScaleY(), 0.001);
        assertEquals(100, photo.getCenterX(), 0.01);
        editor.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 250, 230, 250, 430));
        // Moving the second finger to (250, 430) turns the line between the fingers from
        // horizontal to vertical, a quarter turn.
        assertEquals(Math.PI / 2, photo.getAngle(), 0.001);
    }

    @Test
    public void aCollageEditorFillsEachPartAndSelectsThePartTouched() throws Exception {
        Listener listener = new Listener();
        CollageEditorGLSV collage = new CollageEditorGLSV(RuntimeEnvironment.getApplication(), listener) {
            public void queueEvent(Runnable r) { r.run(); }
        };
        // The surface is created before setLayout so that the layout and the overlays it needs can
        // be built against it.
        collage.onSurfaceCreated(null, null);
        collage.setLayout(new GeneralFC(new int[]{2}));
        collage.addOverlays(new File[]{photo(100, 100), photo(100, 100)});
        start(collage, 400);
        // Two parts side by side, each 188 x 384 with the default border: a square photo covers
        // the part's height and overhangs by 10.
        PartOverlay right = (PartOverlay) collage.overlays.get(1);
        assertEquals(394, right.getImageHeight(), 0.5);
        // (300, 200) lies in the right-hand part, so part 1 becomes the view's selection and the
        // overlay's own current index.
        collage.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 300, 200));
        assertEquals(1, collage.curIndex);
        assertEquals(1, right.getCurIndex());
        collage.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 310, 200));
        // A 10-pixel drag moves the selected part's photo inside its part by 10.
        assertEquals(10, right.getCenterX(), 0.01);
        collage.requestToCapture();
        collage.onDrawFrame(null);
        assertEquals(400, listener.images.get(0).getHeight());
    }

    @Test
    public void aCollageCameraTakesAPatternBackground() {
        CollageCameraSGLSV camera = new CollageCameraSGLSV(RuntimeEnvironment.getApplication(), new Listener()) {
            public void queueEvent(Runnable r) { r.run(); }
        };
        camera.onSurfaceCreated(null, null);
        // The pattern value of the background test is passed, and the shader built for it must
        // contain the pattern switch isPatternF.
        camera.updateBackground(0x01000003);
        assertNotNull(camera.surfaceBgOverlay);
        assertTrue(RecordingGLES20.lastFragment().contains("isPatternF"));
    }
}
