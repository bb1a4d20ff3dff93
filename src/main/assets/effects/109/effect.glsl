vec3 effect(vec3 c) {
 float grain = fract(sin(dot(textureCoordinate, vec2(12.9898, 78.233))) * 43758.5453) - 0.5;
 c = 0.08 + 0.84 * mix(vec3(dot(c, vec3(0.299, 0.587, 0.114))), c, 0.7);
 return clamp(c + 0.06 * grain, 0.0, 1.0);
}
