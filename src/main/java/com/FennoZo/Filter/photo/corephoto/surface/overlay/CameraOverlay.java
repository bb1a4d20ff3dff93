/*
 * Shows the live camera image using the shared camera template from OpenGLESConstants. It picks
 * front or back coordinate code by camera id and passes a time value as the float uniform
 * iGlobalTime. Its load and unload do no work.
 */
package com.FennoZo.Filter.photo.corephoto.surface.overlay;

import static android.opengl.GLES20.glGetUniformLocation;
import static android.opengl.GLES20.glUniform1f;
import static com.FennoZo.Filter.photo.corephoto.surface.util.OpenGLESConstants.SHADER_CAMERA_FRAG_TEMPLATE;
import static com.FennoZo.Filter.photo.corephoto.surface.util.OpenGLESConstants.SHADER_PART_FOR_BACK_CAMERA;
import static com.FennoZo.Filter.photo.corephoto.surface.util.OpenGLESConstants.SHADER_PART_FOR_FRONT_CAMERA;
import static com.FennoZo.Filter.photo.corephoto.surface.util.OpenGLESConstants.SHADER_PART_PLACER;

import com.FennoZo.Filter.photo.corephoto.support.CfManager;

public class CameraOverlay extends OpenGLOverlay {

    private float globalTime;


    public CameraOverlay() {
        super("", 2, 0, 0);
        enableTranslate = false;
        enableRotate = false;
        enableScale = false;
    }

    @Override
    protected String getFragmentShader() {
        String shader = SHADER_CAMERA_FRAG_TEMPLATE;
        // Camera id 1 picks the front code; every other id picks the back code.
        if (CfManager.getInstantce().getCameraId() == 1) {
            return shader.replace(SHADER_PART_PLACER, SHADER_PART_FOR_FRONT_CAMERA);
        }
        return shader.replace(SHADER_PART_PLACER, SHADER_PART_FOR_BACK_CAMERA);
    }

    public void setGlobalTime(float globalTime) {
        this.globalTime = globalTime;
    }

    @Override
    protected void updateParams() {
        super.updateParams();
        // globalTime reaches the GPU only here, so setGlobalTime takes effect at the next
        // updateParams. If the shader has no active iGlobalTime, GL ignores the call.
        glUniform1f(glGetUniformLocation(mProgram, "iGlobalTime"), globalTime);
    }

    @Override
    public void load() {
        //do nothing
    }

    @Override
    public void unload() {
        //do nothing
    }
}
