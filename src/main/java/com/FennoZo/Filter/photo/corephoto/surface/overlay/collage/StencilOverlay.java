/*
 * Draws a PNG silhouette whose alpha decides which pixels survive, discarding those with alpha
 * noticeably below iValue. updateBitmap only stores the bitmap, and it reaches the GPU when load
 * runs. iValue is pushed in updateParams, so each change needs a following load or draw to show.
 * updateWH keeps the image size equal to the display size.
 */
package com.FennoZo.Filter.photo.corephoto.surface.overlay.collage;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.FennoZo.Filter.photo.corephoto.surface.overlay.OpenGLOverlay;
import com.FennoZo.Filter.photo.corephoto.surface.util.OpenGLESConstants;
import com.FennoZo.Filter.photo.corephoto.surface.util.OpenGLUtils;

/**
 * 剪影，有透明度的png类型
 */
public class StencilOverlay extends OpenGLOverlay {
  private Bitmap bitmap;
  private static final String TAG = "StencilOverlay";

  public StencilOverlay(int texId) {
    super("", 0, 0, texId);
  }

  /**
   * A fragment is kept when iValue - alpha < 0.00195. For example, iValue 0.5 keeps alpha 0.499
   * (difference 0.001) and discards 0.49 (difference 0.01). iValue 0 keeps every fragment.
   */
  public static String SHADER_EDIT_FRAG_TEMPLATE = "" +
      "precision mediump float;\n" +
      " varying vec2 textureCoordinate;\n" +
      " uniform sampler2D inputImageTexture;\n" +
      " uniform float iValue;\n" +
      OpenGLESConstants.HEADERS +
      OpenGLESConstants.SHADER_HEAD_PLACER +
      "void main() { \n" +
      "	float coordX= sX+ textureCoordinate.s*fW;\n" +
      "	float coordY= sY+ textureCoordinate.t*fH;\n" +
      " texel = texture2D(inputImageTexture, vec2(coordX, coordY)).rgb;\n" +
      " alpha =  texture2D(inputImageTexture, vec2(coordX, coordY)).a;\n" +
      OpenGLESConstants.SHADER_BODY_PLACER +
      " if(iValue-alpha<0.00195){gl_FragColor= vec4(texel, alpha);}else{discard;} \n" +
      "}\n";

  @Override protected String getFragmentShader() {
    return SHADER_EDIT_FRAG_TEMPLATE;
  }

  private float iValue;

  @Override public void load() {
    // Nothing is uploaded until updateBitmap has supplied a bitmap.
    if (bitmap != null) {
      OpenGLUtils.loadTexture(textureId + GLES20.GL_TEXTURE0, bitmap);
    }
  }

  /**
   * Threshold on the 0 to 1 alpha scale that each texture alpha is tested against.
   */
  public void setIValue(float iValue) {
    this.iValue = iValue;
  }

  /**
   * Stores only the reference; the texture changes at the next load.
   */
  public void updateBitmap(Bitmap bitmap) {
    this.bitmap = bitmap;
  }

  @Override protected void updateParams() {
    super.updateParams();
    GLES20.glUniform1f(GLES20.glGetUniformLocation(mProgram, "iValue"), iValue);
  }

  @Override public void updateWH(int displayWidth, int displayHeight) {
    // Image size follows display size, so 720x1280 sets both pairs to 720x1280.
    this.imageWidth = this.displayWidth = displayWidth;
    this.imageHeight = this.displayHeight = displayHeight;
  }
}
