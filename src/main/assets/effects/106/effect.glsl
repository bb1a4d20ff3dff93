vec3 effect(vec3 c) {
 float l = smoothstep(0.0, 1.0, dot(c, vec3(0.299, 0.587, 0.114)));
 return mix(vec3(0.05, 0.15, 0.4), vec3(1.0, 0.7, 0.3), l);
}
