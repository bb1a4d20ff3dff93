vec3 effect(vec3 c) {
 c = 1.0 - (1.0 - c) * (1.0 - c);
 return mix(vec3(dot(c, vec3(0.299, 0.587, 0.114))), c, 0.8);
}
