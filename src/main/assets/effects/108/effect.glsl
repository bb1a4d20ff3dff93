vec3 effect(vec3 c) {
 return c.brg;
}
