// Stand-in for Minecraft's key binding (class_304) and its category (class_11900): counts presses.
package net.minecraft;

public class class_304 {
    public final String id;
    private int timesPressed;

    public class_304(String id, int code, class_11900 category) {
        this.id = id;
    }

    /** The host's key press. */
    public void press() {
        timesPressed++;
    }

    public boolean method_1436() {
        if (timesPressed == 0) {
            return false;
        }
        timesPressed--;
        return true;
    }

    public record class_11900(class_2960 id) {
        public static final class_11900 field_62556 = new class_11900(class_2960.method_60655("minecraft", "misc"));
    }
}
