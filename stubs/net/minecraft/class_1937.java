// Stand-in for Minecraft's world (class_1937): block states by position (air where nothing is set)
// and the world time that the host advances each tick.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1937 {
    public static final class_2680 AIR = new class_2680("air", false, false, true);

    private final Map<class_2338, class_2680> blocks = new HashMap<>();
    public long time;

    public class_2680 method_8320(class_2338 pos) {
        return blocks.getOrDefault(pos, AIR);
    }

    public void method_8501(class_2338 pos, class_2680 state) {
        blocks.put(pos, state);
    }

    public long method_75260() {
        return time;
    }

    /** This stand-in only holds the client's world. */
    public boolean method_8608() {
        return true;
    }
}
