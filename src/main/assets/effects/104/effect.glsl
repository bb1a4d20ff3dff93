vec3 effect(vec3 c) {
 float d = distance(textureCoordinate, vec2(0.5));
 return c * c * (1.0 - 0.6 * smoothstep(0.2, 0.8, d));
}
