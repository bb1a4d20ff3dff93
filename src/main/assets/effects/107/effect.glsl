vec3 effect(vec3 c) {
 c = 0.05 + 0.9 * c * vec3(1.1, 1.0, 0.9);
 return clamp(mix(c, vec3(1.0, 0.85, 0.7), 0.1), 0.0, 1.0);
}
