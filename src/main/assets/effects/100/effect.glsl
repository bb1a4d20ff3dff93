vec3 effect(vec3 c) {
 float l = dot(c, vec3(0.299, 0.587, 0.114));
 return clamp(l * vec3(1.07, 0.87, 0.62) + vec3(0.05, 0.03, 0.0), 0.0, 1.0);
}
