// Stand-in for Minecraft's render layers (class_12249): the textured layer, which fails when its
// texture is not among the resources.
package net.minecraft;

public final class class_12249 {
    public static class_1921 method_75990(class_2960 texture) {
        if (class_12249.class.getResource("/assets/" + texture.namespace() + "/" + texture.path()) == null) {
            throw new IllegalStateException("Missing texture " + texture);
        }
        return new class_1921(texture);
    }
}
