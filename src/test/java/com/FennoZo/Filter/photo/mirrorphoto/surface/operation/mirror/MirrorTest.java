/*
 * Checks the GLSL each mirror generates in all four combinations of camera and half mode. Each
 * must declare s and t once, sample the input once, call effect only in half mode and use coordX
 * only in camera mode. Specific fold and tiling lines are then checked for a few mirrors.
 */
package com.FennoZo.Filter.photo.mirrorphoto.surface.operation.mirror;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


@RunWith(RobolectricTestRunner.class)
public class MirrorTest {

    /**
     * The same mirror is reused, so each call sets both flags before generating the shader.
     */
    private static String content(AbstractMirror mirror, boolean camera, boolean half) {
        mirror.setIsCamera(camera);
        mirror.setHalfEffect(half);
        return mirror.getShaderContent();
    }

    private static int count(String text, String part) {
        return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
    }

    @Test
    public void mirrorsDeclareFoldAndSampleInBothBranches() {
        AbstractMirror[] added = {new Repeat4(), new Repeat9(), new Repeat16(), new Repeat61(),
                new Repeat62(), new RepeatH3(), new RepeatH4(), new RepeatV3(), new RepeatV4(),
                new RepeatLR2(), new RepeatUD2(), new UDMirror(), new UlDr()};
        for (AbstractMirror mirror : added) {
            // The branch number encodes the two flags: 0 is photo and full, 1 is photo and half, 2
            // is camera and full, and 3 is camera and half.
            for (int branch = 0; branch < 4; branch++) {
                String glsl = content(mirror, branch > 1, branch % 2 == 1);
                assertEquals(1, count(glsl, "float s="));
                assertEquals(1, count(glsl, "float t="));
                assertEquals(1, count(glsl, "texture2D(inputImageTexture, vec2("));
                // branch % 2 is 1 exactly in half mode, which must contain one effect call.
                assertEquals(branch % 2, count(glsl, "texel=effect(texel);"));
                assertEquals(branch > 1, glsl.contains("coordX"));
            }
        }
        // Two rows and three columns tile s by 3 and t by 2, using fract to wrap each tile back
        // into range.
        Repeat61 repeat = new Repeat61();
        assertEquals(2, repeat.getRows());
        assertEquals(3, repeat.getCols());
        assertTrue(content(repeat, false, false).contains("s=fract(s*3.0)/3.0;\nt=fract(t*2.0)/2.0;"));
        // The camera branch recentres each tile with -0.5 and scales it by fW.
        assertTrue(content(repeat, true, false).contains("*3.0)-0.5)*fW/3.0;"));
        assertTrue(content(new UDMirror(), false, true).contains("if(t>0.5){t=1.0-t;}"));
        assertTrue(content(new UDMirror(), true, true).contains("if(s>0.5){s=1.0-s;}\n"));
        assertTrue(content(new UlDr(), true, false).contains("if(s>0.5){s=1.0-s; t=1.0-t;}"));
        // R41's camera branch doubles after folding, as its photo branch does
        assertTrue(content(new R41(), true, false).contains("s=s*2.0; t=t*2.0;"));
    }
}
