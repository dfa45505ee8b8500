// Stand-in for Minecraft's vertex consumer (class_4588): records each vertex drawn.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_4588 {
    /** Each vertex: x, y, z, red, green, blue, alpha, u, v, overlay, light, normal x, y, z. */
    public final List<float[]> vertices = new ArrayList<>();
    private float[] current;

    public class_4588 method_56824(class_4587.class_4665 entry, float x, float y, float z) {
        current = new float[14];
        vertices.add(current);
        return set(0, (float) (entry.x() + x), (float) (entry.y() + y), (float) (entry.z() + z));
    }

    public class_4588 method_1336(int red, int green, int blue, int alpha) {
        return set(3, red, green, blue, alpha);
    }

    public class_4588 method_22913(float u, float v) {
        return set(7, u, v);
    }

    public class_4588 method_22922(int overlay) {
        return set(9, overlay);
    }

    public class_4588 method_60803(int light) {
        return set(10, light);
    }

    public class_4588 method_60831(class_4587.class_4665 entry, float x, float y, float z) {
        return set(11, x, y, z);
    }

    private class_4588 set(int from, float... values) {
        System.arraycopy(values, 0, current, from, values.length);
        return this;
    }
}
