package com.FennoZo.Filter.photo.corephoto.surface.util;

/**
 * Pieces the fragment templates are built from. The placers are GLSL comments, so a template that
 * gets no operations still compiles; OpenGLOverlay replaces HEAD with the operations' headers and
 * BODY with their contents, and the overlays replace PART (and PART2) with the camera mapping.
 */
public class OpenGLESConstants {

    /**
     * Crop window, the working pixel and the samplers of texture units 1 to 7 that operations and
     * templates read (frame 1, pattern and shape 2, effects 2-6, second image 7).
     */
    public static final String HEADERS = " uniform float sX;\n uniform float sY;\n uniform float fW;\n uniform float fH;\n"
            + " vec3 texel;\n float alpha;\n"
            + " uniform sampler2D inputImageTexture1;\n uniform sampler2D inputImageTexture2;\n"
            + " uniform sampler2D inputImageTexture3;\n uniform sampler2D inputImageTexture4;\n"
            + " uniform sampler2D inputImageTexture5;\n uniform sampler2D inputImageTexture6;\n"
            + " uniform sampler2D inputImageTexture7;\n";

    public static final String SHADER_HEAD_PLACER = "/*HEAD*/\n";
    public static final String SHADER_BODY_PLACER = "/*BODY*/\n";
    public static final String SHADER_PART_PLACER = "/*PART*/\n";
    public static final String SHADER_PART_PLACER2 = "/*PART2*/\n";

    /**
     * The back camera's frame lies on its side: the screen's s runs down the texture's y, and t
     * along its x.
     */
    public static final String SHADER_PART_FOR_BACK_CAMERA = "float coordY= 1.0 - sX - textureCoordinate.s*fW;\n"
            + "float coordX= sY+ textureCoordinate.t*fH;\n";
    /**
     * The front camera is mirrored, so its t axis runs the other way.
     */
    public static final String SHADER_PART_FOR_FRONT_CAMERA = "float coordY= 1.0 - sX - textureCoordinate.s*fW;\n"
            + "float coordX= 1.0 - sY - textureCoordinate.t*fH;\n";

    public static final String SHADER_CAMERA_FRAG_TEMPLATE = "#extension GL_OES_EGL_image_external : require\n"
            + "precision mediump float;\n"
            + " varying vec2 textureCoordinate;\n"
            + " uniform samplerExternalOES inputImageTexture;\n"
            + " uniform float iGlobalTime;\n"
            + HEADERS + SHADER_HEAD_PLACER
            + "void main() { \n"
            + SHADER_PART_PLACER
            + " texel = texture2D(inputImageTexture, vec2(coordX, coordY)).rgb;\n"
            + " alpha = texture2D(inputImageTexture, vec2(coordX, coordY)).a;\n"
            + SHADER_BODY_PLACER
            + " gl_FragColor= vec4(texel, alpha); \n"
            + "}\n";

    /**
     * 5x5 binomial blur (1 4 6 4 1 each way, 256 in all, hence C) of the camera frame around the
     * current fragment, deltaH and deltaV apart. PART2 declares coordX and coordY for each tap.
     */
    public static final String SHADER_PART_METHOD_BLUR = "vec3 blurPixel() {\n"
            + " kernel[0]=1.0; kernel[1]=4.0; kernel[2]=6.0; kernel[3]=4.0; kernel[4]=1.0;\n"
            + " vec3 sum=vec3(0.0);\n"
            + " for(int i=0;i<5;i++){\n  for(int j=0;j<5;j++){\n"
            + "   float diffH=float(i-2)*deltaH;\n   float diffV=float(j-2)*deltaV;\n"
            + SHADER_PART_PLACER2
            + "   sum+=kernel[i]*kernel[j]*C*texture2D(inputImageTexture, vec2(coordX, coordY)).rgb;\n"
            + "  }\n }\n return sum;\n}\n";

    /**
     * Brightness scales, saturation mixes with the grey of equal luminance, contrast mixes with
     * mid grey: 1, 1, 1 leaves the colour as it is.
     */
    public static final String SHADER_PART_METHOD_CSB = "vec3 doContrastSaturationBrightness(vec3 color, float brt, float sat, float con) {\n"
            + " vec3 brtColor = color * brt;\n"
            + " vec3 grey = vec3(dot(brtColor, vec3(0.2125, 0.7154, 0.0721)));\n"
            + " return mix(vec3(0.5), mix(grey, brtColor, sat), con);\n"
            + "}\n";

    /**
     * Darkens towards the corners by amount v: 0 leaves the colour as it is.
     */
    public static final String SHADER_PART_METHOD_VIGNETTE = "vec3 doVignette(vec3 color, float v) {\n"
            + " float d = distance(textureCoordinate, vec2(0.5));\n"
            + " return color * (1.0 - v * smoothstep(0.25, 0.75, d));\n"
            + "}\n";

    /**
     * Adds the shifts to each channel: 0, 0, 0 leaves the colour as it is.
     */
    public static final String SHADER_PART_METHOD_COLOR_BALANCE = "vec3 doColorBalance(vec3 color, float r, float g, float b) {\n"
            + " return clamp(color + vec3(r, g, b), 0.0, 1.0);\n"
            + "}\n";
}
