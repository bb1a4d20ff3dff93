vec3 effect(vec3 c) {
 return floor(c * 4.0 + 0.5) / 4.0;
}
