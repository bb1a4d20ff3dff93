package com.FennoZo.Filter.photo.corephoto.surface.overlay;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.util.SparseIntArray;

import com.FennoZo.Filter.effect.utils.Utils;
import com.FennoZo.Filter.photo.corephoto.support.AppUtils;
import com.FennoZo.Filter.photo.corephoto.surface.operation.IOperation;
import com.FennoZo.Filter.photo.corephoto.surface.util.OpenGLUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import static com.FennoZo.Filter.photo.corephoto.surface.util.OpenGLESConstants.HEADERS;
import static com.FennoZo.Filter.photo.corephoto.surface.util.OpenGLESConstants.SHADER_BODY_PLACER;
import static com.FennoZo.Filter.photo.corephoto.surface.util.OpenGLESConstants.SHADER_HEAD_PLACER;

/**
 * Draws one image, on texture unit textureId, as a quad placed by the Overlay geometry, through a
 * fragment template that operations extend: their headers go in at SHADER_HEAD_PLACER, their
 * contents at SHADER_BODY_PLACER in array order, and their textures on units getStartTextId()+k.
 * The image is sampled through the window sX, sY, fW, fH; t = 0 is the top of the quad.
 */
public class OpenGLOverlay extends Overlay {
    private static final String TAG = "OpenGLOverlay";
    private static final String VERTEX_SHADER = "attribute vec4 position;\n"
            + "attribute vec2 inputTextureCoordinate;\n"
            + "varying vec2 textureCoordinate;\n"
            + "void main() {\n gl_Position = position;\n textureCoordinate = inputTextureCoordinate;\n}\n";
    private static final String SHADER_EDIT_FRAG_TEMPLATE = "precision mediump float;\n"
            + " varying vec2 textureCoordinate;\n"
            + " uniform sampler2D inputImageTexture;\n"
            + HEADERS + SHADER_HEAD_PLACER
            + "void main() { \n"
            + "\tfloat coordX= sX+ textureCoordinate.s*fW;\n"
            + "\tfloat coordY= sY+ textureCoordinate.t*fH;\n"
            + " texel = texture2D(inputImageTexture, vec2(coordX, coordY)).rgb;\n"
            + " alpha = texture2D(inputImageTexture, vec2(coordX, coordY)).a;\n"
            + SHADER_BODY_PLACER
            + " gl_FragColor= vec4(texel, alpha); \n"
            + "}\n";
    // Corners in strip order, counter-clockwise: bottom-left, bottom-right, top-left, top-right.
    private static final float[] CORNERS = {-1, -1, 1, -1, -1, 1, 1, 1};
    private static final float[] TEXTURE_COORDS = {0, 1, 1, 1, 0, 0, 1, 0};

    protected int mProgram;
    protected int textureId;
    /**
     * 0 reads imagePath as a file, 1 as an asset; anything else reads nothing.
     */
    protected int imgSrc;
    /**
     * 1 fits the image inside the display, 2 places it by computeOriginalRatio; anything else
     * leaves the ratios alone.
     */
    private int ratioType;
    protected float sX = 0;
    protected float sY = 0;
    protected float fW = 1;
    protected float fH = 1;
    /**
     * -1 draws upside down, for a framebuffer that is read back with t = 0 at the top.
     */
    protected float flip = 1;
    private IOperation[] operations;
    // texture unit -> name of every texture this overlay uploaded
    private final SparseIntArray textures = new SparseIntArray();
    private final float[] vertices = new float[8];
    private final FloatBuffer vertexBuffer = floatBuffer(8);
    private final FloatBuffer coordBuffer = floatBuffer(8).put(TEXTURE_COORDS);

    public OpenGLOverlay(String imagePath, int displayWidth, int displayHeight, int textureId) {
        this(imagePath, 0, displayWidth, displayHeight, textureId, 0);
    }

    public OpenGLOverlay(String imagePath, int imgSrc, int displayWidth, int displayHeight, int textureId, int ratioType) {
        this.imagePath = imagePath;
        this.imgSrc = imgSrc;
        this.displayWidth = displayWidth;
        this.displayHeight = displayHeight;
        this.textureId = textureId;
        this.ratioType = ratioType;
    }

    private static FloatBuffer floatBuffer(int n) {
        return ByteBuffer.allocateDirect(n * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
    }

    protected String getFragmentShader() {
        return SHADER_EDIT_FRAG_TEMPLATE;
    }

    public void setOperations(IOperation[] operations) {
        this.operations = operations;
        initOpenGL();
    }

    /**
     * Loads the operations' textures and builds the program; run again after the GL context is
     * lost. Null operations, snippets and paths are skipped.
     */
    public void initOpenGL() {
        StringBuilder headers = new StringBuilder();
        StringBuilder contents = new StringBuilder();
        for (int i = 0; operations != null && i < operations.length; i++) {
            IOperation op = operations[i];
            if (op == null) {
                continue;
            }
            if (op.getShaderHeader() != null) {
                headers.append(op.getShaderHeader());
            }
            if (op.getShaderContent() != null) {
                contents.append(op.getShaderContent());
            }
            String[] paths = op.getTexturePaths();
            for (int k = 0; paths != null && k < paths.length; k++) {
                // A URL is fetched, as StickerOverlay does (kept on disk only, as it is recycled
                // below); the rest are assets.
                Bitmap bitmap = paths[k].startsWith("http") ? ImageLoader.getInstance().loadImageSync(paths[k],
                        new DisplayImageOptions.Builder().cacheOnDisk(true).build())
                        : AppUtils.getInstantce().readAssetBitmap(paths[k]);
                if (bitmap != null) {
                    keepTexture(op.getStartTextId() + k, bitmap);
                    bitmap.recycle();
                }
            }
        }
        String fragmentShader = getFragmentShader().replace(SHADER_HEAD_PLACER, headers).replace(SHADER_BODY_PLACER, contents);
        mProgram = GLES20.glCreateProgram();
        int vertex = compile(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER);
        int fragment = compile(GLES20.GL_FRAGMENT_SHADER, fragmentShader);
        GLES20.glAttachShader(mProgram, vertex);
        GLES20.glAttachShader(mProgram, fragment);
        GLES20.glLinkProgram(mProgram);
        // The shaders go with the program.
        GLES20.glDeleteShader(vertex);
        GLES20.glDeleteShader(fragment);
        int[] status = new int[1];
        GLES20.glGetProgramiv(mProgram, GLES20.GL_LINK_STATUS, status, 0);
        if (status[0] == 0) {
            Utils.printLog(TAG, "link: " + GLES20.glGetProgramInfoLog(mProgram) + "\n" + fragmentShader);
        }
    }

    private static int compile(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] status = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
        if (status[0] == 0) {
            Utils.printLog(TAG, "compile: " + GLES20.glGetShaderInfoLog(shader));
        }
        return shader;
    }

    /**
     * Uploads the bitmap on the unit and keeps its name, so that draw can bind it again.
     */
    protected void keepTexture(int unit, Bitmap bitmap) {
        textures.put(unit, OpenGLUtils.loadTexture(GLES20.GL_TEXTURE0 + unit, bitmap));
    }

    @Override
    public void load() {
        Bitmap bitmap = null;
        if (imagePath != null && !"".equals(imagePath)) {
            if (imgSrc == 0) {
                bitmap = AppUtils.readFileBitmap(imagePath, (int) displayWidth, (int) displayHeight);
            } else if (imgSrc == 1) {
                bitmap = AppUtils.getInstantce().readAssetBitmap(imagePath);
            }
        }
        if (bitmap != null) {
            imageWidth = bitmap.getWidth();
            imageHeight = bitmap.getHeight();
            keepTexture(textureId, bitmap);
            bitmap.recycle();
        }
        computeRatio();
        initPos();
    }

    @Override
    public void unload() {
        for (int i = 0; i < textures.size(); i++) {
            GLES20.glDeleteTextures(1, new int[]{textures.valueAt(i)}, 0);
        }
        textures.clear();
    }

    @Override
    public void updateWH(int displayWidth, int displayHeight) {
        super.updateWH(displayWidth, displayHeight);
        if (imageWidth > 0 && imageHeight > 0) {
            computeRatio();
        }
    }

    /**
     * With ratio type 1 the image becomes the largest size of its shape that fits the display.
     */
    protected void computeRatio() {
        if (ratioType == 1 && imageWidth > 0 && imageHeight > 0) {
            float scale = Math.min(displayWidth / imageWidth, displayHeight / imageHeight);
            imageWidth *= scale;
            imageHeight *= scale;
            widthRatio = imageWidth / displayWidth;
            heightRatio = imageHeight / displayHeight;
        } else if (ratioType == 2) {
            computeOriginalRatio();
        }
    }

    /**
     * One image pixel to one display pixel.
     */
    protected void computeOriginalRatio() {
        widthRatio = imageWidth / displayWidth;
        heightRatio = imageHeight / displayHeight;
    }

    /**
     * The first placement centres the image, upright at scale 1, unless computeOriginalRatio
     * placed it; later loads keep where the user put it.
     */
    protected void initPos() {
        if (firstLoad && ratioType != 2) {
            centerX = 0;
            centerY = 0;
            angle = 0;
            scaleX = 1;
            scaleY = 1;
        }
        firstLoad = false;
    }

    @Override
    public void draw() {
        if (mProgram == 0) {
            initOpenGL();
        }
        GLES20.glUseProgram(mProgram);
        // The quad is turned in pixel units (of half the display height), so it keeps its shape on
        // a display that is not square.
        float aspect = displayWidth > 0 && displayHeight > 0 ? displayWidth / displayHeight : 1;
        float offX = displayWidth > 0 ? 2 * centerX / displayWidth : 0;
        float offY = displayHeight > 0 ? -2 * centerY / displayHeight : 0;
        float cos = (float) Math.cos(angle);
        float sin = (float) Math.sin(angle);
        for (int i = 0; i < 8; i += 2) {
            float x = CORNERS[i] * widthRatio * scaleX * aspect;
            float y = -CORNERS[i + 1] * heightRatio * scaleY;
            vertices[i] = (x * cos - y * sin) / aspect + offX;
            vertices[i + 1] = (offY - (x * sin + y * cos)) * flip;
        }
        vertexBuffer.position(0);
        vertexBuffer.put(vertices).position(0);
        coordBuffer.position(0);
        int position = GLES20.glGetAttribLocation(mProgram, "position");
        int coordinate = GLES20.glGetAttribLocation(mProgram, "inputTextureCoordinate");
        GLES20.glEnableVertexAttribArray(position);
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer);
        GLES20.glEnableVertexAttribArray(coordinate);
        GLES20.glVertexAttribPointer(coordinate, 2, GLES20.GL_FLOAT, false, 0, coordBuffer);
        // Units are shared between overlays, so this overlay's textures are bound again.
        for (int i = 0; i < textures.size(); i++) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + textures.keyAt(i));
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures.valueAt(i));
        }
        updateParams();
        // Flipping reverses the winding, which face culling would otherwise drop.
        GLES20.glFrontFace(flip < 0 ? GLES20.GL_CW : GLES20.GL_CCW);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glFrontFace(GLES20.GL_CCW);
    }

    /**
     * Runs after glUseProgram: the image sampler, the window, and a sampler for each operation
     * texture.
     */
    protected void updateParams() {
        GLES20.glUniform1i(GLES20.glGetUniformLocation(mProgram, "inputImageTexture"), textureId);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(mProgram, "sX"), sX);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(mProgram, "sY"), sY);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(mProgram, "fW"), fW);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(mProgram, "fH"), fH);
        for (int i = 0; i < textures.size(); i++) {
            int unit = textures.keyAt(i);
            GLES20.glUniform1i(GLES20.glGetUniformLocation(mProgram, "inputImageTexture" + unit), unit);
        }
    }

    public void setSX(float sX) {
        this.sX = sX;
    }

    public void setSY(float sY) {
        this.sY = sY;
    }

    public void setFW(float fW) {
        this.fW = fW;
    }

    public void setFH(float fH) {
        this.fH = fH;
    }
}
