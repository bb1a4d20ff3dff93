vec3 effect(vec3 c) {
 return clamp(c * vec3(0.85, 0.97, 1.12) + vec3(0.0, 0.02, 0.05), 0.0, 1.0);
}
