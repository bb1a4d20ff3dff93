/*
 * Checks how overlays build fragment shaders from their operation lists, how they hit-test points
 * and take gestures, and how they fit an image when loading it. The RecordingGLES20 shadow
 * captures the shader sources and float uniforms. Each check reads the most recent source after
 * setOperations or draw. The camera checks change the camera id in the shared CfManager singleton,
 * and that change persists after the test.
 */
package com.FennoZo.Filter.photo.corephoto.surface.overlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.FennoZo.Filter.photo.corephoto.controller.MultiTouchController;
import com.FennoZo.Filter.photo.corephoto.support.CfManager;
import com.FennoZo.Filter.photo.corephoto.support.HelperUtils;
import com.FennoZo.Filter.photo.corephoto.surface.operation.IOperation;
import com.FennoZo.Filter.photo.corephoto.surface.operation.OriginalOperation;
import com.FennoZo.Filter.photo.corephoto.surface.operation.blender.BlenderRC2;
import com.FennoZo.Filter.photo.corephoto.surface.operation.effect.AmaroEffect;
import com.FennoZo.Filter.photo.corephoto.surface.operation.effect.NoEffect;
import com.FennoZo.Filter.photo.corephoto.surface.operation.frame.Frame;
import com.FennoZo.Filter.photo.corephoto.surface.overlay.collage.PartFOverlay;
import com.FennoZo.Filter.photo.corephoto.surface.util.OpenGLESConstants;
import com.FennoZo.Filter.photo.mirrorphoto.surface.operation.mirror.LRMirror;
import com.FennoZo.Filter.photo.mirrorphoto.surface.overlay.MirrorOverlay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingGLES20.class)
public class OpenGLOverlayTest {

    /**
     * The limit -1 keeps trailing empty strings, so a match at the very end still counts: "a,b,"
     * split on "," gives 3 pieces, which counts as 2 matches. Pattern.quote makes the search text
     * literal, not a regex.
     */
    private static int count(String text, String part) {
        return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
    }

    /**
     * Fails, printing the whole shader, if any block-comment opener is left. The tests treat such
     * an opener as a placeholder that was never filled.
     */
    private static void assertNoPlacer(String shader) {
        assertFalse(shader, shader.contains("/*"));
    }

    @Test
    public void operationsAreSplicedInOrderAndNullPartsSkipped() {
        LRMirror mirror = new LRMirror();
        mirror.setHalfEffect(true);
        // The null entry must be skipped. The other operations must be spliced in list order: the
        // effect, the original, the halved mirror and then the frame.
        IOperation[] ops = {new AmaroEffect(), null, new OriginalOperation("x"), mirror, new Frame("1")};
        new OpenGLOverlay("", 0, 0, 0).setOperations(ops);
        String shader = RecordingGLES20.lastFragment();
        assertNoPlacer(shader);
        // The effect function must be defined exactly once and before main. Its call, the mirror
        // fold and the frame sampling must appear in that order.
        assertEquals(1, count(shader, "vec3 effect("));
        int effect = shader.indexOf("texel=effect(texel);\n");
        int fold = shader.indexOf("if(s>0.5){s=1.0-s;}");
        int frame = shader.indexOf("inputImageTexture1, textureCoordinate");
        assertTrue(shader, shader.indexOf("vec3 effect(") < shader.indexOf("void main()"));
        assertTrue(shader, 0 < effect && effect < fold && fold < frame);

        // A null operation list must still yield a shader with every placeholder filled.
        new OpenGLOverlay("", 0, 0, 0).setOperations(null);
        assertNoPlacer(RecordingGLES20.lastFragment());

        // Every effect on the list, those read from asset folders too, defines effect once.
        for (Object op : HelperUtils.loadEffects(false)) {
            new OpenGLOverlay("", 0, 0, 0).setOperations(new IOperation[]{(IOperation) op});
            assertEquals(((IOperation) op).getName(), 1, count(RecordingGLES20.lastFragment(), "vec3 effect("));
        }
    }

    @Test
    public void cameraShadersTakeTheCurrentCamerasMapping() {
        // Camera id 1 is expected to give the front-camera mapping and id 0 the back one. Each
        // overlay reads the id when its operations are set.
        CfManager.getInstantce().setCameraId(1);
        new CameraOverlay().setOperations(new IOperation[]{new NoEffect()});
        String front = RecordingGLES20.lastFragment();
        CfManager.getInstantce().setCameraId(0);
        new CameraOverlay().setOperations(new IOperation[]{new NoEffect()});
        String back = RecordingGLES20.lastFragment();
        assertTrue(front.contains(OpenGLESConstants.SHADER_PART_FOR_FRONT_CAMERA));
        assertTrue(back.contains(OpenGLESConstants.SHADER_PART_FOR_BACK_CAMERA));
        // The back shader must contain only the back mapping.
        assertFalse(back.contains(OpenGLESConstants.SHADER_PART_FOR_FRONT_CAMERA));
        assertNoPlacer(front);
        assertEquals(1, count(back, "vec3 effect("));

        // The blender's blur takes the second camera part inside its loop.
        BlenderRC2 blender = new BlenderRC2();
        // In camera mode, the blender's blur function is defined once, and its loop samples with
        // the camera's fW scaling.
        blender.setCamera(true);
        new BlenderOverlay().setOperations(new IOperation[]{new NoEffect(), blender});
        String blur = RecordingGLES20.lastFragment();
        assertNoPlacer(blur);
        assertEquals(1, count(blur, "vec3 blurPixel()"));
        assertTrue(blur.contains("(textureCoordinate.s+diffH)*fW"));

        // A shape over the camera sends the split it is given.
        ShapeOverlay shape = new ShapeOverlay(1);
        shape.setSplitV(0.25f);
        shape.draw();
        assertEquals(0.25f, RecordingGLES20.FLOATS.get("splitV"), 0);
    }

    @Test
    public void hitTestAndGesturesFollowRotationAndScale() {
        // The image is 200 x 100 with its centre at x 50, so it reaches 100 either side in x and
        // 50 either side in y. The point 140, 0 is inside it, and 50, 90 is outside.
        OpenGLOverlay overlay = new OpenGLOverlay("", 400, 400, 0);
        overlay.setImageWidth(200);
        overlay.setImageHeight(100);
        overlay.setCenterX(50);
        assertTrue(overlay.containsPoint(140, 0));
        assertFalse(overlay.containsPoint(50, 90));
        // A quarter turn swaps the extents to 50 in x and 100 in y, which reverses both results.
        // Then scaleX 0.5 halves the width, which now lies along y: 200 * 0.5 / 2 = 50, which is
        // less than 90.
        overlay.setAngle((float) (Math.PI / 2));
        assertFalse(overlay.containsPoint(140, 0));
        assertTrue(overlay.containsPoint(50, 90));
        overlay.setScaleX(0.5f);
        assertFalse(overlay.containsPoint(50, 90));

        MultiTouchController.PositionAndScale pos = new MultiTouchController.PositionAndScale();
        // As the asserts read them, this sets position 10, 20, an even scale of 3, per-axis scales
        // of 2 and 4, and an angle of 0.5.
        pos.set(10, 20, true, 3, false, 2, 4, true, 0.5f);
        // One finger only moves it.
        assertTrue(overlay.setPos(pos, 1, 1));
        assertEquals(10, overlay.getCenterX(), 0);
        assertEquals(20, overlay.getCenterY(), 0);
        assertEquals(0.5f, overlay.getScaleX(), 0);
        // Two fingers scale it evenly and turn it in mode 1, per axis without turning in mode 2.
        overlay.setPos(pos, 1, 2);
        assertEquals(3, overlay.getScaleY(), 0);
        assertEquals(0.5f, overlay.getAngle(), 0);
        // In mode 2, the per-axis scales 2 and 4 are applied, and the angle stays 0.5 even though
        // pos now carries 1.
        pos.set(0, 0, false, 3, true, 2, 4, false, 1);
        overlay.setPos(pos, 2, 2);
        assertEquals(2, overlay.getScaleX(), 0);
        assertEquals(4, overlay.getScaleY(), 0);
        assertEquals(0.5f, overlay.getAngle(), 0);

        // A mirror takes no gesture.
        MirrorOverlay mirror = new MirrorOverlay("", 400, 400, 0);
        assertFalse(mirror.setPos(pos, 3, 2));
        assertEquals(1, mirror.getScaleX(), 0);
    }

    @Test
    public void loadFitsTheImageAndPlacesItOnlyOnce() throws Exception {
        // Writes a 200 x 100 PNG to a temp file for load to read.
        File file = File.createTempFile("photo", ".png");
        Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();

        OpenGLOverlay overlay = new OpenGLOverlay(file.getPath(), 0, 400, 400, 0, 1);
        overlay.load();
        // The 200 x 100 photo is fitted to the 400-wide view with a factor of 2, giving 400 x 200.
        // The height ratio is 200 / 400 = 0.5.
        assertEquals(400, overlay.getImageWidth(), 0.01);
        assertEquals(200, overlay.getImageHeight(), 0.01);
        assertEquals(0.5f, overlay.getHeightRatio(), 0.001);
        // Loading again after updateWH refits the size to 200 wide, a width ratio of 1, but keeps
        // the centre that was set by hand. The image is placed only on the first load.
        overlay.setCenterX(30);
        overlay.updateWH(200, 200);
        overlay.load();
        assertEquals(30, overlay.getCenterX(), 0);
        assertEquals(200, overlay.getImageWidth(), 0.01);
        assertEquals(1, overlay.getWidthRatio(), 0.001);

        // A mirror fills the view and crops through its window, so it keeps the photo's size.
        MirrorOverlay mirror = new MirrorOverlay(file.getPath(), 400, 400, 0);
        mirror.load();
        assertEquals(200, mirror.getImageWidth(), 0);
        assertEquals(1, mirror.getHeightRatio(), 0);

        // A free collage piece keeps the place its own ratio gave it.
        PartFOverlay piece = new PartFOverlay(file.getPath(), 900, 900, 4);
        piece.load();
        // The piece's displayed width, the image width times scaleX, must come to 300 in the
        // 900-wide view.
        assertEquals(300, piece.getImageWidth() * piece.getScaleX(), 0.01);
    }
}
