vec3 effect(vec3 c) {
 float l = dot(c, vec3(0.299, 0.587, 0.114));
 return clamp(vec3(0.3 * l, 1.1 * l, 0.4 * l) + 0.1 * c, 0.0, 1.0);
}
